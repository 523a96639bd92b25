/*
 * Keeps the app table in step with package broadcasts and refreshes the launcher list when
 * MainActivity holds a live instance. Each broadcast opens the database through DB.createDatabase
 * before any insert or delete. Added packages are inserted by name, removed ones are deleted by
 * package name, and replaced ones only trigger a refresh.
 */
package com.dravevo.lab.minilauncher.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dravevo.lab.androidlib.utill.LOG;
import com.dravevo.lab.minilauncher.MainActivity;
import com.dravevo.lab.minilauncher.database.AppDB;
import com.dravevo.lab.minilauncher.database.DB;

public class AppReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		LOG.TAG = "MiniLauncher";
		LOG.debug = true;
		
		// Package broadcasts carry a package: URI, so package:com.example.app yields
		// com.example.app.
		String packageName = intent.getData().getSchemeSpecificPart();
		String action = intent.getAction();
		
		// 데이터베이스 생성
		DB db = new DB(context);
		db.createDatabase();
		
		 
		if(action.equals(Intent.ACTION_PACKAGE_ADDED))
		{
			LOG.i("android.intent.action.PACKAGE_ADDED");
			
			try
			{
				// 앱 정보를 데이터베이스에 추가
				AppDB appDB = new AppDB(context);
				// If the package name cannot be resolved, the exception skips both the insert and
				// the list refresh.
				appDB.appInfoInsert(db, packageName);
				
				if(MainActivity.mainActivity != null)
				{
					MainActivity.mainActivity.addDataToList();
				}
			} catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			
		}
		else if(action.equals(Intent.ACTION_PACKAGE_REMOVED))
		{
			LOG.i("android.intent.action.PACKAGE_REMOVED");
			
			// 앱 정보를 데이터베이스에서 삭제
			int ret = db.appTableDelete(packageName);
			Log.i("MiniLauncher", "data delete in app table : " + ret);
			LOG.i("data delete in app table : " + ret);
			
			if(MainActivity.mainActivity != null)
			{
				MainActivity.mainActivity.addDataToList();
			}
			
		}
		else if (action.equals(Intent.ACTION_PACKAGE_REPLACED))
		{
			LOG.i("android.intent.action.PACKAGE_REPLACED");
			
			if(MainActivity.mainActivity != null)
			{
				MainActivity.mainActivity.addDataToList();
			}
		}
  
	}

}
