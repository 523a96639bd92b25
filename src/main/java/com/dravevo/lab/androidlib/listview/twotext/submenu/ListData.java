/*
 * Plain holder for one submenu list row: subject and date strings.
 */
package com.dravevo.lab.androidlib.listview.twotext.submenu;

public class ListData {
    public String subject;
    public String date;
}
