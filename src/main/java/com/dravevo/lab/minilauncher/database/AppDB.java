/*
 * Builds rows for the app table from installed-application data and hands each one to
 * DB.appTableInsert. One overload walks every application returned by
 * PackageAppliactionInfo.InsatllApplicationList, and the other adds a single package by name.
 * Neither one checks for existing rows, so repeated calls add duplicate rows.
 */
package com.dravevo.lab.minilauncher.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.dravevo.lab.androidlib.utill.LOG;
import com.dravevo.lab.androidlib.utill.PackageAppliactionInfo;

import java.util.List;

public class AppDB
{

	private Context context;
	
	// app table name
	private String table_name;
	
	public AppDB(Context context)
	{
		
		this.context = context;
		// Must match the table name in DB's create statement.
		this.table_name = "app";
	}
	
	public void appInfoInsert(DB db)
	{
		List<ApplicationInfo> applicationInfoList = PackageAppliactionInfo.InsatllApplicationList(context);
		
		PackageManager pm = context.getPackageManager();
		
		for(ApplicationInfo applicationInfo : applicationInfoList)
		{
			Drawable icon = applicationInfo.loadIcon(pm);
			
			// Applications whose icon loads as null get no row.
			if(icon != null)
			{
				String appName = String.valueOf(applicationInfo.loadLabel(pm));
		    	String packageName = applicationInfo.packageName;
				
				ContentValues values = new ContentValues();
		    	values.put("appName", appName);
		    	values.put("packageName", packageName);
		    	// The icon column receives the fixed text "icon", not image data.
		    	values.put("icon", "icon");
		    	
		    	db.appTableInsert(table_name, values);		    	
			}
		}
	}
	
	/**
	 * A NameNotFoundException from the name lookup reaches the caller before anything is inserted;
	 * AppReceiver catches it.
	 */
	public void appInfoInsert(DB db, String packageName) throws PackageManager.NameNotFoundException
	{
		PackageAppliactionInfo packageAppliactionInfo = new PackageAppliactionInfo();
		String appName = packageAppliactionInfo.getApplicationName(context, packageName);

    	ContentValues values = new ContentValues();
    	values.put("appName", appName);
    	values.put("packageName", packageName);
    	values.put("icon", "icon");
    	
    	db.appTableInsert(table_name, values);
    	
    	LOG.i("appName : " + appName);
	}
	
}
