/*
 * Keeps a single static MediaPlayer, so each excute replaces and releases the previous player, and
 * finish releases whatever is held.
 */
package com.dravevo.lab.androidlib.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one audio file at a time with the platform MediaPlayer.
 */
public class MediaPlay {

	private static MediaPlayer mediaPlayer = null;

	/**
	 * Stops what is playing, then plays the file at path. A file that can't be played is logged.
	 */
	public static void excute( int id, String path, Context context ){
		// Releasing first means two calls never leave two players running.
		finish();
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource( path );
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch ( Exception e ) {
			Log.i( "MediaPlay", "can't play " + path + " : " + e );
			// A failed setup is released at once, so mediaPlayer is null afterwards.
			finish();
		}
	}

	public static void finish(){
		if( mediaPlayer != null ){
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
