/*
 * Callback interface with one method that receives a mode string on finish.
 */
package com.dravevo.lab.androidlib.common;

public interface CommonListner {

	void onCommonFinish(String mode);

}
