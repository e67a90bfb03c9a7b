/*
 * Drives the 1-to-50 game under Robolectric: a full run through all fifty numbers that ends in the
 * name dialog and a ranking line, plus checks of ranking order, of the timer stopping on Stop or
 * when the screen closes, and of its text format. Each test starts and ends with RankDb's
 * singleton cleared.
 */
package com.tallanex.puzzleapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tallanex.data.RankDb;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class NumbersTest {

	@Before
	@After
	public void freshStore() throws Exception {
		// Each media source gets a 150 ms duration with no preparation delay, since Robolectric's
		// media player needs info for every source it is handed.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		// The shared store outlives a test, while its database file does not.
		set(RankDb.class, null, "instance", null);
	}

	/**
	 * Sets a declared field by reflection even if private; a null owner means a static field, as
	 * with RankDb.instance.
	 */
	static void set(Class<?> type, Object owner, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	/**
	 * Scans the 25 ids from btn1 onward for the visible button labelled n.
	 */
	private static Button showing(move02_02 game, int n) {
		for (int i = 0; i < 25; i++) {
			Button button = (Button) game.findViewById(R.id.btn1 + i);
			if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals("" + n)) {
				return button;
			}
		}
		throw new AssertionError("no button shows " + n);
	}

	/**
	 * Opens the ranking screen with the same text extra the game sends and reads back every
	 * adapter line.
	 */
	private static String[] listed() {
		Intent intent = new Intent().putExtra("text", "view ranking");
		RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
		assertEquals("view ranking", ranking.getTitle().toString());
		ViewGroup content = (ViewGroup) ranking.findViewById(android.R.id.content);
		ListAdapter adapter = ((ListView) content.getChildAt(0)).getAdapter();
		String[] lines = new String[adapter.getCount()];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = (String) adapter.getItem(i);
		}
		return lines;
	}

	@Test
	public void wholeGameStoresTheNameAndTimeThatTheRankingLists() throws Exception {
		move02_02 game = Robolectric.buildActivity(move02_02.class).setup().get();
		Button start = (Button) game.findViewById(R.id.btn_start);
		start.performClick();
		assertEquals("Stop", start.getText().toString());
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < 25; i++) {
			shown.add(((Button) game.findViewById(R.id.btn1 + i)).getText().toString());
		}
		assertEquals(25, shown.size());

		// Tapping 2 before 1 is out of order and must leave its label as it was.
		Button two = showing(game, 2);
		two.performClick();
		assertEquals("2", two.getText().toString());

		for (int n = 1; n <= 50; n++) {
			Button button = showing(game, n);
			button.performClick();
			// Each of 1 to 25 is replaced in place by a number from 26 to 50, and each of 26 to 50
			// turns invisible when tapped.
			if (n <= 25) {
				int next = Integer.parseInt(button.getText().toString());
				assertTrue(next >= 26 && next <= 50);
			} else {
				assertEquals(View.INVISIBLE, button.getVisibility());
			}
		}
		// Two reads 20 ms apart prove the final tap stopped the stopwatch; this frozen time is
		// what the ranking line must show.
		long time = game.stopwatch.getElapsedMillis();
		Thread.sleep(20);
		assertEquals(time, game.stopwatch.getElapsedMillis());

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		EditText name = (EditText) dialog.findViewById(R.id.etName);
		name.setText("Ann");
		// Enter in the name field both stores the row and dismisses the dialog.
		name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertFalse(dialog.isShowing());

		game.findViewById(R.id.btn_rank).performClick();
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(RankingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("view ranking", next.getStringExtra("text"));
		assertArrayEquals(new String[] { "Ann  " + String.format(Locale.US, "%07.3f", time / 1000.0) },
				listed());
	}

	@Test
	public void rankingListsFastestFirst() {
		RankDb db = RankDb.getInstance(RuntimeEnvironment.getApplication());
		// Stored slow before fast, so the listed order can only come from sorting by time.
		db.addRank("slow", 61250);
		db.addRank("fast", 9005);
		assertArrayEquals(new String[] { "fast  009.005", "slow  061.250" }, listed());
	}

	@Test
	public void timerRunsUntilStopOrTheScreenCloses() throws Exception {
		ActivityController<move02_02> screen = Robolectric.buildActivity(move02_02.class).setup();
		move02_02 game = screen.get();
		Button start = (Button) game.findViewById(R.id.btn_start);
		start.performClick();
		Thread.sleep(120);
		// Real time has to pass for the stopwatch; draining the looper then delivers the timer's
		// posted updates to the label.
		shadowOf(Looper.getMainLooper()).idle();
		String shown = game.timeLabel.getText().toString();
		assertTrue(shown, shown.matches("\\d{3}\\.\\d{3}") && !shown.equals("000.000"));

		start.performClick();
		assertEquals("Start", start.getText().toString());
		Thread.sleep(120);
		shadowOf(Looper.getMainLooper()).idle();
		shown = game.timeLabel.getText().toString();
		// Two reads 120 ms apart must match once stopped.
		Thread.sleep(120);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown, game.timeLabel.getText().toString());

		start.performClick();
		// After a restart, destroying the screen must leave no message 0 queued, so closing ends
		// the update loop.
		screen.pause().stop().destroy();
		Thread.sleep(120);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(120);
		assertFalse(game.handler.hasMessages(0));
	}

	@Test
	public void timerShowsSecondsAndMillisecondsPadded() throws Exception {
		move02_02 game = Robolectric.buildActivity(move02_02.class).setup().get();
		set(Stopwatch.class, game.stopwatch, "stopTime", 12005L * 1000000);
		// With the stop time set to 12005 ms in nanoseconds, one message 0 shows it as three-digit
		// seconds and three-digit milliseconds.
		game.handler.handleMessage(Message.obtain(game.handler, 0));
		assertEquals("012.005", game.timeLabel.getText().toString());
	}
}
