/*
 * Builds the menu from its layout and loads one click sound into a pool kept in package-visible
 * fields. Each button gets a listener holding this activity. Back asks before leaving.
 */
package com.tallanex.puzzleapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.widget.Button;

/**
 * Main menu: one button opens the sliding puzzles, the other the 1-to-50 game. Back asks whether
 * to leave.
 */
public class MainActivity extends Activity {

	SoundPool soundPool;
	int clickSoundId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Volume keys then change the music stream, the same stream the pool plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.main);

		// The pool plays at most one sound at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		clickSoundId = soundPool.load(this, R.raw.bt02, 1);

		Button puzzle = (Button) findViewById(R.id.puzzle);
		puzzle.setOnClickListener(new OpenLevel00Listener(this));

		Button numbers = (Button) findViewById(R.id.numbers);
		numbers.setOnClickListener(new OpenLevel02Listener(this));
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this).setMessage(R.string.exit_question)
				.setPositiveButton(R.string.yes, new ExitDialogListener(this))
				.setNegativeButton(R.string.no, null).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing frees the loaded sound, so clickSoundId is no longer valid afterwards.
		soundPool.release();
	}
}
