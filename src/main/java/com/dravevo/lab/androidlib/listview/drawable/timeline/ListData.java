/*
 * One timeline row; txt_01 holds a millisecond timestamp as a decimal string.
 */
package com.dravevo.lab.androidlib.listview.drawable.timeline;

import android.graphics.drawable.Drawable;

public class ListData {
	public String img_path ;
	public Drawable img_01 ;
	public String txt_01 ;
	public String txt_02 ;
}
