/*
 * Robolectric tests of library pieces on their own: HttpAsync against a LocalServer, alarms,
 * notifications, two list adapters, the file and image helpers, the database helper and Misc.
 * setUp runs AsyncTasks inline in execute, so only the main looper needs idling to deliver their
 * results. Network cases use real loopback sockets, and an address at port 1 makes downloads fail
 * so that placeholders show.
 */
package com.dravevo.lab.androidlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevo.lab.LocalServer;
import com.dravevo.lab.androidlib.common.CommonConf;
import com.dravevo.lab.androidlib.database.DBOpenHelper;
import com.dravevo.lab.androidlib.image.ImageRead;
import com.dravevo.lab.androidlib.network.HttpAsync;
import com.dravevo.lab.androidlib.notification.SimpleAlarm;
import com.dravevo.lab.androidlib.notification.SimpleNotification;
import com.dravevo.lab.androidlib.utill.FileManager;
import com.dravevo.lab.androidlib.utill.Misc;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The library's public calls that the launcher does not make.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	/**
	 * A real PNG from the app's resources, 48 pixels per side as the asserts expect, which several
	 * tests serve or copy.
	 */
	private static final String ICON = "src/main/res/drawable/ic_launcher.png";
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// With the inline executor, doInBackground runs inside execute, while onPostExecute stays
		// queued on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	/** Posts with a fresh HttpAsync and returns {cookie, body} as its listener got them. */
	private String[] post(String url, String cookie, File file, NameValuePair... pairs) {
		// Two slots filled by the listener, cookie first and body second; both stay null if the
		// listener never ran.
		String[] result = new String[2];
		HttpAsync http = new HttpAsync();
		http.setUrl(url);
		http.setBasicCookieStoreString(cookie);
		http.setFile(file);
		http.setNameValuePairs(new ArrayList<NameValuePair>(Arrays.asList(pairs)));
		http.setOnHttpAsyncListenner((c, json) -> {
			result[0] = c;
			result[1] = json;
		});
		http.execute();
		// Idling delivers onPostExecute, which calls the listener.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	@Test
	public void httpAsyncPostsFormsAndFilesAndKeepsTheCookie() throws Exception {
		try (LocalServer server = new LocalServer(0)) {
			server.response = "{\"ok\":1}".getBytes();
			server.headers = new String[] {"Set-Cookie", "sid=abc"};
			// A non-ASCII value checks that the form body is UTF-8 encoded: decoded back, it
			// matches.
			String[] first = post(server.url("/form"), null, null, new BasicNameValuePair("name", "안녕"));
			assertEquals("{\"ok\":1}", first[1]);
			assertEquals("name=안녕", URLDecoder.decode(server.bodies.get(0), "UTF-8"));
			// The stored cookie string carries the domain of the host that set it.
			assertEquals("sid=abc; domain=127.0.0.1", first[0]);

			File file = File.createTempFile("upload", ".txt");
			Files.write(file.toPath(), "file body".getBytes());
			server.headers = new String[0];
			// The first call's cookie is passed back. With a file set, the post becomes multipart,
			// with the file under single_file and each pair as its own part.
			post(server.url("/upload"), first[0], file, new BasicNameValuePair("memo", "note"));
			String multipart = server.bodies.get(1);
			assertTrue(multipart.contains("name=\"single_file\"; filename=\"" + file.getName() + "\""));
			assertTrue(multipart.contains("file body"));
			assertTrue(multipart.contains("name=\"memo\"") && multipart.contains("note"));
			// Only name=value is sent back, without the domain.
			assertEquals("sid=abc", server.exchanges.get(1).getRequestHeaders().getFirst("Cookie"));
		}
	}

	@Test
	public void simpleAlarmSetsOneShotAndRepeatingAlarmsAndReleasesThem() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
		// One minute ahead; that exact trigger time must reach AlarmManager.
		long at = System.currentTimeMillis() + 60000;
		SimpleAlarm alarm = new SimpleAlarm(app);
		alarm.excute(at);
		assertEquals(at, alarms.peekNextScheduledAlarm().getTriggerAtMs());
		// An interval of 0 marks a one-shot alarm.
		assertEquals(0, alarms.peekNextScheduledAlarm().getIntervalMs());
		alarm.releaseAlarm();
		// releaseAlarm cancels the alarm, leaving nothing scheduled.
		assertNull(alarms.peekNextScheduledAlarm());

		alarm.setRepeat(true);
		alarm.setRepeatTime(5000);
		alarm.excute(at);
		// With repeat on, the same excute schedules a repeating alarm at the given interval in
		// milliseconds.
		assertEquals(5000, alarms.peekNextScheduledAlarm().getIntervalMs());
	}

	@Test
	public void simpleNotificationPostsTheIconTitleAndText() {
		SimpleNotification simple = new SimpleNotification(app);
		simple.setIcon(R.drawable.ic_launcher);
		simple.setTitle("title");
		simple.setText("text");
		// 7 is the notification id under which it is read back from NotificationManager.
		simple.excute(7, MainActivity.class);
		Notification notification = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(7);
		assertEquals(R.drawable.ic_launcher, notification.icon);
		assertEquals("title", shadowOf(notification).getContentTitle());
		assertEquals("text", shadowOf(notification).getContentText());
	}

	@Test
	public void timelineRowsShowTheTimeAndTheDownloadedImage() throws Exception {
		com.dravevo.lab.androidlib.listview.drawable.timeline.ListViewAdapter adapter =
				new com.dravevo.lab.androidlib.listview.drawable.timeline.ListViewAdapter(app);
		long now = System.currentTimeMillis();
		try (LocalServer server = new LocalServer(0)) {
			server.response = Files.readAllBytes(Paths.get(ICON));
			// Times are epoch millis as strings: just over 2 hours ago, 15 days ago and 1 second
			// ahead. The expected labels read "2 hours ago", "2 weeks ago" and "just now", so 15
			// days rounds down to whole weeks and a future time counts as now.
			adapter.add(server.url("/a.png"), Long.toString(now - 2 * 3600000L - 1000), "apple");
			adapter.add("http://127.0.0.1:1/none.png", Long.toString(now - 15 * 86400000L), "banana");
			adapter.add("http://127.0.0.1:1/none.png", Long.toString(now + 1000), "avocado");

			View row = adapter.getView(0, null, new FrameLayout(app));
			// Idling finishes the image task that getView started.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("2시간 전", ((TextView) row.findViewById(R.id.txt_01)).getText().toString());
			assertEquals("apple", ((TextView) row.findViewById(R.id.txt_02)).getText().toString());
			// A width of 48 shows the served PNG was decoded into the row.
			assertEquals(48, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.img_01)).getDrawable()).getBitmap().getWidth());
		}
		// Nothing listens on loopback port 1, so the download fails and the row shows the
		// ic_launcher placeholder.
		View row = adapter.getView(1, null, new FrameLayout(app));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2주 전", ((TextView) row.findViewById(R.id.txt_01)).getText().toString());
		assertEquals(R.drawable.ic_launcher, shadowOf(((ImageView) row.findViewById(R.id.img_01)).getDrawable()).getCreatedFromResId());
		assertEquals("방금", ((TextView) adapter.getView(2, null, new FrameLayout(app)).findViewById(R.id.txt_01)).getText().toString());
	}

	@Test
	public void timelineFilterKeepsPrefixMatchesAndRestoresAllWhenNoneMatch() {
		com.dravevo.lab.androidlib.listview.drawable.timeline.ListViewAdapter adapter =
				new com.dravevo.lab.androidlib.listview.drawable.timeline.ListViewAdapter(app);
		// A null image and time 0 are enough here: "apple" and "avocado" start with "a", while
		// "banana" does not.
		adapter.add(null, "0", "apple");
		adapter.add(null, "0", "banana");
		adapter.add(null, "0", "avocado");
		adapter.filter("a");
		assertEquals(2, adapter.getCount());
		adapter.filter("zzz");
		// With no match, all 3 rows come back rather than an empty list.
		assertEquals(3, adapter.getCount());
	}

	@Test
	public void subMenuButtonsReportTheirRowAndSlot() {
		com.dravevo.lab.androidlib.listview.twotext.submenu.ListViewAdapter adapter =
				new com.dravevo.lab.androidlib.listview.twotext.submenu.ListViewAdapter(app);
		int[] clicked = new int[2];
		// The listener gets the row position and the slot constant of the pressed sub-button.
		adapter.setOnListViewOnClickListener((position, convertView, parent, button) -> {
			clicked[0] = position;
			clicked[1] = button;
		});
		adapter.setSubMenu(new String[] {"one", "two", "three"});
		adapter.add("2024/01/01", "first");
		adapter.add("2024/01/02", "second");

		View row = adapter.getView(1, null, new FrameLayout(app));
		assertEquals("second", ((TextView) row.findViewById(R.id.txt_02)).getText().toString());
		row.findViewById(R.id.sub02).performClick();
		// Pressing sub02 in row 1 gives position 1 and SUBMENU02.
		assertArrayEquals(new int[] {1, CommonConf.SUBMENU02}, clicked);
	}

	@Test
	public void fileAndImageUtilities() throws Exception {
		File copy = File.createTempFile("copy", ".png");
		// copy returns true on success and the bytes must match; a missing source returns false
		// rather than throwing.
		assertTrue(new FileManager().copy(ICON, copy.getPath()));
		assertArrayEquals(Files.readAllBytes(Paths.get(ICON)), Files.readAllBytes(copy.toPath()));
		// getImage decodes the copied file, and a height of 48 matches the icon.
		assertEquals(48, new ImageRead().getImage(copy.getPath()).getHeight());
		assertFalse(new FileManager().copy("/no/such.png", copy.getPath()));
	}

	@Test
	public void saveWritesTheDataToTheGivenFile() throws Exception {
		File file = File.createTempFile("save", ".txt");
		new com.dravevo.lab.androidlib.database.FileManager().save(file.getPath(), "a=1,b=2");
		// save adds a newline after the data.
		assertEquals("a=1,b=2\n", new String(Files.readAllBytes(file.toPath())));
		// A file that can't be written leaves the process running.
		new com.dravevo.lab.androidlib.database.FileManager().save(file.getPath() + "/none/x.txt", "a=1");
	}

	@Test
	public void theTablesGivenToTheHelperAreMadeWithTheDatabase() throws Exception {
		// release drops the static helper, so the new name, version and CREATE statement are used.
		DBOpenHelper.release();
		ContentValues values = new ContentValues();
		values.put("name", "a");
		// The call with the table SQL creates the database; the later one-argument call returns
		// that same instance.
		DBOpenHelper.getInctence(app, "tables.db", 1, "CREATE TABLE t (name TEXT)").insert("t", values);
		try (Cursor cursor = DBOpenHelper.getInctence(app).select("SELECT name FROM t", null)) {
			assertEquals(1, cursor.getCount());
		}
		// It is released again so later tests open their own database.
		DBOpenHelper.release();
	}

	@Test
	public void mkdirMakesTheGivenFolder() throws Exception {
		File folder = new File(Files.createTempDirectory("mkdir").toFile(), "new/sub");
		// Both new and sub are missing, so mkdir must create the parent as well.
		new FileManager().mkdir(folder.getPath());
		assertTrue(folder.isDirectory());
	}

	@Test
	public void miscDurationAndEmail() {
		long now = System.currentTimeMillis();
		// 90 seconds ago is "minute", 8 days ago is "week", and 5 seconds ahead counts as
		// "seconds".
		assertEquals("minute", Misc.getDuration(now - 90000));
		assertEquals("week", Misc.getDuration(now - 8 * 86400000L));
		assertEquals("seconds", Misc.getDuration(now + 5000));
		assertTrue(Misc.isValidEmail("kim@example.com"));
		assertFalse(Misc.isValidEmail("kim@"));
		// Input with no domain, or null input, is rejected rather than throwing.
		assertFalse(Misc.isValidEmail(null));
	}
}
