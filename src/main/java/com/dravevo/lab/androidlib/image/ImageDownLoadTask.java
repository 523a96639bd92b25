package com.dravevo.lab.androidlib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.dravevo.lab.androidlib.R;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * Downloads an image off the UI thread; pass its address as the first parameter. Like ImageTask,
 * the view shows the ic_launcher placeholder when the image can't be had.
 */
public class ImageDownLoadTask extends AsyncTask<String, Void, Bitmap> {
	public Context context = null;
	private final WeakReference<ImageView> imageViewReference;

	public ImageDownLoadTask(Context context, ImageView imageView) {
		this.context = context;
		imageViewReference = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = null;

		try {
			InputStream in = new URL(params[0]).openStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			// Unreachable or bad address: the placeholder is shown instead.
		}

		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		ImageView imageView = imageViewReference.get();
		if (imageView != null) {
			if (bitmap != null && !isCancelled()) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.ic_launcher);
			}
		}
	}
}
