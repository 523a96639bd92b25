/*
 * Callback for a row button click: row position, row view, list parent, and CommonConf button id.
 */
package com.dravevo.lab.androidlib.listview.twotext.submenu;

import android.view.View;
import android.view.ViewGroup;

public interface ListViewOnClickListener {
    public void onClick(int position, View convertView, ViewGroup parent, int button);
}
