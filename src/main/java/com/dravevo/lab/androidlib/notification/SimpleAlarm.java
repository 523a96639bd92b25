/*
 * Schedules and cancels an RTC alarm that broadcasts an intent with a fixed action, either once or
 * at a repeating interval. Callers set repeat and repeatTime before excute. excute stores the
 * request code it used, and releaseAlarm rebuilds the same intent with that code so the system
 * matches and cancels the pending broadcast.
 */
package com.dravevo.lab.androidlib.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class SimpleAlarm {

	private static final String INTENT_ACTION = "com.dravevo.lab.androidlib.notification.SimpleAlarm";
	private Context context = null;
	private boolean repeat = false;
	private long repeatTime = 0;
	// The request code of the last excute, which releaseAlarm cancels.
	private int requestCode = 0;

	public SimpleAlarm( Context context ){
		this.context = context;
	}
	
	/**
	 * triggerAtMillis is an absolute wall-clock time under RTC, not a delay. RTC alarms do
	 * not wake a sleeping device.
	 */
	public void excute( long triggerAtMillis ){
		AlarmManager am = ( AlarmManager )context.getSystemService( Context.ALARM_SERVICE );
		
		Intent intent = new Intent( INTENT_ACTION );
		// The narrowing cast keeps the low 32 bits of the trigger time; the value is stored so
		// releaseAlarm can rebuild a matching PendingIntent for the most recent excute.
		requestCode = ( int )triggerAtMillis;
		PendingIntent pIntent = PendingIntent.getBroadcast( context, requestCode, intent, 0 );
		// repeatTime is the interval in milliseconds between repeats and is read only when repeat
		// is true.
		if( repeat )	am.setRepeating(  AlarmManager.RTC, triggerAtMillis, repeatTime, pIntent );
		else			am.set( AlarmManager.RTC, triggerAtMillis,  pIntent );
		
	}
	
	public void releaseAlarm(){
		AlarmManager am = ( AlarmManager )context.getSystemService( Context.ALARM_SERVICE );
		
		Intent intent = new Intent( INTENT_ACTION );
		// The system matches the pending broadcast by intent action and request code, so this
		// reaches the alarm set by the last excute.
		PendingIntent pIntent = PendingIntent.getBroadcast( context, requestCode, intent, 0 );
		am.cancel( pIntent );
	}
	
	public boolean isRepeat() {
		return repeat;
	}

	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	public long getRepeatTime() {
		return repeatTime;
	}

	public void setRepeatTime(long repeatTime) {
		this.repeatTime = repeatTime;
	}

}
