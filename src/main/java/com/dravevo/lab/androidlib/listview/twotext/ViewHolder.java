/*
 * Holds the two TextViews showing a row's subject and date.
 */
package com.dravevo.lab.androidlib.listview.twotext;

import android.widget.TextView;

public class ViewHolder {
    public TextView subject;    
    public TextView date;
}
