/*
 * Stand-in for the Google Mobile Ads SDK's AdView (stubs/): a plain, empty View of its ad size. No ad
 * service is reached, so it takes its settings and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * Empty here, while the SDK's loadAd fetches an ad and shows it.
	 */
	public void loadAd(AdRequest request) {
	}

	/** As wide and high as the banner that it stands for, within what the parent offers. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(Math.round(adSize.width * density), widthMeasureSpec),
				resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
	}
}
