/*
 * Empty Activity subclass with no behaviour of its own.
 */
package com.dravevo.lab.androidlib;

import android.app.Activity;

public class TestActivity extends Activity {

}
