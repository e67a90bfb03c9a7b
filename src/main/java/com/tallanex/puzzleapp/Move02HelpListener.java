/*
 * Before help2 is started, the device buzzes for 40 ms and move02's click sound plays once at full
 * volume in both channels, without looping.
 */
package com.tallanex.puzzleapp;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

//Listener from move02 class that opens its help screen
class Move02HelpListener implements View.OnClickListener
{final move02 activity;
Move02HelpListener(move02 activity)
{
this.activity = activity;
}
@Override
public void onClick(final View v)
{
((Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(40);
activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
Intent intent = new Intent(activity, help2.class);
activity.startActivity(intent);
}
}
