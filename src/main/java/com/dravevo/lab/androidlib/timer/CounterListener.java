/*
 * Callbacks that Counter invokes on each one-second tick and when the countdown finishes.
 */
package com.dravevo.lab.androidlib.timer;

public interface CounterListener {
	
	public abstract void onCounterTick(long millisUntilFinished);
	public abstract void onCounterFinish();
	
}
