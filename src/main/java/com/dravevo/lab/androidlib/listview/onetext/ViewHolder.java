/*
 * Holds one row's TextView and an untyped payload as public fields.
 */
package com.dravevo.lab.androidlib.listview.onetext;

import android.widget.TextView;

public class ViewHolder {
    public TextView text_01;
    public Object data;
}
