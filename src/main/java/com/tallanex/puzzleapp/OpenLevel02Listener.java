package com.tallanex.puzzleapp;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

class OpenLevel02Listener implements View.OnClickListener
{final MainActivity subl;
OpenLevel02Listener(MainActivity subl)
{
this.subl = subl;
}
@Override
public void onClick(final View v)
{
((Vibrator) subl.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(40);
// After a 40 ms vibration, the click plays at full volume on both sides, without looping, at
// normal rate.
subl.soundPool.play(subl.clickSoundId, 1, 1, 0, 0, 1);
Intent createsubl = new Intent(subl, move02.class);
subl.startActivity(createsubl);
}
}
