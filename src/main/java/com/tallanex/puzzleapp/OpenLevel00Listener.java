/*
 * A tap in MainActivity triggers a 40 ms vibration, plays the click sound once at full volume and
 * normal rate, and launches the move00 activity.
 */
package com.tallanex.puzzleapp;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

//Listener from MainActivity class that opens move00
class OpenLevel00Listener implements View.OnClickListener
{	final MainActivity activity;
	OpenLevel00Listener(MainActivity activity) { this.activity = activity; }
	@Override
	public void onClick(final View v) {
		((Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(40);
    	// Uses the activity's SoundPool and sound id, which must already be loaded before a click
    	// arrives.
    	activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
		Intent intent = new Intent(activity, move00.class);
		activity.startActivity(intent);
		}
}
