/*
 * Caches a submenu row's date and subject text views plus its ListViewButtons for reuse.
 */
package com.dravevo.lab.androidlib.listview.twotext.submenu;

import android.widget.TextView;

public class ViewHolder {
    public TextView subject;
    public TextView date;
    public ListViewButton sub01;
    public ListViewButton sub02;
    public ListViewButton sub03;
    public ListViewButton sub04;
}
