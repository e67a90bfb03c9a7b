package com.tallanex.puzzleapp;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

class OpenLevel01Listener implements View.OnClickListener
{final move00 subl;
OpenLevel01Listener(move00 subl)
{
this.subl = subl;
}
@Override
public void onClick(final View v)
{
((Vibrator) subl.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(40);
// After a 40 ms vibration, the click plays at full volume on both sides, priority 0, no loop, rate
// 1.
subl.soundPool.play(subl.clickSoundId, 1, 1, 0, 0, 1);
Intent createsubl = new Intent(subl, move01.class);
subl.startActivity(createsubl);
}
}
