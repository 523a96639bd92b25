/*
 * Copies a file between two paths and creates directory trees, logging the outcome of each.
 */
package com.dravevo.lab.androidlib.utill;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileManager {

	public boolean copy( String orgUrl, String copyUrl ){
		try {
			FileInputStream fis = new FileInputStream( orgUrl ); 
			FileOutputStream out = new FileOutputStream( copyUrl ); 
			
			int byteRead;
			while( ( byteRead = fis.read() ) != -1 ) out.write(byteRead); 
			fis.close(); 
			out.close();
		} catch (FileNotFoundException e) {
			Log.i("dd","FileNotFoundException = "+e);
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public void mkdir( String path ){
		File file = new File( path );
		// mkdirs returns false when nothing was created, including when the directory already
		// exists; the result is only logged.
		LOG.i( path + " [" + file.mkdirs() + "]" );
	}
}
