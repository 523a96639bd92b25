/*
 * Stand-in for the Google Mobile Ads SDK's AdSize (stubs/): only the banner size that the app uses.
 */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
