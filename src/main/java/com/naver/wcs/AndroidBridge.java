/*
 * Exposes two methods to JavaScript in a WebView. sendLog passes a hybrid log parameter to the
 * WCSLogEventAPI instance for the activity, and getSdk returns the library version as a JSON
 * string.
 */
package com.naver.wcs;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class AndroidBridge {
	WebView mWebView;
	Activity curActivity = null;
	String params = "";
	public AndroidBridge(Activity act) {
		curActivity = act;
	}

	@JavascriptInterface
	public void sendLog(String hybrid_param) {
		WCSLogEventAPI wcs_Log = WCSLogEventAPI.getInstance(this.curActivity);
		wcs_Log.onTrackHybrid(this.curActivity, hybrid_param);
	}

	@JavascriptInterface
	public String getSdk() {
		String sdk = "{\"version\" : \"" + WCSLogEventAPI.getVersion() + "\"}";
		return sdk;
	}

}
