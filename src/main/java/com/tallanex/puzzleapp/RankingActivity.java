/*
 * Reads every row from the rank store into strings of name, two spaces and seconds, closes the
 * cursor, then shows them in a list view that is the whole content.
 */
package com.tallanex.puzzleapp;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tallanex.data.RankDb;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the stored names and times, fastest first, under the title passed as the extra "text".
 */
public class RankingActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("text"));

		ArrayList<String> lines = new ArrayList<String>();
		Cursor ranks = RankDb.getInstance(this).getRanks();
		while (ranks.moveToNext()) {
			// Milliseconds become seconds in seven characters with three decimals and leading
			// zeros: 9005 gives 009.005, 61250 gives 061.250.
			lines.add(ranks.getString(0) + "  "
					+ String.format(Locale.US, "%07.3f", ranks.getLong(1) / 1000.0));
		}
		ranks.close();

		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
		setContentView(list);
	}
}
