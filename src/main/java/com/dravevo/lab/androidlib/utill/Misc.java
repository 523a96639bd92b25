/*
 * Static helpers that find views in an activity, toggle their visibility, format the current date,
 * check email syntax and name the largest unit of time elapsed since a timestamp.
 */
package com.dravevo.lab.androidlib.utill;

import android.app.Activity;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Misc {
	
	public static View getView(Activity activity, String id) {
		// Resolves a resource name to its id within the app package; an unknown name yields id 0.
		int rId = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
		return activity.findViewById(rId);
	}

	public static View getView(Activity activity, int id) {
		return activity.findViewById(id);
	}

	public static String getEditTextToString(Activity activity, int id) {
		EditText e = (EditText) getView(activity, id);
		// Returns null when no view has that id; a view of another type fails the cast.
		return e==null? null : e.getText().toString();
	}

	public static TextView getTextView(Activity activity, int id) {
		return (TextView) activity.findViewById(id);
	}
	
	public static EditText getEditText(Activity activity, int id) {
		EditText et = (EditText) getView(activity, id);
		return et;
	}

	public static ImageView getImageView(Activity activity, int id) {
		return (ImageView) activity.findViewById(id);
	}
	
	public static void viewVisible(Activity activity, int id) {
		View v = Misc.getView(activity, id);
		// Precondition: the id must exist in the current layout, since the returned view is used
		// without a null check.
		v.setVisibility(View.VISIBLE);
	}

	public static void viewGone(Activity activity, int id) {
		View v = Misc.getView(activity, id);
		v.setVisibility(View.GONE);
	}
	
	public static String toDay() {
		// Formats the current time as a four-digit year, month and day separated by slashes, in
		// the default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.KOREA);
		Date currentTime = new Date();
		String dTime = formatter.format(currentTime);
		return dTime;
	}

	public static String toDayTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.KOREA);
		Date currentTime = new Date();
		String dTime = formatter.format(currentTime);
		return dTime;
	}
	
	public static boolean isValidEmail(CharSequence target) {
		if (target == null)
			return false;
		return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}
	
	/**
	 * Returns only the unit name, not the count; a year here is 52 weeks, or 364 days.
	 */
	public static String getDuration(long time) {
		
		final long SECOND = 1000;
		final long MINUTE = 60 * SECOND;
		final long HOUR = 60 * MINUTE;
		final long DAY = 24 * HOUR;
		final long WEEK = 7 * DAY;
		final long YEAR = 52 * WEEK;
		
		// A timestamp in the future gives a negative duration, so every count is non-positive and
		// the result is "seconds".
		long durationMilliseconds = System.currentTimeMillis()-time;

		String strDuration;
		// Checks units from largest down. For 90 minutes ago, the year, week and day counts are 0
		// and the hour count is 1, so the result is "hours".
		int durationCount = (int) (durationMilliseconds/YEAR);
		if (durationCount > 0)
			strDuration = "year";
		else {
			durationCount = (int) (durationMilliseconds/WEEK);
			if (durationCount > 0)
				strDuration = "week";
			else {
				durationCount = (int) (durationMilliseconds/DAY);
				if (durationCount > 0)
					strDuration = "day";
				else {
					durationCount = (int) (durationMilliseconds/HOUR);
					if (durationCount > 0)
						strDuration = "hours";
					else {
						durationCount = (int) (durationMilliseconds/MINUTE);
						if (durationCount > 0)
							strDuration = "minute";
						else {
							durationCount = (int) (durationMilliseconds/SECOND);
							if (durationCount > 0)
								strDuration = "seconds";
							else
								strDuration = "seconds";
						}
					}
				}
			}
		}
		return strDuration;
	}
}
