package com.dravevo.lab.androidlib.image;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.dravevo.lab.androidlib.R;

import java.lang.ref.WeakReference;

/**
 * Loads an installed app's icon off the UI thread; pass the package name as the first parameter.
 */
public class ImageTask extends AsyncTask<String, Void, Drawable> {
	public Context context= null;
	/**
	 * Held weakly so a pending task does not keep a discarded view alive.
	 */
	private final WeakReference<ImageView> imageViewReference;

	public ImageTask(Context context, ImageView imageView) {
		this.context = context;
		imageViewReference = new WeakReference<ImageView>(imageView);
	}
	// Load the application icon of the given package in background.
	@Override
	protected Drawable doInBackground(String... params) {
		Drawable drawable = null;

		try {
			drawable = context.getPackageManager().getApplicationIcon(params[0]);
		} catch (PackageManager.NameNotFoundException e) {
			// Unknown package: the placeholder is shown instead.
		}

		return drawable;
	}

	// Once complete, see if ImageView is still around and set the drawable.
	@Override
	protected void onPostExecute(Drawable drawable) {
		// A cancelled task shows the placeholder, not the loaded icon.
		if (isCancelled()) {
			drawable = null;
		}

		if (imageViewReference != null) {
			ImageView imageView = imageViewReference.get();
			if (imageView != null) {
				if (drawable != null) {
					imageView.setImageDrawable(drawable);
				} else {
					Drawable placeholder = imageView.getContext().getResources().getDrawable(R.drawable.ic_launcher);
					imageView.setImageDrawable(placeholder);
				}
			}
		}
	}
}
