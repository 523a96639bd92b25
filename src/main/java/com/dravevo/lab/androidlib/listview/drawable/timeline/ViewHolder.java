/*
 * Caches one row's image and two text views so recycled rows skip findViewById.
 */
package com.dravevo.lab.androidlib.listview.drawable.timeline;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	public ImageView img_01;
	public TextView txt_01;
	public TextView txt_02;
}
