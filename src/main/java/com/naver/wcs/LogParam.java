/*
 * Builds the query parameters for WCS log requests. getParamList assembles the standard fields in
 * a fixed order and rejects empty ones. toUrlEncode percent-encodes the values of selected keys,
 * and buildQueryString joins the pairs into a query string. Helpers derive single values: a
 * timestamp with a revisit flag from stored preferences, screen size, page name, Wi-Fi state and a
 * JSON order array.
 */
package com.naver.wcs;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LogParam {
	/**
	 * Shared by all instances; it gates every debug log line in this class.
	 */
	public static boolean DEBUG_MODE = false;
	public String TYPE_EVENT = "ev";
	public String TYPE_TIMING = "tm";
	public String TYPE_CAMPAIGN = "cp";
	public String TYPE_ECOM = "ec";
	public String TYPE_EXCEPTION = "ex";
	public String TYPE_SITE = "st";

	/**
	 * Keys whose values toUrlEncode percent-encodes; other keys pass through unchanged.
	 */
	public String[] URLENCODE_KEYS = {
			"sn" // page naming
			,"np" // network provider
			,"e_cat" // event category
			,"e_act" // event action
			,"e_val" // event label
			,"order" // order
			,"na_name" // campaign name
			,"na_src" // campaign source
			,"na_campaign" // campaign
	}; 

	/**
	 * Takes characters 9 to 12 of each number's decimal form, so 1700000001234 gives 1234; the
	 * string is built even when it is not logged.
	 */
	public void writeLogST(long prev_page_ts, long cur_ts, long secs) {
		String log = "";
		log += "getST: prev_page_ts-" + Long.toString(prev_page_ts).substring(9, 13);
		log += "-cur_ts-" + Long.toString(cur_ts).substring(9, 13);
		log += "- cur_ts-" + Long.toString(secs).substring(9, 13);
		if (DEBUG_MODE) 
			Log.d("WCSLogging getST", log);
	}

	/**
	 * The ppt preference holds the start of the current session, and the av preference holds the
	 * last av argument. A new session starts when session is null or empty, av differs from the
	 * stored value, or the whole seconds since ppt exceed timeout. With timeout "1800" and ppt
	 * 1,000,000 ms ago, the 1000 seconds keep the session and ppt is left unchanged. Returns the
	 * current time, a bar, then vt.
	 */
	public String getST(Context context, String timeout, String av, String session) {
		if (DEBUG_MODE) Log.d("WCSLogging getST", "getS:in================");

		long cur_ts = System.currentTimeMillis();
		long st = 0;
		int vt = -1;
		long timeout_t = Integer.parseInt(timeout);
		long prev_page_ts;

		//load prev_av
		String prev_av = PrefHelper.loadPrefS(context, "av");
		//load prev_page_ts 
		prev_page_ts = PrefHelper.loadPref(context, "ppt");

		if (DEBUG_MODE) Log.d("WCSLogging getST", "getST:" + prev_av + "|" + prev_page_ts + "|" + cur_ts);

		// A stored 0 is treated as now, which gives 0 elapsed seconds.
		if (prev_page_ts == 0) {
			prev_page_ts = cur_ts;
		}

		long time = cur_ts - prev_page_ts;
		long secs = 0;
		// Seconds are truncated: 2,999 ms gives 2.
		if (time > 0) 
			secs = (long)(time / 1000.0);

		if (DEBUG_MODE)Log.d("WCSLogging getST", "getST:" + prev_page_ts + "-" + cur_ts + "- " + "=" + secs);

		if (session == null ||session.equals("") || av.equals(prev_av) == false || secs > timeout_t) {
			st = cur_ts;
			if (DEBUG_MODE)Log.d("WCSLogging getST", "getST : new session" + st);
			PrefHelper.savePref(context, "ppt", cur_ts);
			//save prev_av 
			PrefHelper.savePrefS(context, "av", av); 
		} else st = prev_page_ts; 
		PrefHelper.savePref(context, "ppt", st);

		// vt is 1 when the stored av is non-empty, otherwise -1.
		if (!prev_av.equals("")) vt = 1; 

		if (DEBUG_MODE) Log.d("WCSLogging getST", "getST:out================cur_ts : " + 	cur_ts);
		return Long.toString(cur_ts)+ "|" + vt;
	}

	public String getDim(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Formats as width x height in pixels, for example 1080x1920.
		String resolution = dm.widthPixels + "x" + dm.heightPixels;
		return resolution;
	}

	/**
	 * Without sn, the context's class name is made relative to the package and its dots become
	 * slashes: package com.a with class com.a.ui.Main gives com.a/ui/Main. If the substring fails,
	 * an empty string is returned.
	 */
	public String getPageName(Context context,String sn) {
		// if sn is given, it is used as the page name
		String packagename = context.getPackageName();
		String className = "";
		if (sn!=null && !sn.equals("")) {
			className = sn;
		} else {
			String fullname = context.getClass().getName();
			try {
				className = fullname.substring(packagename.length());
				className=className.replaceAll("[.]","/");
				className = packagename + className;
			} catch (Exception e) {
			}
		}
		return className;
	}

	/**
	 * Returns "1" only for an available, connected Wi-Fi network and "0" otherwise, including when
	 * no network is active.
	 */
	public String getWifi(Context context) {
		boolean isWiFi = true;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		String wi = "0";
		if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// "1" is returned only on a connected Wi-Fi network.
			isWiFi = ni.getType() == ConnectivityManager.TYPE_WIFI;
			if (isWiFi) {
				if (DEBUG_MODE) Log.d("WCSLogging getInstance", "isWiFi if in");
				wi = "1";
			} else {
				if (DEBUG_MODE) Log.d("WCSLogging getInstance", "isWiFi else in");
				wi = "0";
			}
		} else {
			if (DEBUG_MODE) Log.d("WCSLogging getInstance", "isWiFi cm is not Connected");
			wi = "0";
		}
		return wi;
	}

	/**
	@param logProductList products of the order
	@return product composition string
	 */
	public String getOrder(ArrayList<LogProduct> logProductList, String oid) {
		// Each product becomes an object with the same oid, with quoted pid and name and with cnt
		// and price unquoted. Two products give [{...},{...}] with a comma between them; an empty
		// list gives [].
		String product_str = "";
		for (int i = 0; i < logProductList.size(); i++) {
			LogProduct logProduct = logProductList.get(i);
			product_str += "{\"oid\":\""+ jsonEscape(oid) + "\"";
			product_str += ",\"pid\":\"" + jsonEscape(logProduct.getPid()) + "\"";
			product_str += ",\"name\":\"" + jsonEscape(logProduct.getName()) + "\"";
			product_str += ",\"cnt\":" + logProduct.getCnt();
			product_str += ",\"price\":" + logProduct.getPrice();
			product_str += "}";
			if (i < logProductList.size() - 1) {
				product_str += ",";
			}
			if (DEBUG_MODE) Log.d("WCSLogging getOrder", product_str + "\n");
		}

		String order_str = "[" + product_str + "]";
		if (DEBUG_MODE) Log.d("WCSLogging getOrder", order_str);
		return order_str;
	}

	// A JSON string value: backslashes and double quotes escaped; null stays "null" as before.
	private static String jsonEscape(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Returns a new list and leaves nvps as it is; for example, a pair named e_cat has its value
	 * passed through UrlHelper.encodeURIComponent.
	 */
	public List toUrlEncode(List<NameValuePair> nvps) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (NameValuePair item : nvps) {
			String k;
			String v;
			k = item.getName();
			v = item.getValue();
			//check for url_encode
			if (Arrays.asList(URLENCODE_KEYS).contains(k)) {
				v = UrlHelper.encodeURIComponent(v);
			} 
			list.add(new BasicNameValuePair(k, v));
		}
		return list;
	}

	/**
	 * Pairs with an empty value are dropped and the trailing & is cut, so a=1, b="", c=2 gives
	 * a=1&c=2. Values are not encoded here; toUrlEncode does that.
	 */
	public String buildQueryString(List<NameValuePair> nvps) {
		String Strurl = "";
		for (NameValuePair lnvp : nvps) {
			String name = lnvp.getName();
			String value = lnvp.getValue();
			if (lnvp.getValue().equals("") == false) {
				Strurl += name + "=" + value + "&";
			}
		}
		if (Strurl != "")
			Strurl = Strurl.substring(0, Strurl.length() - 1);
		return Strurl;
	}

	/**
	 * Standard fields go first in the order sn, t, wa, ni, wi, np, nt, bt, ln, sr, va, with np
	 * added only when wi is "0", and then the option pairs follow. The method is synchronized on
	 * the instance.
	 */
	public synchronized List<NameValuePair> getParamList(
			String val_sn, String val_t // type
			, String val_wa, String val_ni
			, String val_nt, String val_bt, String val_ln, String val_sr, String val_wi
			, String val_np, String val_va, List<NameValuePair> option) throws Exception {
		int d_val = 0; //check empty for default value;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("sn", val_sn));
		list.add(new BasicNameValuePair("t", val_t));
		list.add(new BasicNameValuePair("wa", val_wa));
		list.add(new BasicNameValuePair("ni", val_ni));
		list.add(new BasicNameValuePair("wi", val_wi));
		if (val_wi.equals("0")) list.add(new BasicNameValuePair("np", val_np));
		list.add(new BasicNameValuePair("nt", val_nt));
		list.add(new BasicNameValuePair("bt", val_bt));
		list.add(new BasicNameValuePair("ln", val_ln));
		list.add(new BasicNameValuePair("sr", val_sr));
		list.add(new BasicNameValuePair("va", val_va));
		for (int i = 0; i < list.size();i++) {
			if (DEBUG_MODE) Log.d("LogParam", "for in : " + list.get(i).getValue());
			// An empty np does not fail the check; any other null or empty field does.
			if (list.get(i).getValue() == null || list.get(i).getValue().equals("")) { 
				if (DEBUG_MODE) Log.d("LogParam i : ", i + "");
				if (list.get(i).getName().equals("np") == false) {
					d_val = 1;
				}   
			}
		}

		int o_val = 0;
		//check option values for empty string
		for (int i = 0 ; i < option.size(); i++) {
			if (DEBUG_MODE) Log.d("LogParam", "for in : " + option.get(i).getValue());
			if (option.get(i).getValue() == null || option.get(i).getValue().equals("")) { 
				if (DEBUG_MODE) Log.d("LogParam ERROR option empty - ", option.get(i).getName() + "" );
				o_val = 1;
			}
		}
		// Field errors are checked before option errors, so when both occur the option list is
		// left intact.
		if (d_val == 1) {
			list.clear();
			throw new Exception("Empty ERROR params");
		} 
		if (o_val == 1) {
			// This empties the caller's option list before throwing.
			option.clear();
			throw new Exception("Empty ERROR options");
		} 

		list.addAll(option);
		if (DEBUG_MODE) Log.d("LogParam", "d_val : " + d_val);
		return list;
	}
}
