package com.dravevo.lab.androidlib.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravevo.lab.androidlib.utill.LOG;

/**
 * sqlite helper (create, insert, select, delete)
 *
 */
public class DBOpenHelper {

	private static String DATABASE_NAME = "";
	private static int DATABASE_VERSION = 1;
	private static String[] CREATE_TABLE = null;
    private static Context context;
    
    private static DBOpenHelper dbOpenHelper;
    private static DatabaseHelper databaseHelper;
    private static SQLiteDatabase sqliteDatabase;
    
    
	/**
     * create dbOpenHelper object
     */
    public static DBOpenHelper getInctence(Context context){
    	return getInctence(context, DATABASE_NAME, DATABASE_VERSION, new String[1]);
    }
	    
    /**
     * create dbOpenHelper object
     */
    public static DBOpenHelper getInctence(Context context, String name, int version){
    	return getInctence(context, name, version, new String[1]);
    }
    
    
    /**
     * create dbOpenHelper object
     */
    public static DBOpenHelper getInctence(Context context, String name, int version, String create_table){
    	String[] createTable = {create_table};
    	return getInctence(context, name, version, createTable);
    }
    
    /**
     * create dbOpenHelper object
     */
    public static DBOpenHelper getInctence(Context context, String name, int version, String[] create_table){
    	// Only the first call builds the instance; later calls return it and ignore their name,
    	// version and tables until release().
    	if(dbOpenHelper == null) {
    		dbOpenHelper = new DBOpenHelper(context, name, version, create_table);
    	}
        return dbOpenHelper;
    }
    
    
    /*
     * create sqlieteDatabase
     */
    private class DatabaseHelper extends SQLiteOpenHelper {
    	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    		super(context, name, factory, version);
    		LOG.i("name : " + name + "/ factory : " + factory + "/ version : " + version);
    	}

    	@Override
    	public void onOpen(SQLiteDatabase db) {
    		
    	}
    	
    	@Override
    	public void onCreate(SQLiteDatabase db) {
    		// The tables given to getInctence; null entries are skipped, as in createTable.
    		for(String tb : CREATE_TABLE){
    			if(tb != null) db.execSQL(tb);
    		}
        }

    	@Override
    	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    	}
    }

	/**
	 * store database settings
	 * @param context
	 * @param name
	 * @param version
	 * @param create_table
	 */
    public DBOpenHelper(Context context, String name, int version, String[] create_table) {
	    // These settings are static, so every constructor call overwrites them for the shared
	    // instance too.
	    DBOpenHelper.context = context;
	    DATABASE_NAME = name;
	    DATABASE_VERSION = version;
	    CREATE_TABLE = create_table;
    }
    
    
    private void helper(){
    	// Built once from the settings current at first use; later changes are not seen until
    	// release() clears it.
    	if(databaseHelper == null){
    		databaseHelper = new DatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
    	}
    }
    
    /**
     * create table
     * @param create_table
     */
    public void createTable(String[] create_table){
    	LOG.i("createTable");
    	helper();
		for(String tb : create_table){
			// Null entries are skipped, and a failing statement is swallowed so the remaining ones
			// still run.
			if(tb != null){
				try {
		    		LOG.i("create table success : " + tb);
			    	sqliteDatabase = databaseHelper.getWritableDatabase();
			    	sqliteDatabase.execSQL(tb);
			    	close();
		    	} catch (Exception e) {
				}
			}
		}
    }
    
    /**
     * database open
     * @throws SQLException
     */
    public void open() throws SQLException {
    	helper();
    	sqliteDatabase = databaseHelper.getWritableDatabase();
    	close();
    }
    
    /**
     * table insert
     * @param table
     * @param values
     */
    public void insert(String table, ContentValues values) throws Exception{
    	helper();
    	sqliteDatabase = databaseHelper.getWritableDatabase();
    	try {
   			sqliteDatabase.beginTransaction();
    		// The transaction is marked successful only after insertOrThrow returns, so
    		// endTransaction rolls back a failed insert, which is rethrown wrapped in an Exception.
    		long ret = sqliteDatabase.insertOrThrow(table, null, values);
    		sqliteDatabase.setTransactionSuccessful(); 
    		LOG.i("["+ret+"] insert data Success : " + table);
    	} catch(Exception e){
    		e.printStackTrace();
    		throw new Exception(e);
    	} finally {
    		sqliteDatabase.endTransaction();
    		close();
        }
    }
 
    /**
     * table select
     * @param selectQuery
     * @param selectionArgs
     */
    public Cursor select(String selectQuery, String[] selectionArgs) throws Exception{
    	helper();
    	sqliteDatabase = databaseHelper.getReadableDatabase();
    	
    	try{
    		// selectionArgs is bound to the ? placeholders in selectQuery. The database stays open
    		// for the returned cursor, which the caller must close.
    		return sqliteDatabase.rawQuery(selectQuery, selectionArgs);
    	} catch(Exception e){
    		e.printStackTrace();
    		throw new Exception();
    	}
    }
    
    
    /**
     * table delete
     * @param table
     * @param where
     * @param whereValue
     */
    public int delete(String table, String where, String[] whereValue) throws Exception{
    	helper();
    	sqliteDatabase = databaseHelper.getWritableDatabase();
    	// where is a single column name: "id" with {"3"} becomes "id=?" and deletes rows whose id
    	// is 3. Returns the number of rows deleted.
    	return sqliteDatabase.delete(table, where + "=?", whereValue);
    }
    
	public static void close(){
		// Closes whichever handle was opened last; before any open or after release() the field is
		// null and this throws.
		sqliteDatabase.close();
    }
	
	public static void release(){
		// Drops the references without closing the database, so the next getInctence builds a
		// fresh instance with new settings.
		dbOpenHelper = null;
		databaseHelper = null;
		sqliteDatabase = null;
    }
	
}
