package com.tallanex.puzzleapp;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

//Listener from move02 class that opens the 1-to-50 game
class Move02StartListener implements View.OnClickListener
{final move02 subl;
Move02StartListener(move02 subl)
{
this.subl = subl;
}
@Override
public void onClick(final View v)
{
((Vibrator) subl.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(40);
subl.soundPool.play(subl.clickSoundId, 1, 1, 0, 0, 1);
Intent createsubl = new Intent(subl, move02_02.class);
subl.startActivity(createsubl);
}
}
