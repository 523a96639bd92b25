/*
 * Splash screen that sets up logging, records a visit with the analytics tracker, and starts
 * AppService. It then creates and seeds the app database on a background thread before moving on
 * to MainActivity. The order matters: doInBackground finishes the database work before
 * onPostExecute opens MainActivity, and MainActivity reads the same table as soon as it is
 * created.
 */
package com.dravevo.lab.minilauncher;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;

import com.dravevo.lab.androidlib.utill.LOG;
import com.dravevo.lab.minilauncher.database.AppDB;
import com.dravevo.lab.minilauncher.database.DB;
import com.dravevo.lab.minilauncher.misc.AppService;
import com.naver.wcs.WCSLogEventAPI;

public class IntroActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets the log tag and debug flag before any other step logs.
		LOG.TAG = "MiniLauncher";
		LOG.debug = true;
		
		WCSLogEventAPI wcslog = WCSLogEventAPI.getInstance(this);
		wcslog.onTrackSite(this, "IntroActivity");
		
		// AppService keeps the app table in step with package installs and removals.
		startService(new Intent(this, AppService.class));
		
		new LoadingTask().execute();
	}

	class LoadingTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			
			DB db = new DB(getApplicationContext());
			db.createDatabase();

			// DB 안에 APP에 대한 정보가 존재하는 지 확인한다.
			// 확인 후 존재 하지 않으면 기본 데이터를 DB에 입력한다.
			int count = db.appTableSelectCount();
			LOG.i("apptableSelectCount : " + count);

			// Default rows are inserted only into an empty table, so later launches keep the rows
			// already stored.
			if (count == 0) {
				AppDB appDB = new AppDB(getApplicationContext());
				appDB.appInfoInsert(db);
			}
			
			// The full query is used only to log the row count, and the cursor is closed right
			// away.
			Cursor cursor = db.appTableSelectALL();
			LOG.i("cursor count :" + cursor.getCount());
			cursor.close();
			
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			Intent intent = new Intent(IntroActivity.this, MainActivity.class);
			startActivity(intent);
			// Finishing removes the splash screen from the back stack, so Back from MainActivity
			// does not return to it.
			finish();
		}

	}

}
