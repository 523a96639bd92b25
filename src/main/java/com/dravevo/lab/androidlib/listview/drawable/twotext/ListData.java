/*
 * One row; txt_01 doubles as a package name for the icon.
 */
package com.dravevo.lab.androidlib.listview.drawable.twotext;

import android.graphics.drawable.Drawable;

public class ListData {
	public Drawable img_01 ;
	public String txt_01 ;
	public String txt_02 ;
}
