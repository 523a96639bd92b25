/*
 * Declares two native methods implemented in the minilauncher library, which is loaded when the
 * class is first initialized.
 */
package com.dravevo.lab.jni;

public class JNIManager {

	static {
		System.loadLibrary("minilauncher");
	}
	
	public native boolean copy(String src, String dst);
	
	public native String getPmPackage(String title);
	 
	
}
