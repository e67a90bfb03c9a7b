/*
 * Clicking from the move00 screen vibrates for 40 ms, plays the click sound once and starts the
 * move01 activity.
 */
package com.tallanex.puzzleapp;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

class OpenLevel01Listener implements View.OnClickListener
{final move00 activity;
OpenLevel01Listener(move00 activity)
{
this.activity = activity;
}
@Override
public void onClick(final View v)
{
((Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(40);
// Volumes 1 and 1, priority 0, loop 0 and rate 1 mean one normal-speed playback.
activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
Intent intent = new Intent(activity, move01.class);
activity.startActivity(intent);
}
}
