package com.tallanex.puzzleapp;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

//Listener from move01 class that opens the 3x3 puzzle
class ThreeButtonListener implements View.OnClickListener
{final move01 subl;
ThreeButtonListener(move01 subl)
{
this.subl = subl;
}
@Override
public void onClick(final View v)
{
((Vibrator) subl.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(40);
subl.soundPool.play(subl.clickSoundId, 1, 1, 0, 0, 1);
Intent createsubl = new Intent(subl, move03.class);
subl.startActivity(createsubl);
}
}
