/*
 * Activity that forwards button clicks to the TTS, MediaPlay and Counter helpers, passing itself
 * as context and as the listener that receives their callbacks. Counter ticks and finishes, and
 * CommonListner finishes, are only logged. Closing the activity through finish() also calls
 * MediaPlay.finish and TTS.stop.
 */
package com.dravevo.lab.androidlib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.dravevo.lab.androidlib.common.CommonListner;
import com.dravevo.lab.androidlib.database.DynamicField;
import com.dravevo.lab.androidlib.sound.MediaPlay;
import com.dravevo.lab.androidlib.sound.TTS;
import com.dravevo.lab.androidlib.timer.Counter;
import com.dravevo.lab.androidlib.timer.CounterListener;

import java.io.File;
import java.util.Locale;

public class MainActivity extends Activity implements CounterListener, CommonListner {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
	}
	
	public void dynamicField(){
		DynamicField dyn01 = new DynamicField();
		dyn01.dynamicClass();
		dyn01.dynamicSetter(1, "1111");
		Log.i("test", dyn01.dynamicGetter(1));
		
		DynamicField dyn02 = new DynamicField();
		dyn01.dynamicClass();
		dyn02.dynamicSetter(2, "2222");
		// Only index 2 was set on dyn02, so this logs what its getter gives for an index that was
		// never set.
		Log.i("test", "field2  1 : " + dyn02.dynamicGetter(1));
		Log.i("test", "field2  2 : " + dyn02.dynamicGetter(2));
		
	}

	public void onClickTTS(View v) {
		tts(v.getId());
	}

	private void tts(int resourceId) {
		// The trailing this registers the activity as the CommonListner, so completion is reported
		// to onCommonFinish.
		TTS.excute(resourceId, MainActivity.this, Locale.ENGLISH, "Android allows you convert your text into voice. Not only you can convert it but it also allows you to speak text in variety of different languages.", this);
	}

	public void onClickSound(View v) {
		sound(v.getId());
	}

	private void sound(int resourceId) {
		Log.i("test", "=======" + Environment.getExternalStorageDirectory());
		// The existence check is only logged; playback below is requested for the same path either
		// way.
		File file = new File(Environment.getExternalStorageDirectory() + "/Download/a.mp3");
		Log.i("test", "file :" + file.isFile());
        
		MediaPlay.excute(resourceId, Environment.getExternalStorageDirectory()+"/Download/a.mp3", MainActivity.this);
	}
	
	public void onClickTimer(View v) {
		timer(v.getId());
	}

	private void timer(int resourceId) {
		// The activity serves as both context and CounterListener, so each tick lands in
		// onCounterTick.
		Counter.excute(Counter.START, 10000L, this, this);
	}

	@Override
	public void onCounterTick(long millisUntilFinished) {
		Log.i("test", ">>>>>" + millisUntilFinished);
	}

	@Override
	public void onCounterFinish() {
		Log.i("test", "finish");
	}

	@Override
	public void finish() {
		super.finish();
		MediaPlay.finish();
		TTS.stop();
	}

	@Override
	public void onCommonFinish(String mode) {
		Log.i("test", "onCommonFinish : " + mode );
	}

}
