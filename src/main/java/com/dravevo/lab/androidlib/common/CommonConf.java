/*
 * Shared constants: mode strings naming the player and counter helpers, and submenu numbers 1 to
 * 4.
 */
package com.dravevo.lab.androidlib.common;

public class CommonConf {
	//common
	public static final String MODE_MIDEAPLAYER = "media_player";
	public static final String MODE_TTSPLAYER = "tts_player";
	public static final String MODE_COUNTER = "counter";
	
	public static int SUBMENU01 = 1;
	public static int SUBMENU02 = 2;
	public static int SUBMENU03 = 3;
	public static int SUBMENU04 = 4;
}
