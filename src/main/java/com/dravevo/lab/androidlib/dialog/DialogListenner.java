/*
 * Callback contract receiving a dialog and the clicked button or item index.
 */
package com.dravevo.lab.androidlib.dialog;

import android.content.DialogInterface;

public interface DialogListenner {
	void result(DialogInterface dialog, int which);
}
