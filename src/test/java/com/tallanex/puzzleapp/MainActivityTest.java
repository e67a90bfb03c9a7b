/*
 * Robolectric checks of the main menu: the app starts through its launcher intent, each menu
 * button is judged by the activity it starts, and back raises a dialog whose yes button finishes
 * the activity.
 */
package com.tallanex.puzzleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity. */
	static MainActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		// Resolving the launch intent through the package manager checks that the manifest
		// declares MainActivity as the launcher entry, not only that it can be built.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void launcherStartsMainMenuWhoseButtonsOpenBothGames() {
		MainActivity main = launch();

		main.findViewById(R.id.puzzle).performClick();
		assertEquals(move00.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The shadow vibrator keeps the last vibration length, so 40 and the played click sound
		// show the puzzle button's feedback ran as well as its intent.
		assertEquals(40, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE))
				.getMilliseconds());
		assertTrue(shadowOf(main.soundPool).wasResourcePlayed(R.raw.bt02));

		main.findViewById(R.id.numbers).performClick();
		assertEquals(move02.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksAndYesLeaves() {
		MainActivity main = launch();
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(main.isFinishing());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Draining the main looper lets work queued by the click run before the finishing and
		// dismissal checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertFalse(dialog.isShowing());
	}
}
