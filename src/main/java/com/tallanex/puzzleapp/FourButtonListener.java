/*
 * Feedback comes before navigation: a 40 ms buzz plus one play of move01's click sound, both
 * channels at full volume, no loop, normal rate; then move04 is started.
 */
package com.tallanex.puzzleapp;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

//Listener from move01 class that opens the 4x4 puzzle
class FourButtonListener implements View.OnClickListener
{final move01 activity;
FourButtonListener(move01 activity)
{
this.activity = activity;
}
@Override
public void onClick(final View v)
{
((Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(40);
activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
Intent intent = new Intent(activity, move04.class);
activity.startActivity(intent);
}
}
