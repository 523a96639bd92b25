/*
 * Tests the logging code end to end: starting the app, or sending through AndroidBridge, must make
 * requests arrive at a LocalServer opened on the port of the wcs_url string. The other tests call
 * LogParam directly, with session state kept in PrefHelper preferences. collector() opens that
 * server and hit() turns request i into a map of decoded query values. Every server test runs
 * inside try-with-resources, so each test's server is closed before the next one opens.
 */
package com.naver.wcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.net.Uri;

import com.dravevo.lab.LocalServer;
import com.dravevo.lab.minilauncher.AppTestBase;
import com.dravevo.lab.minilauncher.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WCSLogEventAPITest extends AppTestBase {

	/**
	 * Takes the port from wcs_url, so hits the app sends to its configured collector land on this
	 * server.
	 */
	private LocalServer collector() throws Exception {
		return new LocalServer(Uri.parse(app.getString(R.string.wcs_url)).getPort());
	}

	private static Map<String, String> hit(LocalServer server, int i) {
		Map<String, String> hit = new HashMap<String, String>();
		for (String pair : server.exchanges.get(i).getRequestURI().getRawQuery().split("&")) {
			// The limit of 2 splits only at the first '=', so a value that holds '=' stays whole.
			String[] kv = pair.split("=", 2);
			hit.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		return hit;
	}

	@Test
	public void theIntroSiteHitAndTheMainEventHitReachTheCollector() throws Exception {
		try (LocalServer server = collector()) {
			startApp();
			assertEquals("/m", server.exchanges.get(0).getRequestURI().getPath());
			assertTrue(server.exchanges.get(0).getRequestHeaders().getFirst("User-Agent").startsWith("WCSLogEventAPI/1.0"));
			Map<String, String> site = hit(server, 0);
			assertEquals("IntroActivity", site.get("sn"));
			assertEquals("st", site.get("t"));
			assertEquals("minilauncher", site.get("wa"));
			assertEquals("1.0", site.get("va"));

			// Index 2 is read as the main event hit, so the test depends on the order in which the
			// requests arrive.
			Map<String, String> event = hit(server, 2);
			assertEquals("ev", event.get("t"));
			assertEquals("MainActivity", event.get("e_cat"));
			assertEquals("실행횟수", event.get("e_act"));
			assertEquals("1", event.get("e_val"));
		}
	}

	@Test
	public void theBridgeSendsThePagesHitAndTellsTheVersion() throws Exception {
		try (LocalServer server = collector()) {
			AndroidBridge bridge = new AndroidBridge(Robolectric.buildActivity(Activity.class).setup().get());
			bridge.sendLog("t=ev&e_cat=web");
			assertEquals("t=ev&e_cat=web", server.exchanges.get(0).getRequestURI().getRawQuery());
			assertEquals("{\"version\" : \"1.0\"}", bridge.getSdk());
		}
	}

	@Test
	public void getSTStartsANewSessionOnANewVersionOrAfterTheTimeout() {
		LogParam logParam = new LogParam();
		String first = logParam.getST(app, "120", "1.0", "");
		// With an empty previous value, a new session is started and the result ends in "|-1".
		assertTrue(first.endsWith("|-1"));
		long start = PrefHelper.loadPref(app, "ppt");

		logParam.getST(app, "120", "1.0", first);
		assertEquals(start, PrefHelper.loadPref(app, "ppt"));

		// Moves the stored start 121000 back, past the "120" timeout argument, so the next call
		// must write a new ppt.
		PrefHelper.savePref(app, "ppt", start - 121000);
		logParam.getST(app, "120", "1.0", first);
		assertNotEquals(start - 121000, PrefHelper.loadPref(app, "ppt"));

		// Only 1000 back, within the timeout, so the new ppt and the "|1" ending can only come
		// from the version change from 1.0 to 2.0.
		start = PrefHelper.loadPref(app, "ppt") - 1000;
		PrefHelper.savePref(app, "ppt", start);
		assertTrue(logParam.getST(app, "120", "2.0", first).endsWith("|1"));
		assertNotEquals(start, PrefHelper.loadPref(app, "ppt"));
		assertEquals("2.0", PrefHelper.loadPrefS(app, "av"));
	}

	@Test
	public void getParamListRefusesAnEmptyFixedValueButNotAnEmptyProvider() throws Exception {
		LogParam logParam = new LogParam();
		List<NameValuePair> option = new ArrayList<NameValuePair>();
		List<NameValuePair> list = logParam.getParamList("sn", "st", "wa", "1", "nt", "35", "en", "1x1", "0", "", "1.0", option);
		assertEquals("np", list.get(5).getName());
		try {
			// The value "wa" from the call above is replaced by "", and the call must then throw.
			logParam.getParamList("sn", "st", "", "1", "nt", "35", "en", "1x1", "1", "", "1.0", option);
			fail();
		} catch (Exception e) {
			assertEquals("Empty ERROR params", e.getMessage());
		}
	}

	@Test
	public void theQueryEncodesOnlyTheListedKeysAndDropsEmptyValues() {
		LogParam logParam = new LogParam();
		List<NameValuePair> list = Arrays.<NameValuePair>asList(new BasicNameValuePair("e_cat", "a b/ㄱ")
				, new BasicNameValuePair("sr", "a b"), new BasicNameValuePair("np", ""));
		// Expected: e_cat is UTF-8 percent-encoded with a space as %20, sr is left raw, and np is
		// dropped for its empty value.
		assertEquals("e_cat=a%20b%2F%E3%84%B1&sr=a b", logParam.buildQueryString(logParam.toUrlEncode(list)));
	}
}
