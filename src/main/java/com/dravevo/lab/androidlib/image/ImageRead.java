/*
 * Decodes the image file at a path into a Bitmap, or null if undecodable.
 */
package com.dravevo.lab.androidlib.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageRead{
		
	public Bitmap getImage(String path){		
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		
		return bitmap;
		
	}
}
