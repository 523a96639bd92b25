/*
 * A single client turns page views and events into hits. send gathers the app version, session
 * state, device, locale, screen and network values through LogParam and encodes them into a query;
 * request then fires that query with its own User-Agent. The session string is kept between calls
 * and fed back into getST, so hits share one session until it times out. Hybrid hits skip this
 * assembly and send a ready-made query as is. Every failure in send is swallowed, and it is logged
 * only in debug mode.
 */
package com.naver.wcs;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dravevo.lab.minilauncher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends one hit per onTrack call as a GET of the collector address (string wcs_url) with the
 * LogParam query. The site account is the string wcs_site_id.
 */
public class WCSLogEventAPI {
	private static final String VERSION = "1.0";
	// Seconds after the session start that getST begins a new session.
	private static final String SESSION_TIMEOUT = "1800";
	private static WCSLogEventAPI wcsLogEventAPI = null;

	private Context context;
	private LogParam logParam = new LogParam();
	// The last getST value, "cur_ts|vt"; empty until the first hit.
	private String session = "";

	private WCSLogEventAPI(Context context) {
		// Keeping the application context rather than the caller's means the single instance does
		// not hold an activity alive.
		this.context = context.getApplicationContext();
	}

	/**
	 * synchronized, so concurrent first calls create only one instance; later calls ignore their
	 * context argument.
	 */
	public static synchronized WCSLogEventAPI getInstance(Context context) {
		if (wcsLogEventAPI == null) {
			wcsLogEventAPI = new WCSLogEventAPI(context);
		}
		return wcsLogEventAPI;
	}

	public static String getVersion() {
		return VERSION;
	}

	/**
	 * Page view; sn names the page, or null for the activity's class path.
	 */
	public void onTrackSite(Activity activity, String sn) {
		// Page views carry no extra options, so an empty list is passed.
		send(activity, logParam.TYPE_SITE, sn, new ArrayList<NameValuePair>());
	}

	public void onTrackEvent(Activity activity, String category, String action, String label) {
		List<NameValuePair> option = new ArrayList<NameValuePair>();
		option.add(new BasicNameValuePair("e_cat", category));
		option.add(new BasicNameValuePair("e_act", action));
		option.add(new BasicNameValuePair("e_val", label));
		send(activity, logParam.TYPE_EVENT, null, option);
	}

	/**
	 * Sends the query that a web page built, as AndroidBridge.sendLog passes it.
	 */
	public void onTrackHybrid(Activity activity, String hybrid_param) {
		request(hybrid_param);
	}

	private void send(Activity activity, String type, String sn, List<NameValuePair> option) {
		try {
			String av = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			// getST is given the previous session and returns the new one, which replaces it for
			// the next hit.
			session = logParam.getST(activity, SESSION_TIMEOUT, av, session);
			// "1700000001234|1": the hit time and whether a session had been stored before.
			String[] st = session.split("\\|");
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

			// Values are passed by position, so their order must stay as getParamList expects;
			// note that st[1] comes before st[0].
			List<NameValuePair> list = logParam.getParamList(logParam.getPageName(activity, sn), type
					, activity.getString(R.string.wcs_site_id), st[1]
					, st[0], Integer.toString(Build.VERSION.SDK_INT), Locale.getDefault().getLanguage()
					, logParam.getDim(activity), logParam.getWifi(activity)
					, tm.getNetworkOperatorName(), av, option);
			request(logParam.buildQueryString(logParam.toUrlEncode(list)));
		} catch (Exception e) {
			// Any failure drops the hit silently unless DEBUG_MODE is set. Such failures include
			// missing package info, a session string without '|', and no telephony service.
			if (LogParam.DEBUG_MODE) Log.e("WCSLogging ERROR", "" + e.getMessage());
		}
	}

	private void request(String query) {
		String user_agent = "WCSLogEventAPI/" + VERSION + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
		// The full URL and the user agent go to HttpRequestAsyncTask as its two parameters.
		new HttpRequestAsyncTask().execute(context.getString(R.string.wcs_url) + "?" + query, user_agent);
	}
}
