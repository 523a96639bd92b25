/*
 * Main launcher screen. It lists apps from the app database table, and a search box re-queries the
 * table on every text change. Tapping an item opens ListDialog with action options for that
 * package. The dialog's result comes back through onActivityResult, which runs, backs up,
 * uninstalls, or opens the system details screen for the package. onCreate also counts launches in
 * preferences, reports the count to the analytics tracker, and adds a banner ad. The Back key asks
 * for confirmation before closing.
 */
package com.dravevo.lab.minilauncher;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dravevo.lab.androidlib.database.PreferenceManager;
import com.dravevo.lab.androidlib.dialog.ListDialog;
import com.dravevo.lab.androidlib.dialog.SimpleDialog;
import com.dravevo.lab.androidlib.listview.drawable.twotext.ListData;
import com.dravevo.lab.androidlib.listview.drawable.twotext.ListViewAdapter;
import com.dravevo.lab.androidlib.utill.LOG;
import com.dravevo.lab.manager.APKController;
import com.dravevo.lab.minilauncher.database.DB;
import com.naver.wcs.WCSLogEventAPI;

public class MainActivity extends CommonActionBarActivity {

	public static MainActivity mainActivity = null;
	
	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Removes the window background, so only the layout's own background is drawn.
		getWindow().setBackgroundDrawable(null);

		setContentView(R.layout.activity_main);
		
		WCSLogEventAPI wcslog = WCSLogEventAPI.getInstance(this);
		wcslog.onTrackSite(this, "MainActivity");		
		// excuteIndex runs inside this call, so each onCreate increments the stored count before
		// reporting it.
		wcslog.onTrackEvent(this, "MainActivity", "실행횟수", excuteIndex() + "");
		
		mainActivity = this;
		
		adMob();
		addDataToList();
	}
	
	/**
	 * Reads the stored "excute" count, adds one, writes it back as a string and returns it; a
	 * stored 4 becomes 5 and 5 is reported.
	 */
	private int excuteIndex() {

		PreferenceManager pm = new PreferenceManager(this, getString(R.string.app_name));
		String keyValue = "excute";
		int index = pm.getData(keyValue);
		index += 1;
		
		pm.setData(keyValue, index + "");
		
		return index;
	}
	
	private void adMob() {
		AdView adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);

		// The banner container is made visible and receives the ad view built in code; the ad
		// request is loaded only after the view is attached.
		LinearLayout banner = (LinearLayout) findViewById(R.id.banner);
		banner.setVisibility(LinearLayout.VISIBLE);
		banner.addView(adView);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);
	}
	
	public void addDataToList() {
		
		final ListViewAdapter listViewAdapter = new ListViewAdapter(getApplicationContext());
		
		ListView m_ListView = (ListView) findViewById(R.id.list);
		m_ListView.setAdapter(listViewAdapter);
		m_ListView.setOnItemClickListener(onClickListItem);
		
		// The adapter and db are final so the TextWatcher below can reuse them on every edit.
		final DB db = new DB(getApplicationContext());
		Cursor cursor = db.appTableSelectALL();
		listCursor(listViewAdapter, cursor);
		
		final EditText editsearch = (EditText) findViewById(R.id.editText);
		editsearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void afterTextChanged(Editable s) {
				String text = editsearch.getText().toString();
				LOG.i(text);
				
				Cursor cursor = db.appTableSelect(text);
				LOG.i("cursor : " + cursor.getCount());
				
				listCursor(listViewAdapter, cursor);
				listViewAdapter.dataChange();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}
	
	/**
	 * Clears the adapter and refills it from the cursor's rows. With an empty cursor, isAfterLast
	 * is true at once, so the list just ends up empty. The cursor is closed at the end, so callers
	 * must not use it afterwards.
	 */
	public void listCursor(ListViewAdapter listViewAdapter, Cursor cursor) {
		if (cursor != null) {

			listViewAdapter.clear();
			cursor.moveToFirst();
			String title, packageName;
			
			while (!cursor.isAfterLast()) {
				// Column 0 holds the title and column 1 the package name.
				title = cursor.getString(0);
				packageName = cursor.getString(1);
				
				// The package is added first and the title second; onItemClick reads them back as
				// txt_01 and txt_02, so the two must stay in this order.
				listViewAdapter.add(packageName, title);
				cursor.moveToNext();
			}
			listViewAdapter.dataChange();
			cursor.close();
			
		} else {
			LOG.i("cursor is null");
		}		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed dialog result does nothing.
		if (resultCode == RESULT_OK) {
			int id = data.getIntExtra(ListDialog.INTENT_LIST_ID, -1);
			String packageName = data.getStringExtra(ListDialog.INTENT_DATA);

			APKController apkController = new APKController(getApplicationContext());
			LOG.i("id : " + id);
			// The id read from the result is compared with the action constants declared below the
			// click listener.
			switch (id) {
			case excute_app:
				
				apkController.excute(packageName);

				break;
				
			case backup_app:
				
				apkController.backup(packageName);

				break;
				
			case remove_app:
				
				Intent intent = new Intent(Intent.ACTION_DELETE);
				intent.setData(Uri.parse("package:" + packageName));
				
				startActivity(intent);
				
				break;
				
			case detail_app:

				// 앱 상세 설정 화면은 API 9 이상에서만 연다.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					Intent intentS = new Intent();
					intentS.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					// Builds a "package:<name>" URI that tells the settings screen which app to
					// show.
					intentS.setData(Uri.fromParts("package", packageName, null));

					startActivity(intentS);
				}
				
				break;
				
			default:
				break;
			}

		}

	}

	private AdapterView.OnItemClickListener onClickListItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> listview, View v, int position,
				long id) {

			ListData appListData = (ListData) listview.getAdapter().getItem(position);			

			String title = appListData.txt_02;
			String packageName = appListData.txt_01;
			LOG.i("parkageName : " + packageName);
			
			// The dialog title shows the label and the package name on two lines.
			title = title + "\n" + packageName;
			
			String[] params = getResources().getStringArray(R.array.apk_dialog);

			Intent intent = new Intent(MainActivity.this, ListDialog.class);
	       	intent.putExtra(ListDialog.INTENT_TITLE, title);
	       	intent.putExtra(ListDialog.INTENT_LIST_ITEM, params);
	       	intent.putExtra(ListDialog.INTENT_DATA, packageName);
	       	// onActivityResult reads the chosen action id and a package name from the result under
	       	// the same ListDialog keys.
	       	startActivityForResult(intent, 1);
			
		}
	};
	
	/**
	 * Values compared with the id returned under INTENT_LIST_ID. As final int fields with constant
	 * initializers, they can serve as switch case labels.
	 */
	private final int excute_app = 0;
	private final int backup_app = -1;
	private final int remove_app = 1;
	private final int detail_app = 2;

	/**
	 * Back Press action
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// For Back, status stays false and super is skipped, so the default Back handling never
		// runs; only the dialog can close the screen.
		boolean status = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			DialogInterface.OnClickListener dialgInterface = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					LOG.i("which : " + which);
					
					// Only the positive button finishes the activity; any other choice leaves the
					// screen open.
					if (which == DialogInterface.BUTTON_POSITIVE) {
						finish();
					}
				}
			};
			
			SimpleDialog dialog = new SimpleDialog(this, getString(R.string.app_name), "앱을 종료하시겠습니까?", R.drawable.ic_launcher, "확인", "취소", dialgInterface);
			dialog.show();
		
		} else {
			status = super.onKeyDown(keyCode, event);
		}

		return status;
	}

}
