/*
 * Robolectric tests that open each screen, click its buttons and check which activity each click
 * starts. They also check that the screen's background MediaPlayer is started and looping, and how
 * help's player behaves on recreate, pause, resume and finish. Before each test a fake media info
 * provider is installed so the shadow players can be set up.
 */
package com.tallanex.puzzleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void music() {
		// Every data source is treated as 150 ms of media with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
	}

	static void opens(Activity from, int button, Class<?> screen) {
		from.findViewById(button).performClick();
		// getNextStartedActivity removes the intent it returns, so consecutive calls on one
		// activity each check only their own click.
		assertEquals(screen.getName(),
				shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	static void loops(MediaPlayer player) {
		assertEquals(State.STARTED, shadowOf(player).getState());
		assertTrue(player.isLooping());
	}

	@Test
	public void titleScreenPlaysMusicAndOpensLevelSelectAndHelp() {
		move00 title = Robolectric.buildActivity(move00.class).setup().get();
		loops(title.bgMusic);
		opens(title, R.id.newgame, move01.class);
		opens(title, R.id.help, help.class);
	}

	@Test
	public void numbersMenuOpensGameAndItsHelp() {
		move02 menu = Robolectric.buildActivity(move02.class).setup().get();
		opens(menu, R.id.start, move02_02.class);
		opens(menu, R.id.help_, help2.class);
	}

	@Test
	public void helpScreensShowTheirTextAndLoopMusicOnlyInFront() {
		ActivityController<help> first = Robolectric.buildActivity(help.class).setup();
		ActivityController<help2> second = Robolectric.buildActivity(help2.class).setup();
		assertEquals(first.get().getString(R.string.help_text), text(first.get()));
		assertEquals(second.get().getString(R.string.help2_text), text(second.get()));
		MediaPlayer turned = first.get().mp;
		// The old instance must have released its player (END), and the new instance must hold a
		// different, looping one.
		first.recreate();
		assertEquals(State.END, shadowOf(turned).getState());
		MediaPlayer music = first.get().mp;
		loops(music);
		loops(second.get().mp);

		first.pause();
		assertEquals(State.PAUSED, shadowOf(music).getState());
		first.resume();
		assertEquals(State.STARTED, shadowOf(music).getState());
		first.get().finish();
		// A pause after finish is expected to release the player, while the earlier plain pause
		// only pauses it.
		first.pause();
		assertEquals(State.END, shadowOf(music).getState());
	}

	private static String text(Activity screen) {
		ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
		// Assumes the screen's root view is a single TextView.
		return ((TextView) content.getChildAt(0)).getText().toString();
	}
}
