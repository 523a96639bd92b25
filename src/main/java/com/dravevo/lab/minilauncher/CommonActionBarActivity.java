package com.dravevo.lab.minilauncher;

import android.app.Activity;

/**
 * Common base of the launcher's screens; the framework Activity with its action bar.
 */
public class CommonActionBarActivity extends Activity {

}
