package com.tallanex.puzzleapp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen of the 5x5 sliding puzzle: it shows the board's surface view.
 */
public class move05 extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new CPpView3(this));
	}
}
