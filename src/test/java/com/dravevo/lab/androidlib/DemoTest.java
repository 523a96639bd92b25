/*
 * Robolectric tests that start the demo MainActivity and drive its handlers. Results are read from
 * the log tag "test", the shadowed media and TTS objects, and the paused main looper's clock. Each
 * test builds a fresh activity after resetting the static Counter. Separate cases check
 * FileManager.read parsing and the Counter's pause and restart directly.
 */
package com.dravevo.lab.androidlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.dravevo.lab.androidlib.database.DynamicField;
import com.dravevo.lab.androidlib.database.FileManager;
import com.dravevo.lab.androidlib.sound.MediaPlay;
import com.dravevo.lab.androidlib.timer.Counter;
import com.dravevo.lab.androidlib.timer.CounterListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The library's demo activity and the classes its buttons use.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {
	private MainActivity demo;

	@Before
	public void startDemo() {
		// The counter is one static instance: drop the one of an earlier test.
		Counter.release();
		// setup runs create, start and resume, so the activity is ready for clicks.
		demo = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Collects the messages logged under tag test, in order, so assertions can look for a line
	 * anywhere in the log.
	 */
	private List<String> demoLog() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("test")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void readGivesOneRecordALineWithThePiecesOfBothMarks() throws Exception {
		File file = File.createTempFile("fields", ".txt");
		// UTF-16 bytes are written, so read must decode that charset; the second line mixes a bare
		// piece with a piece holding two '='.
		Files.write(file.toPath(), "a=1,b=2\nc,x=1=2".getBytes(StandardCharsets.UTF_16));

		List<DynamicField> data = new FileManager().read(file.getPath(), ",", "=");
		assertEquals(2, data.size());
		// Traced: "a=1" yields "1" as field 1, "c" with no '=' is kept whole, and "x=1=2" with two
		// '=' is also kept whole. Numbering starts at 1, so field 3 of the second line was never
		// set.
		assertEquals("1", data.get(0).dynamicGetter(1));
		assertEquals("2", data.get(0).dynamicGetter(2));
		assertEquals("c", data.get(1).dynamicGetter(1));
		assertEquals("x=1=2", data.get(1).dynamicGetter(2));
		assertNull(data.get(1).dynamicGetter(3));
	}

	@Test
	public void dynamicFieldsKeepTheirValuesPerInstance() {
		demo.dynamicField();
		// The expected lines show field 1 of a record read as null beside field 2 holding 2222.
		assertTrue(demoLog().contains("field2  1 : null"));
		assertTrue(demoLog().contains("field2  2 : 2222"));
	}

	@Test
	public void soundPlaysTheFileAndFinishStopsIt() {
		String path = Environment.getExternalStorageDirectory() + "/Download/a.mp3";
		// Registers a one-second media file at the path the demo plays, so the shadow player can
		// prepare it; a path with no registered info fails, which the last part relies on.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// The create listener captures every player in order: index 0 is the demo's player and
		// index 1 the failing one.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

		demo.onClickSound(new View(demo));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
		demo.finish();
		// The player is in END after the activity finishes, which shows finishing releases it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

		// A file that can't be played is logged, and its player released.
		MediaPlay.excute(0, "/no/such.mp3", demo);
		// The state is END because excute's catch calls finish, which releases the player it just
		// made.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
		assertTrue(ShadowLog.getLogsForTag("MediaPlay").get(0).msg.startsWith("can't play /no/such.mp3"));
	}

	@Test
	public void ttsSpeaksTheDemoTextAndReportsItsEnd() {
		demo.onClickTTS(new View(demo));
		TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The engine is ready: it calls back as a device's would.
		shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// The text is read only after onInit has reported success.
		String spoken = shadowOf(engine).getLastSpokenText();
		assertTrue(spoken.startsWith("Android allows you convert your text into voice."));

		// The spoken text is passed as the utterance id; onDone must log the finish and shut the
		// engine down.
		shadowOf(engine).getUtteranceProgressListener().onDone(spoken);
		assertTrue(demoLog().contains("onCommonFinish : tts_player"));
		assertTrue(shadowOf(engine).isShutdown());
	}

	@Test
	public void timerTicksAndFinishes() {
		demo.onClickTimer(new View(demo));
		// Eleven seconds of looper time cover the whole countdown; the log must hold the 9000 ms
		// tick and the finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertTrue(demoLog().contains(">>>>>9000"));
		assertTrue(demoLog().contains("finish"));
	}

	@Test
	public void aPausedCounterRestartsFromItsLastTick() {
		List<Long> ticks = new ArrayList<Long>();
		Counter counter = new Counter();
		counter.setCounterListener(new CounterListener() {
			public void onCounterTick(long millisUntilFinished) {
				ticks.add(millisUntilFinished);
			}
			public void onCounterFinish() {
				ticks.add(0L);
			}
		});
		counter.setMillisInFuture(10000);
		counter.start();
		// 3.5 seconds runs a few ticks, and the last recorded value is what pause must freeze.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		counter.pause();
		long last = ticks.get(ticks.size() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		// Twenty idle seconds with no new tick show that pause stopped the counter.
		assertEquals(last, (long) ticks.get(ticks.size() - 1));

		counter.reStart();
		// reStart does not tick at once, so the list still ends at the frozen value.
		assertEquals(last, (long) ticks.get(ticks.size() - 1));
		// Idling exactly the remaining millis must bring it to finish, recorded as 0, so a restart
		// resumes from the last tick rather than from 10000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(last));
		assertEquals(0L, (long) ticks.get(ticks.size() - 1));
	}
}
