/*
 * Reflection-driven checks of the three sliding boards: plays goes from the level menu through the
 * real render thread and surface callbacks, while followsTheRules never starts the thread and
 * steps its update directly. Board wraps one view and reads the fields whose names differ on the
 * 5x5 board.
 */
package com.tallanex.puzzleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

/**
 * The three boards share their rules but not their code, so each runs through the same checks,
 * reading and driving it by the members its view, board and thread have.
 */
@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {
	static final int IDLE = 0, SHUFFLING = 1, PLAYING = 2;

	@Before
	public void music() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
	}

	static Object get(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static Object call(Object owner, String name) throws Exception {
		Method method = owner.getClass().getDeclaredMethod(name);
		method.setAccessible(true);
		return method.invoke(owner);
	}

	/** A board on its view, sized 1080 x 1920. */
	static final class Board {
		final SurfaceView view;
		final Object game;
		/**
		 * True for the 5x5 board, whose counters and flags carry other names: shuffleCount, hasWon
		 * and offsetX.
		 */
		final boolean five;

		Board(SurfaceView view) throws Exception {
			this.view = view;
			this.game = get(view, "board");
			this.five = game instanceof PuzzleGame;
		}

		Thread thread() throws Exception {
			return (Thread) get(view, "thread");
		}

		int num(String name) throws Exception {
			return (Integer) get(game, name);
		}

		int state() throws Exception {
			return num("state");
		}

		void state(int state) throws Exception {
			game.getClass().getField("state").setInt(game, state);
		}

		int moves() throws Exception {
			return num("moveCount");
		}

		int shuffles() throws Exception {
			return num(five ? "shuffleCount" : "countdown");
		}

		boolean banner() throws Exception {
			return (Boolean) get(game, five ? "hasWon" : "animating");
		}

		Object tile(int c, int r) throws Exception {
			return ((Object[][]) get(game, "tiles"))[c][r];
		}

		Point home(int c, int r) throws Exception {
			return (Point) call(tile(c, r), "getPosition");
		}

		/**
		 * Scans every cell for the empty tile and fails on a second one, so a board must keep
		 * exactly one gap.
		 */
		Point gap() throws Exception {
			Point gap = null;
			for (int c = 0; c < num("columns"); c++) {
				for (int r = 0; r < num("rows"); r++) {
					if ((Boolean) call(tile(c, r), "isEmpty")) {
						assertEquals(null, gap);
						gap = new Point(c, r);
					}
				}
			}
			return gap;
		}

		void touch(float x, float y) {
			view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		}

		void tap(int c, int r) throws Exception {
			// Touches the centre of cell (c, r), x from the board's left offset and y from a top
			// of 20; a 300-pixel tile at offset 90 puts cell (1, 0) at (540, 170).
			int size = num("tileSize");
			touch(num(five ? "offsetX" : "boardX") + size * c + size / 2, 20 + size * r + size / 2);
		}

		/** Runs the thread's own update until the slide is committed. */
		void settle() throws Exception {
			long end = System.currentTimeMillis() + 5000;
			while (moves() != -1) {
				assertTrue(System.currentTimeMillis() < end);
				call(thread(), "update");
			}
		}
	}

	interface Check {
		boolean test() throws Exception;
	}

	/** Waits for the running thread, reading under the lock that it holds for each frame. */
	static void await(Object lock, Check done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		// The lock is held only while checking and released during the 20 ms sleep, so the render
		// thread can draw; the wait fails after 30 seconds.
		while (true) {
			synchronized (lock) {
				if (done.test()) {
					return;
				}
			}
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/**
	 * From move01's button to a played slide: the surface starts the render thread, start shuffles
	 * through it, a tap slides toward the gap, and the surface going stops the thread.
	 */
	private void plays(int button, Class<? extends Activity> screen, int startX, int startY)
			throws Exception {
		move01 select = Robolectric.buildActivity(move01.class).setup().get();
		select.findViewById(button).performClick();
		Intent next = shadowOf(select).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, next).setup().get();
		Board b = new Board(
				(SurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

		// The fake surface hands out no canvas, so the thread draws on a bitmap instead.
		Thread thread = b.thread();
		Canvas canvas = new Canvas(Bitmap.createBitmap(1700, 1920, Bitmap.Config.ARGB_8888));
		// Every holder method answers null except lockCanvas, which returns the bitmap canvas;
		// swapping it into the thread's holder field also makes the proxy the lock that await
		// uses.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(
				SurfaceHolder.class.getClassLoader(), new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
		Field field = thread.getClass().getDeclaredField("holder");
		field.setAccessible(true);
		field.set(thread, holder);

		FakeSurfaceHolder surface = shadowOf(b.view).getFakeSurfaceHolder();
		// Plays the callbacks as Android would for a new 1080 x 1920 surface; surfaceChanged sizes
		// the board and starts the thread.
		for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
			callback.surfaceCreated(surface);
			callback.surfaceChanged(surface, PixelFormat.RGBA_8888, 1080, 1920);
		}
		assertTrue(thread.isAlive());

		b.touch(startX, startY);
		// A touch at the start spot makes the thread shuffle; once it reports playing, the shuffle
		// counter reads -1.
		await(holder, () -> b.state() == PLAYING);
		assertEquals(-1, b.shuffles());

		Point gap;
		int c;
		Object tapped;
		// Holding the lock keeps the thread from stepping between reading the gap and tapping; the
		// tapped cell is column 0 of the gap's row, or column 1 if the gap is there.
		synchronized (holder) {
			gap = b.gap();
			c = gap.x == 0 ? 1 : 0;
			tapped = b.tile(c, gap.y);
			b.tap(c, gap.y);
			assertNotEquals(-1, b.moves());
		}
		await(holder, () -> b.moves() == -1);
		assertEquals(new Point(c, gap.y), b.gap());
		// The tapped tile ends one cell nearer the old gap: gap at column 2 and tap at column 0
		// puts it in column 1.
		assertSame(tapped, b.tile(c + (gap.x > c ? 1 : -1), gap.y));

		for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
			callback.surfaceDestroyed(surface);
			assertFalse(thread.isAlive());
			callback.surfaceCreated(surface);
		}
		assertEquals(Thread.State.NEW, b.thread().getState());
	}

	@Test
	public void threeByThreePlays() throws Exception {
		plays(R.id.three, move03.class, 625, 830);
	}

	@Test
	public void fourByFourPlays() throws Exception {
		plays(R.id.four, move04.class, 700, 1080);
	}

	@Test
	public void fiveByFivePlays() throws Exception {
		plays(R.id.five, move05.class, 670, 1180);
	}

	/**
	 * Taps on the board in play: out of line, in line along a row and a column both ways, during a
	 * slide, and the tap that solves it; then exit while shuffling, and start.
	 */
	private void followsTheRules(SurfaceView view, int exitX, int exitY, int shuffles)
			throws Exception {
		Board b = new Board(view);
		// Only the size is applied, with no surface, so no thread runs and each frame step comes
		// from settle.
		b.thread().getClass().getMethod("onSizeChanged", int.class, int.class)
				.invoke(b.thread(), 1080, 1920);
		int last = b.num("columns") - 1;
		b.state(PLAYING);

		// With the gap in the bottom-right cell, (0, 0) shares neither its row nor its column and
		// starts no slide.
		b.tap(0, 0);
		assertEquals(-1, b.moves());

		Object moving = b.tile(0, last);
		// The bottom row shifts one cell right; on 3x3 the count reads 3 and the tapped tile lands
		// at (1, 2). A tap mid-slide leaves the count alone.
		b.tap(0, last);
		assertEquals(last + 1, b.moves());
		b.tap(last, 0);
		assertEquals(last + 1, b.moves());
		b.settle();
		assertEquals(new Point(0, last), b.gap());
		assertSame(moving, b.tile(1, last));

		// Column case: the gap moves up to (0, 0) and the tile whose home is (0, 0) sits just
		// below it; the next tap brings the gap back down.
		b.tap(0, 0);
		b.settle();
		assertEquals(new Point(0, 0), b.gap());
		assertEquals(new Point(0, 0), b.home(0, 1));
		b.tap(0, last);
		b.settle();
		assertEquals(new Point(0, last), b.gap());
		assertEquals(PLAYING, b.state());
		assertFalse(b.banner());

		// Sliding the row back puts every tile home, which ends play: state returns to idle and
		// the win flag is set.
		b.tap(last, last);
		b.settle();
		assertEquals(IDLE, b.state());
		assertTrue(b.banner());
		allHome(b, last);

		// While shuffling, a touch on exit changes nothing.
		b.state(SHUFFLING);
		b.touch(exitX, exitY);
		assertEquals(SHUFFLING, b.state());

		// After one slide scrambles the board, a touch 150 pixels above exit, where plays finds
		// start, puts every tile home, clears the win flag and sets the shuffle counter to 10 on
		// 3x3 and 4x4 or 20 on 5x5.
		b.state(PLAYING);
		b.tap(1, last);
		b.settle();
		b.touch(exitX, exitY - 150);
		assertEquals(SHUFFLING, b.state());
		assertEquals(shuffles, b.shuffles());
		allHome(b, last);
		assertFalse(b.banner());
	}

	private static void allHome(Board b, int last) throws Exception {
		for (int c = 0; c <= last; c++) {
			for (int r = 0; r <= last; r++) {
				assertEquals(new Point(c, r), b.home(c, r));
			}
		}
	}

	@Test
	public void threeByThreeRules() throws Exception {
		followsTheRules(new CPpView(RuntimeEnvironment.getApplication()), 625, 980, 10);
	}

	@Test
	public void fourByFourRules() throws Exception {
		followsTheRules(new CPpView2(RuntimeEnvironment.getApplication()), 700, 1230, 10);
	}

	@Test
	public void fiveByFiveRules() throws Exception {
		followsTheRules(new CPpView3(RuntimeEnvironment.getApplication()), 670, 1330, 20);
	}
}
