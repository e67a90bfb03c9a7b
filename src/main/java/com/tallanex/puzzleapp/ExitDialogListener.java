/*
 * Clicking the dialog button sends the app's task to the background and then finishes
 * MainActivity.
 */
package com.tallanex.puzzleapp;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener 
{final MainActivity activity;
ExitDialogListener(MainActivity activity)
{
this.activity = activity;
}
@Override
public void onClick(final DialogInterface dialog, final int whichBtn)
{
	activity.moveTaskToBack(true);
	activity.finish();
	}
}
