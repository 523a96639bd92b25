/*
 * Plain holder for one list row: display text plus an untyped payload.
 */
package com.dravevo.lab.androidlib.listview.onetext;

public class ListData {
    public String text_01;
    public Object data;
}
