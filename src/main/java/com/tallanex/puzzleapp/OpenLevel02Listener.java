/*
 * Clicking from MainActivity vibrates for 40 ms, plays the click sound once and starts the move02
 * activity.
 */
package com.tallanex.puzzleapp;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

class OpenLevel02Listener implements View.OnClickListener
{final MainActivity activity;
OpenLevel02Listener(MainActivity activity)
{
this.activity = activity;
}
@Override
public void onClick(final View v)
{
((Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(40);
// Relies on MainActivity having soundPool and clickSoundId set before this listener fires.
activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
Intent intent = new Intent(activity, move02.class);
activity.startActivity(intent);
}
}
