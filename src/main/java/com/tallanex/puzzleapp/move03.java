package com.tallanex.puzzleapp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen of the 3x3 sliding puzzle: it shows the board's surface view.
 */
public class move03 extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new CPpView(this));
	}
}
