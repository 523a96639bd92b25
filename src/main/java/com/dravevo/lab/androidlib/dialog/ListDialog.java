/*
 * Activity shown as a titleless list picker: the caller passes a title, a string array of items
 * and an opaque data string as extras, and tapping a row finishes it with RESULT_OK carrying the
 * row position and that same data string back.
 */
package com.dravevo.lab.androidlib.dialog;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravevo.lab.androidlib.R;

public class ListDialog extends ListActivity {
	public static String INTENT_TITLE = "title";
	public static String INTENT_LIST_ITEM = "list_item";
	public static String INTENT_LIST_ID = "list_id";

	public static String INTENT_DATA = "data";
	private String data = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, since window features cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.listview_dialog);

		Intent intent = getIntent();

		String title = intent.getStringExtra(INTENT_TITLE);
		data = intent.getStringExtra(INTENT_DATA);
		String[] items = intent.getStringArrayExtra(INTENT_LIST_ITEM);

		if(title != null)
			((TextView) findViewById(R.id.title)).setText(title);

		// With no item array the list stays empty.
		if(items != null)
			setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1 , items));

	}

    @Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Intent intent = new Intent();
		intent.putExtra(INTENT_LIST_ID, position);
		// Returns the data extra unchanged; it is null if none was passed.
		intent.putExtra(INTENT_DATA, data);

		setResult(RESULT_OK, intent);
		finish();
	}
}
