/*
 * Fetches an image from an address and decodes it into a bitmap on the background thread. It
 * returns the result as a Drawable, or null when the download or decoding fails.
 */
package com.dravevo.lab.androidlib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image off the UI thread; pass its address as the first parameter. ImageTask shows
 * it, or the placeholder when it can't be had.
 */
public class ImageDownLoadTask extends ImageTask {

	public ImageDownLoadTask(Context context, ImageView imageView) {
		super(context, imageView);
	}

	@Override
	protected Drawable doInBackground(String... params) {
		Drawable drawable = null;

		// Any failure, including an empty params array, lands in the catch and leaves drawable
		// null.
		try {
			InputStream in = new URL(params[0]).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// decodeStream returns null for data that is not an image, so that case also yields
			// null.
			if (bitmap != null) {
				// Passing the resources makes the drawable scale for the screen's density.
				drawable = new BitmapDrawable(context.getResources(), bitmap);
			}
		} catch (Exception e) {
			// Unreachable or bad address: the placeholder is shown instead.
		}

		return drawable;
	}
}
