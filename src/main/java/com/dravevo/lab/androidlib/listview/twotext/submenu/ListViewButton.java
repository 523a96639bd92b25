/*
 * A Button that remembers which list row and which submenu slot it belongs to, so a click can be
 * reported with that context. The adapter calls setData and setListViewOnClickListener on every
 * bind, and its own click handler then calls onListViewClick. That passes the stored position, row
 * view, parent and button id to the listener if one is set.
 */
package com.dravevo.lab.androidlib.listview.twotext.submenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dravevo.lab.androidlib.utill.LOG;

public class ListViewButton extends Button {
    private ListViewOnClickListener listViewOnClickListener = null;
    private int position = 0;
    private View convertView = null;
    private ViewGroup parent = null;
    /**
     * CommonConf submenu id identifying which of the row's buttons this is; 0 until setData runs.
     */
    private int button = 0;

    public ListViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overwritten each time the row is rebound, so a recycled button always reports its latest
     * row.
     */
    public void setData(int position, View convertView, ViewGroup parent, int button){
        this.position = position;
        this.convertView = convertView;
        this.parent = parent;
        this.button = button;
    }

    public ListViewOnClickListener getListViewOnClickListener() {
        return listViewOnClickListener;
    }

    public void setListViewOnClickListener(ListViewOnClickListener listViewOnClickListener) {
        this.listViewOnClickListener = listViewOnClickListener;
    }

    public void onListViewClick() {
        LOG.i(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        // With no listener set, a click is only logged.
        if(listViewOnClickListener != null){
            listViewOnClickListener.onClick(position, convertView, parent, button);
        }
    }
}
