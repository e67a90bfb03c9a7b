/*
 * Gives click feedback first, a 40 ms vibration and one unlooped, normal-speed play of move01's
 * click sound at full left and right volume, then starts move05 from move01.
 */
package com.tallanex.puzzleapp;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

//Listener from move01 class that opens the 5x5 puzzle
class FiveButtonListener implements View.OnClickListener
{final move01 activity;
FiveButtonListener(move01 activity)
{
this.activity = activity;
}
@Override
public void onClick(final View v)
{
((Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(40);
activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
Intent intent = new Intent(activity, move05.class);
activity.startActivity(intent);
}
}
