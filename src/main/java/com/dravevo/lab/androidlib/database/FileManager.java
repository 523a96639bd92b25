/*
 * Reads a delimited text file into rows of DynamicField values, one row per line, and writes a
 * string to a file or creates a folder path.
 */
package com.dravevo.lab.androidlib.database;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FileManager {

	public ArrayList<DynamicField> read (String fileName, String splitMark01, String splitMark02) {
		ArrayList<DynamicField> data = new ArrayList<DynamicField>();
		try { 
			FileInputStream fstream = new FileInputStream(fileName); 
			// "Unicode" is Java's alias for the UTF-16 charset, so the file must be UTF-16
			// encoded.
			BufferedReader in = new BufferedReader(new InputStreamReader(fstream, "Unicode")); 
			while(true) { 
			    String line = in.readLine();  // 개행문자를 기준으로 한 라인을 읽는다
			    if(line == null) break; 
			    
		        DynamicField dynamicField = new DynamicField();
		        dynamicField.dynamicClass();
			    
			    // With a null splitMark01 no row is added for any line, so the result is empty.
			    if(splitMark01 != null){
			    	String[] splits = line.split(splitMark01);
			    	for(int i=0; i<splits.length; i++){
			    		String value = splits[i];
			    		if(splitMark02 != null){
			    			// Both marks are regexes for String.split; with "," and "=", the line
			    			// "a=1,b=2,c" gives fields 1="1", 2="2", 3="c", while "x=y=z" splits
			    			// into three parts and stays whole.
			    			if(value.indexOf(splitMark02) > -1){
			    				String[] datas = value.split(splitMark02);
					    		if(datas.length == 2){
					    			value = value.split(splitMark02)[1];
					    		}
			    			}
			    		}
			    		dynamicField.dynamicSetter(i+1, value);
				    }
			    	data.add(dynamicField);
			    }
			} 
			
			in.close(); 
		}catch (IOException e) { 
			// Rows read before the error are still returned.
			Log.i("test", "IOException : " + e); 
		} 
		return data;
	}
	
	public void save(String fileName, String data){
		
		try {
		
			// Replaces any existing content of the file.
			FileWriter fw = new FileWriter(fileName);
			BufferedWriter bw = new BufferedWriter(fw);
			
			bw.write(data); // 버퍼에 데이터를 쓴다.
			bw.newLine(); // 버퍼에 새로운 줄을 쓴다.
			bw.close();
			
		} catch (IOException e) {
		    System.err.println(e);
		}
	}
	
	/**
	 * creat folder
	 * 
	 * @param folderPath
	 */
	public static void mkdir(String folderPath){
		File f = new File(folderPath);
		f.mkdirs();
	}
}
