/*
 * End-to-end Robolectric tests of the launcher. Each one installs made-up packages, starts the app
 * through IntroActivity, and checks one area: the list, search, the row dialog's three choices, or
 * the back-key confirmation. Others cover the banner layout, launch counting, and how AppService
 * updates the table and the list on package broadcasts. The launcher's own package always appears
 * as a row, so counts include it.
 */
package com.dravevo.lab.minilauncher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dravevo.lab.androidlib.database.PreferenceManager;
import com.dravevo.lab.androidlib.dialog.ListDialog;
import com.dravevo.lab.minilauncher.database.DB;
import com.dravevo.lab.minilauncher.misc.AppService;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class LauncherTest extends AppTestBase {

	@Test
	public void startFillsTheTableOnTheFirstRunOnlyAndOpensTheList() {
		install("com.example.mail", "Mail", true);
		MainActivity main = startApp();
		// The launcher comes first, then Mail, and this order is part of the assertion.
		assertEquals(Arrays.asList("com.dravevo.lab.minilauncher|MiniLauncher", "com.example.mail|Mail"), rows(main));

		install("com.example.maps", "Maps", true);
		// A second start does not rescan: Maps, installed later, is not added, leaving 2 rows in
		// the table.
		startApp();
		assertEquals(2, new DB(app).appTableSelectCount());
	}

	@Test
	public void mainListShowsIconsTheBannerAndCountsLaunches() {
		install("com.example.mail", "Mail", true);
		MainActivity main = startApp();

		ListView list = (ListView) main.findViewById(R.id.list);
		// getView for row 1 starts an icon task, and idling lets that task set the drawable.
		View row = list.getAdapter().getView(1, null, list);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(((ImageView) row.findViewById(R.id.img_01)).getDrawable());

		LinearLayout banner = (LinearLayout) main.findViewById(R.id.banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.getChildAt(0) instanceof AdView);

		// Laid out at a phone's size, each app of the table shows as a row above a 50 dp banner.
		View decor = main.getWindow().getDecorView();
		// An exact 480 by 800 pixel size lays the window out as a phone screen would.
		decor.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		// Both table rows fit, so both are laid out as children.
		assertEquals(2, list.getChildCount());
		// 50 dp is converted with the display density and rounded.
		assertEquals(Math.round(50 * main.getResources().getDisplayMetrics().density), banner.getHeight());
		assertTrue(list.getBottom() <= banner.getTop());

		startApp();
		// The second start brings the launch count stored under "excute" to 2.
		assertEquals(2, new PreferenceManager(app, "MiniLauncher").getData("excute"));
	}

	@Test
	public void searchListsTheMatchingLabelsAndAllWhenCleared() {
		install("com.example.mail", "Mail", true);
		install("com.example.bob", "Bob's Notes", true);
		MainActivity main = startApp();
		EditText search = (EditText) main.findViewById(R.id.editText);

		// Search matches inside the label, so "ai" finds Mail.
		search.setText("ai");
		assertEquals(Arrays.asList("com.example.mail|Mail"), rows(main));
		// An apostrophe in the query is matched literally.
		search.setText("b's");
		assertEquals(Arrays.asList("com.example.bob|Bob's Notes"), rows(main));
		search.setText("");
		// Clearing the search brings back all three rows, the launcher included.
		assertEquals(3, rows(main).size());
	}

	/** Taps row 1, picks item of the dialog and hands its result back to the list. */
	private Intent pick(MainActivity main, int item) {
		ListView list = (ListView) main.findViewById(R.id.list);
		// Row 1 is the first installed app; row 0 is the launcher.
		list.performItemClick(null, 1, 1);
		// The request intent is replayed into a real ListDialog so that its choice produces a
		// genuine result.
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;

		ListDialog dialog = Robolectric.buildActivity(ListDialog.class, request).setup().get();
		dialog.getListView().performItemClick(null, item, item);
		assertTrue(dialog.isFinishing());
		// Feeding the dialog's result back makes the main list act on the chosen item.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void rowTapOpensTheDialogAndItsChoiceRunsRemovesOrShowsTheApp() {
		install("com.example.mail", "Mail", true);
		MainActivity main = startApp();

		((ListView) main.findViewById(R.id.list)).performItemClick(null, 1, 1);
		Intent request = shadowOf(main).getNextStartedActivity();
		// The dialog title is the label and the package on two lines, and its items come from the
		// apk_dialog array.
		assertEquals("Mail\ncom.example.mail", request.getStringExtra(ListDialog.INTENT_TITLE));
		assertArrayEquals(main.getResources().getStringArray(R.array.apk_dialog), request.getStringArrayExtra(ListDialog.INTENT_LIST_ITEM));

		// Item 0 runs the app, item 1 asks to uninstall it, and item 2 opens its system details
		// page.
		assertEquals("com.example.mail", pick(main, 0).getComponent().getPackageName());
		Intent remove = pick(main, 1);
		assertEquals(Intent.ACTION_DELETE, remove.getAction());
		assertEquals(Uri.parse("package:com.example.mail"), remove.getData());
		Intent details = pick(main, 2);
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
		// The details URI's scheme-specific part is the bare package name.
		assertEquals("com.example.mail", details.getData().getSchemeSpecificPart());
	}

	@Test
	public void runningAnAppWithoutLaunchIntentShowsTheError() {
		// With no launcher activity, the app has no launch intent.
		install("com.example.service", "Service", false);
		MainActivity main = startApp();
		pick(main, 0);
		// Choosing run then shows the apk_run_error toast instead of starting anything.
		assertEquals(main.getString(R.string.apk_run_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyAsksAndOnlyThePositiveButtonQuits() {
		MainActivity main = startApp();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button only dismisses; after idling, the activity is still running.
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the positive button finishes the activity.
		assertTrue(main.isFinishing());
	}

	/** Runs the service that the app started and sends a package broadcast to it. */
	private void broadcast(String action, String packageName) {
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(AppService.class.getName(), service.getComponent().getClassName());
		// Creating the service the app started is what lets the later broadcast reach it.
		Robolectric.buildService(AppService.class, service).create();
		// The data URI carries the package name as package:<name>.
		app.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
		// Idling delivers the broadcast and any list refresh it posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void anAddedPackageGetsARowAndShows() {
		MainActivity main = startApp();
		// The package is installed after start, so only the broadcast can add it.
		install("com.example.new", "New", true);
		broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.new");
		assertEquals(1, new DB(app).appTableSelect("New").getCount());
		// The new label has exactly one table row and shows in the list.
		assertTrue(rows(main).contains("com.example.new|New"));
	}

	@Test
	public void aRemovedPackageLosesItsRowAndLeavesTheList() {
		install("com.example.old", "Old", true);
		MainActivity main = startApp();
		broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.old");
		assertEquals(0, new DB(app).appTableSelect("Old").getCount());
		// Removal deletes the table row and drops the package from the list.
		assertFalse(rows(main).contains("com.example.old|Old"));
	}

	@Test
	public void aReplacedPackageKeepsItsRowAndRefreshesTheList() {
		install("com.example.app", "App", true);
		MainActivity main = startApp();
		((EditText) main.findViewById(R.id.editText)).setText("zzz");
		// The query matched nothing before the broadcast, yet App shows afterwards, so the refresh
		// reloads the full list whatever the search text.
		broadcast(Intent.ACTION_PACKAGE_REPLACED, "com.example.app");
		// Replacement keeps exactly one row, neither deleting it nor adding a second.
		assertEquals(1, new DB(app).appTableSelect("App").getCount());
		assertTrue(rows(main).contains("com.example.app|App"));
	}
}
