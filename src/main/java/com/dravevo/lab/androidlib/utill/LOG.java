/*
 * Debug logger that appends a code location to each info message, but only while debug is on.
 */
package com.dravevo.lab.androidlib.utill;

import android.util.Log;

import java.util.Map;

public class LOG {

	/**
	 * Off by default, so i logs nothing until a caller sets this to true; TAG and PAKAGE_NAME are
	 * also set by the caller.
	 */
	public static boolean debug = false;
	public static String TAG = "";

	public static String PAKAGE_NAME = "";
	
	public static void i( String message ){
		if( debug )	{
			String callStatck = "[ " + callStatck() + " ]";
			Log.i( TAG,  message +  " - "  + callStatck );
		}
	}
	
	// Returns the first stack frame of any thread whose class belongs to PAKAGE_NAME
	private static String callStatck(){
		// Thread map order is unspecified, so the frame found may come from a thread other than
		// the caller; with no match, the log shows "null".
		for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()){
			StackTraceElement[] stackTraceElements = entry.getValue();
			for( StackTraceElement stackTraceElement : stackTraceElements ){
				if( stackTraceElement.getClassName().startsWith( PAKAGE_NAME ) ){
					return stackTraceElement.toString();
				}
			}
		}
		
		return null;
	}
}
