/*
 * Speaks one message through the platform text-to-speech engine and reports completion to an
 * optional listener. The static excute builds a TTS, stores the listener, locale and message, and
 * calls start, which creates the engine. Speaking happens only later, in onInit, once the engine
 * reports success. The engine and the last instance are held in static fields, so constructing a
 * new TTS stops any engine still running, and finish or stop tear it down.
 */
package com.dravevo.lab.androidlib.sound;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.dravevo.lab.androidlib.common.CommonConf;
import com.dravevo.lab.androidlib.common.CommonListner;

import java.util.HashMap;
import java.util.Locale;

public class TTS implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

	/**
	 * Shared across instances, which is why initVariable in the constructor can stop an engine
	 * created by an earlier TTS.
	 */
	private static TextToSpeech textToSpeech = null;
	private static TTS tts = null;
	
	private Context context = null;
	private String message = null;
	private Locale locale = Locale.US;
	private CommonListner commonListner = null;
	
	public TTS( Context context ){
		initVariable();
		this.context = context;
	}
	
	public void start(){
		// Passing this as the init listener makes onInit run asynchronously once the engine is
		// ready, so the message and locale must be set before then.
		if( context != null ) textToSpeech = new TextToSpeech( context , this );
	}
	
	public void setMessage( String message ){
		this.message = message;
	}
	
	public void setLocale( Locale locale ){
		this.locale = locale;
	}
	
	public static void stop(){
		if( textToSpeech != null ){
			textToSpeech.stop();
			textToSpeech.shutdown(); 
		}
	}
	
	public void setOnCommonListener( CommonListner commonListner ){
		this.commonListner = commonListner;
	}
	
	@Override
	public void onInit( int status ) {
		if (status == TextToSpeech.SUCCESS) {
			textToSpeech.setLanguage( locale );
			// A null or empty message still creates the engine but speaks nothing, so no
			// completion callback reaches the listener.
			if( message != null && !message.equals( "" ) ) {
				textToSpeech.setOnUtteranceCompletedListener( this );
				HashMap<String, String> params = new HashMap<String, String>();
	            // The message itself serves as the utterance id, which onUtteranceCompleted then
	            // receives.
	            params.put( TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, message );
	            // QUEUE_FLUSH drops anything still queued on the engine before speaking.
	            textToSpeech.speak( message, TextToSpeech.QUEUE_FLUSH, params );
			}
		}
	}
	
	private void initVariable() {
		// The engine is stopped and shut down before the static reference is cleared.
		if( textToSpeech != null ) stop();
		textToSpeech = null;
		message = null;
	}
	
	/**
	 * id is ignored; this overload only forwards to the four-argument excute.
	 */
	public static void excute( int id, Context context, Locale locale, String message, CommonListner commonListner ){
		excute( context, locale, message, commonListner );
	}
	
	public static void excute( Context context, Locale locale, String message, CommonListner commonListner ){
		tts = new TTS( context );
		if( commonListner != null ) 	tts.setOnCommonListener( commonListner );
		tts.setLocale( locale );
		tts.setMessage( message );
		tts.start();
	}
	
	public static void finish(){
		if( tts != null ) {
			stop();
			tts = null;
		}
	}

	@Override
	public void onUtteranceCompleted( String utteranceId ) {
		// Shuts the engine down after the single utterance, then notifies the listener with the
		// TTS mode.
		initVariable();
		if( commonListner != null )	commonListner.onCommonFinish( CommonConf.MODE_TTSPLAYER );
	}
	
}
