/*
 * Reads and writes string and long values under keys in one private preferences file named by
 * PREF_NAME. The file is opened through the given context on every call.
 */
package com.naver.wcs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the client's session values in its own SharedPreferences file.
 */
public class PrefHelper {
	private static final String PREF_NAME = "WCSLogEventAPI";

	/**
	 * MODE_PRIVATE keeps the file readable only by this app.
	 */
	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns "" when nothing is stored under key.
	 */
	public static String loadPrefS(Context context, String key) {
		return getPref(context).getString(key, "");
	}

	/**
	 * Returns 0 when nothing is stored under key.
	 */
	public static long loadPref(Context context, String key) {
		return getPref(context).getLong(key, 0);
	}

	public static void savePref(Context context, String key, long value) {
		// commit writes synchronously, so the value is stored before the call returns and a read
		// right after sees it.
		getPref(context).edit().putLong(key, value).commit();
	}

	public static void savePrefS(Context context, String key, String value) {
		getPref(context).edit().putString(key, value).commit();
	}
}
