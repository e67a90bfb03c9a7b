/*
 * On tap, the move00 screen vibrates for 40 ms, plays its click sound and starts the help activity
 * on top of itself.
 */
package com.tallanex.puzzleapp;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

//Listener from move00 class that opens the help screen
class OpenHelpListener implements View.OnClickListener
{    final move00 activity;
    OpenHelpListener(move00 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        ((Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(40);
        // Full volume on both channels, priority 0, no loop (0) and normal playback rate (1).
        activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
        Intent intent = new Intent(activity, help.class);
        activity.startActivity(intent);
    }
}
