/*
 * Buzzes for 40 ms and plays move02's click sound once, at full volume on both sides and unlooped,
 * then starts move02_02.
 */
package com.tallanex.puzzleapp;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

//Listener from move02 class that opens the 1-to-50 game
class Move02StartListener implements View.OnClickListener
{final move02 activity;
Move02StartListener(move02 activity)
{
this.activity = activity;
}
@Override
public void onClick(final View v)
{
((Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(40);
activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
Intent intent = new Intent(activity, move02_02.class);
activity.startActivity(intent);
}
}
