package com.tallanex.puzzleapp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen of the 4x4 sliding puzzle: it shows the board's surface view.
 */
public class move04 extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new CPpView2(this));
	}
}
