/*
 * Stand-in for the Google Mobile Ads SDK's AdView (stubs/): a plain, empty View. No ad service is
 * reached, so it takes its settings and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest request) {
	}
}
