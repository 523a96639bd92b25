/*
 * Wraps the DBOpenHelper singleton for the MiniLauncher database, version 1, whose only table is
 * app(appName, packageName, icon). createDatabase is the only place that passes the name and
 * version to getInctence, and every other method uses the one-argument form, so createDatabase is
 * called first, as AppReceiver does. Insert, query and delete methods catch every exception and
 * log it. The query and delete methods then return null or 0 instead of throwing.
 */
package com.dravevo.lab.minilauncher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dravevo.lab.androidlib.database.DBOpenHelper;
import com.dravevo.lab.androidlib.utill.LOG;

public class DB
{
	private Context context;
	private String database_name;
	
	private String create_app_table;
		
	public DB(Context context)
	{
		this.context = context;
		
		// 데이터베이스 이름
		database_name = "MiniLauncher";
		
		// begin - app 데이터베이스 테이블 속성
		create_app_table = "create table app ( appName text not null, packageName text not null,icon text)";
		// end - app 데이터베이스 테이블 속성
	}
	
	public void createDatabase()
	{
		// 데이터베이스 생성 및 테이블 생성
		String create_table_array[] = {create_app_table};
		DBOpenHelper.getInctence(context, database_name, 1).open();
		DBOpenHelper.getInctence(context).createTable(create_table_array);
	}
	
	
	//////////////////////////////////////////////////////////////////////////////// app table begin
	public void appTableInsert(String tableName, ContentValues values)
	{
		try
		{
			DBOpenHelper.getInctence(context).insert(tableName, values);
		}
		catch(Exception e)
		{
			LOG.i("insert word table error : " + e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the query fails; the caller owns and closes the returned cursor.
	 */
	public Cursor appTableSelectALL()
	{
		Cursor cursor = null;
		String sql = "SELECT * FROM app";
		
		try
		{
			cursor = excuteSQLSelect(sql);
		}
		catch(Exception e)
		{
			LOG.i("exception : " + e);
			e.printStackTrace();
		}
		
		return cursor;
	}
	
	public Cursor appTableSelect(String appName)
	{
		Cursor cursor = null;
		// escape quotes so the search text stays inside the string literal
		String escapedName = appName == null ? null : appName.replace("'", "''");
		String sql = "SELECT appName, packageName, icon FROM app WHERE appName LIKE '%" + escapedName + "%'";
		
		try
		{
			cursor = excuteSQLSelect(sql);
		}
		catch(Exception e)
		{
			LOG.i("exception : " + e);
			e.printStackTrace();
		}
		
		return cursor;
	}
	
	public int appTableSelectCount()
	{
		int totalCounter = 0;
		// DISTINCT counts each name once: two rows named Mail plus one named Clock give 2.
		String sql = "SELECT DISTINCT appName FROM app";
		
		try
		{
			Cursor cursor = excuteSQLSelect(sql);
			LOG.i("cursor : " + cursor.getCount());
			
			totalCounter = cursor.getCount();
			cursor.close();
		}
		catch(Exception e)
		{
			LOG.i("exception : " + e);
			e.printStackTrace();
		}
		
		return totalCounter;
	}
	
	/**
	 * Deletes the rows matched on the packageName column and returns the count DBOpenHelper
	 * reports, or 0 on failure.
	 */
	public int appTableDelete(String packageName)
	{
		int i = 0;
		String tableName = "app";
		String name = "packageName";
		String[] selectionArgs = {packageName};
		
		try
		{
			i = excuteSQLDelete(tableName, name, selectionArgs);
		}
		catch(Exception e)
		{
			LOG.i("exception : " + e);
			e.printStackTrace();
		}
		
		return i;
	}

	//////////////////////////////////////////////////////////////////////////////// app table end
	
	
	private int excuteSQLDelete(String tableName, String name, String[] selectionArgs) throws Exception
	{
		return DBOpenHelper.getInctence(context).delete(tableName, name, selectionArgs);
	}
	
	private Cursor excuteSQLSelect(String sql) throws Exception
	{
		return DBOpenHelper.getInctence(context).select(sql, null);
	}

	
}
