/*
 * Registers an AppReceiver at runtime for package added, removed and replaced broadcasts while the
 * service lives, and unregisters it in onDestroy. onBind returns null, so clients cannot bind.
 */
package com.dravevo.lab.minilauncher.misc;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.dravevo.lab.androidlib.utill.LOG;

public class AppService extends Service
{
	private AppReceiver pReceiver;
	
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	public void onCreate()
	{
		LOG.i("onCreate >>>>>>>>>");
		pReceiver = new AppReceiver();
		IntentFilter pFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		pFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		pFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package broadcasts carry package: data, so the filter needs this scheme to match them.
		pFilter.addDataScheme("package");
	    registerReceiver(pReceiver, pFilter);
	 }
	
	public void onDestroy()
	{
		unregisterReceiver(pReceiver);
	}
}
