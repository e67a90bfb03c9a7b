package com.tallanex.puzzleapp;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

//Listener from MainActivity class that opens move00
class OpenLevel00Listener implements View.OnClickListener
{	final MainActivity activ;
	OpenLevel00Listener(MainActivity subl) { activ = subl; }
	@Override
	public void onClick(final View v) {
		((Vibrator) activ.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(40);
    	// After a 40 ms vibration, the click plays at full left and right volume, priority 0, no
    	// loop, normal rate.
    	activ.soundPool.play(activ.clickSoundId, 1, 1, 0, 0, 1);
		Intent cactivity = new Intent(activ, move00.class);
		activ.startActivity(cactivity);
		}
}
