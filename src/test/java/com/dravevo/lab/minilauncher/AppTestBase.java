/*
 * Base for the launcher tests. It resets static state before each test, installs made-up packages
 * into the shadow PackageManager, and starts the app through IntroActivity as a device would. It
 * also reads the main list's rows for assertions. Subclasses call install before startApp so that
 * the first run sees the packages.
 */
package com.dravevo.lab.minilauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;

import com.dravevo.lab.androidlib.database.DBOpenHelper;
import com.dravevo.lab.androidlib.listview.drawable.twotext.ListData;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the launcher as the system does, with apps given to the package manager.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Application app;

	@Before
	public void resetStatics() {
		app = RuntimeEnvironment.getApplication();
		// The helper and the list's activity are static: drop the ones of an earlier test.
		DBOpenHelper.release();
		MainActivity.mainActivity = null;
		// AsyncTasks run in execute(); their onPostExecute waits for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	protected void install(String packageName, String label, boolean launchable) {
		// Only the package name and label are set, and the label is what the launcher shows as the
		// app's name.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// nonLocalizedLabel is returned as the label without any resource lookup.
		info.applicationInfo.nonLocalizedLabel = label;
		PackageManager pm = app.getPackageManager();
		shadowOf(pm).installPackage(info);
		// A launchable package gets a MAIN/LAUNCHER activity, so launch-intent lookups find it;
		// passing false leaves the package with no launch intent.
		if (launchable) {
			// The activity class need not exist; only the component is registered.
			ComponentName main = new ComponentName(packageName, packageName + ".Main");
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(pm).addActivityIfNotPresent(main);
			shadowOf(pm).addIntentFilterForActivity(main, filter);
		}
	}

	/**
	 * Starts IntroActivity, idles its loading task and returns the MainActivity it opened.
	 */
	protected MainActivity startApp() {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		// Idling delivers the result of IntroActivity's loading task, which starts MainActivity.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Building MainActivity from the captured intent passes on whatever extras IntroActivity
		// gave it.
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/**
	 * The rows that the list shows, as "package|label".
	 */
	protected static List<String> rows(MainActivity main) {
		ListView list = (ListView) main.findViewById(R.id.list);
		List<String> rows = new ArrayList<String>();
		// Rows come from the adapter rather than the views on screen, so rows not laid out still
		// count.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ListData row = (ListData) list.getAdapter().getItem(i);
			// txt_01 holds the package and txt_02 the label, as the expected strings show.
			rows.add(row.txt_01 + "|" + row.txt_02);
		}
		return rows;
	}
}
