/*
 * Runs a single shared countdown built on CountDownTimer with one-second ticks, and supports stop,
 * pause and resume from the remaining time. The static excute lazily creates the shared instance,
 * attaching listeners only at creation. It then stores the duration and routes START through
 * controller to start. Each tick records the remaining milliseconds, which reStart uses as the new
 * duration after a pause. Finishing resets that value and notifies both listeners.
 */
package com.dravevo.lab.androidlib.timer;

import android.os.CountDownTimer;

import com.dravevo.lab.androidlib.common.CommonConf;
import com.dravevo.lab.androidlib.common.CommonListner;

public class Counter {
	
	private static Counter counter = null;
	public static int START = 1;
	
	private String STATE_STOP = "counter_stop";
	private String STATE_START = "counter_start";
	private String STATE_PAUSE = "counter_pause";
	private String STATE_RESTART = "counter_restart";
	/**
	 * State is compared by reference in reStart; it works because setState is only ever given one
	 * of these four field instances.
	 */
	private String STATE_COUNTER = STATE_STOP;
	
	private CountDownTimer countDownTimer = null;
	private CounterListener counterListener = null;
	private CommonListner commonListner =null;
	
	private long millisInFuture = 0;
	private long millisUntil = 0;	
	
	public void start() {
		
		setState( STATE_START );
		
		// Cancels any existing timer first, so two timers never tick on this object at once.
		if( countDownTimer != null ) cancel();
		countDownTimer = new CountDownTimer( this.millisInFuture, 1000 ) {
			@Override
			public void onTick( long millisUntilFinished ) {
				// Kept so reStart can resume from this point: pausing with 42000 ms left restarts
				// a 42000 ms countdown.
				millisUntil = millisUntilFinished;
				if( counterListener != null )	counterListener.onCounterTick( millisUntilFinished );
			}
			@Override   
			public void onFinish() {
				initMillisUntil();
				if( counterListener != null )	counterListener.onCounterFinish();
				if( commonListner != null ) commonListner.onCommonFinish( CommonConf.MODE_COUNTER );
			}
		};
		countDownTimer.start();
	}
	
	public void setCounterListener( CounterListener counterListener ){
		this.counterListener = counterListener;
	}
	
	public void setCommonListner( CommonListner commonListner ){
		this.commonListner = commonListner;
	}
	
	public void unCounterListener(){
		this.counterListener = null;
	}
	
	public void unCommonListner(){
		this.commonListner = null;
	}
	
	public void stop(){
		cancel();
		initMillisUntil();
		setState( STATE_STOP );
	}
	
	public void cancel(){
		if( countDownTimer != null )countDownTimer.cancel();
	}
	
	/**
	 * Only pauses when a timer exists; the PAUSE state is what reStart checks for.
	 */
	public void pause(){
		if( countDownTimer != null ){
			cancel();
			setState( STATE_PAUSE );
		}
	}
	
	public void reStart(){
		if( STATE_COUNTER == STATE_PAUSE ){
			setState( STATE_RESTART );
			// If no tick has recorded a remaining time, the counter stays in RESTART without
			// running.
			if( millisUntil !=  0 ){
				millisInFuture = millisUntil;
				start();
			}
		} 
	}
	
	private void initMillisUntil(){
		millisUntil = 0;
	}
	
	private void setState( String state ){
		STATE_COUNTER = state;
	}

	public void setCounter( Counter counter ) {
		Counter.counter = counter;
	}
	
	public void setMillisInFuture( long millisInFuture ){
		this.millisInFuture = millisInFuture;
	}

	/**
	 * Acts on the static instance rather than on this object, and only START is handled.
	 */
	public void controller( int id )	{
		if(id == START )		{
			if( counter != null )	counter.start();
		}
	}
	
	public static void excute( long millisInFuture, CounterListener counterListener ){
		excute( START, millisInFuture, null, counterListener );
	}
	
	public static void excute( int id, long millisInFuture, CommonListner commonListner, CounterListener counterListener ){
		// Listeners are attached only when the instance is created; later calls keep the first
		// listeners until release clears the instance.
		if( counter == null ){
			counter = new Counter();
			if( counterListener != null )	counter.setCounterListener( counterListener );
			if( commonListner != null ) 	counter.setCommonListner( commonListner );
			counter.setCounter( counter );
		}
		// Any id other than START keeps the previous duration, and controller then does nothing.
		if( START == id ) counter.setMillisInFuture( millisInFuture );
		counter.controller( id );
	}
	
	/**
	 * Detaches both listeners and clears the static reference; the timer is not cancelled here, so
	 * a running countdown keeps going without callbacks.
	 */
	public static void release(){
		if( counter != null ) {
			counter.unCounterListener();
			counter.unCommonListner();
		}
		counter = null;
	}
}
