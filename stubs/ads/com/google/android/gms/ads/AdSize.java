/*
 * Stand-in for the Google Mobile Ads SDK's AdSize (stubs/): only the banner size that the app uses,
 * in dp.
 */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	/**
	 * Private here, unlike the SDK's public AdSize(int, int) constructor.
	 */
	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
