/*
 * Plain holder for one list row with subject and date strings.
 */
package com.dravevo.lab.androidlib.listview.twotext;

public class ListData {
    public String subject;
    public String date;
}
