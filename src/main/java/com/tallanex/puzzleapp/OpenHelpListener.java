package com.tallanex.puzzleapp;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

//Listener from move00 class that opens the help screen
class OpenHelpListener implements View.OnClickListener
{    final move00 subl;
    OpenHelpListener(move00 subl)
    {
        this.subl = subl;
    }

    @Override
    public void onClick(final View v)
    {
        ((Vibrator) subl.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(40);
        // After a 40 ms vibration, the click plays at full left and right volume, priority 0, no
        // loop, normal rate, before the help screen opens.
        subl.soundPool.play(subl.clickSoundId, 1, 1, 0, 0, 1);
        Intent createsubl = new Intent(subl, help.class);
        subl.startActivity(createsubl);
    }
}
