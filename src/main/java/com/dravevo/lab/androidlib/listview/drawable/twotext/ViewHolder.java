package com.dravevo.lab.androidlib.listview.drawable.twotext;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's child views in its tag so recycled rows skip lookups.
 */
public class ViewHolder {
	public ImageView img_01;
	public TextView txt_01;
	public TextView txt_02;
}
