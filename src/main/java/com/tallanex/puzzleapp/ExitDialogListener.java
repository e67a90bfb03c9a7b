package com.tallanex.puzzleapp;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener 
{final MainActivity activ;
ExitDialogListener(MainActivity subl)
{
activ = subl;
}
@Override
public void onClick(final DialogInterface dib, final int whichBtn)
{
	// Runs for any dialog button, since whichBtn is ignored. The task goes to the background
	// before the activity finishes.
	activ.moveTaskToBack(true);
	activ.finish();
	}
}
