/*
 * Stores and reads key-value pairs in a private SharedPreferences file as strings; the typed
 * getters fetch the whole map and parse the string for the key.
 */
package com.dravevo.lab.androidlib.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravevo.lab.androidlib.utill.LOG;

import java.util.HashMap;
import java.util.Map;

public class PreferenceManager {

	SharedPreferences prefs = null;

    public PreferenceManager(Context context, String name) { 
    	prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE); 
    }

    public void setData(String key, String value){
    	Map<String,String> map = new HashMap<String, String>();
    	map.put(key, value);
    	setData(map);
    }
    
    public void setData(Map<String, String> datas){
    	// One editor and one commit for the whole map, so all pairs are written together and
    	// synchronously.
    	SharedPreferences.Editor editor = prefs.edit();

    	for(String key : datas.keySet()){
			String value = datas.get(key);
			editor.putString(key, value);
		}
    	editor.commit();
    }
    
    public void setDataBoolean(String key, boolean value){
    	setData(key, "" + value);
    }
    
    public int getData(String key){
    	Map<String, ?> data = getData();
    	String val = (String) data.get(key);
    	// A missing key gives 0; a non-numeric string such as "true" makes parseInt throw
    	// NumberFormatException.
    	return val == null ? 0 : Integer.parseInt(val);
    }
    
    public String getDataString(String key) {
    	Map<String, ?> data = getData();
    	return (String) data.get(key);
    }
    
    public boolean getDataBoolean(String key){
    	Map<String, ?> data = getData();
    	String val = (String) data.get(key);
    	// Only "true", in any letter case, parses as true.
    	return val == null ? false : Boolean.parseBoolean(val);
    }
    
    /**
     * Get All Data from SharedPreferences. 
     * 
     * @return All data. Map Object
     */
    public Map<String, ?> getData(){
    	Map<String, ?> map = prefs.getAll();
        // Every entry is logged, and the cast assumes all stored values are strings.
        for(String key:map.keySet()){
        	String value = (String) map.get(key);
        	LOG.i("["+key+"] " + value); 
        }
        return map;
    }
    
}
