package com.tallanex.puzzleapp;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

//Listener from move02 class that opens its help screen
class Move02HelpListener implements View.OnClickListener
{final move02 subl;
Move02HelpListener(move02 subl)
{
this.subl = subl;
}
@Override
public void onClick(final View v)
{
((Vibrator) subl.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(40);
subl.soundPool.play(subl.clickSoundId, 1, 1, 0, 0, 1);
Intent createsubl = new Intent(subl, help2.class);
subl.startActivity(createsubl);
}
}
