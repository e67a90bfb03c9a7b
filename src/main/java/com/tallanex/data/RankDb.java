/*
 * Keeps one process-wide SQLite handle on rank.db, whose table rank holds a row per name and time;
 * getInstance opens it on first use, addRank appends a row and getRanks reads every row back
 * ordered by time ascending.
 */
package com.tallanex.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The 1-to-50 game's ranking: one shared store of names and times in milliseconds.
 */
public class RankDb {
	private static RankDb instance = null;
	private final SQLiteDatabase db;

	private RankDb(Context context) {
		this.db = new SQLiteOpenHelper(context, "rank.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE rank (name TEXT, time INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	/**
	 * Synchronized so that two first calls cannot both open the database; keeping the application
	 * context avoids holding on to a caller's activity.
	 */
	public static synchronized RankDb getInstance(Context context) {
		if (instance == null) {
			instance = new RankDb(context.getApplicationContext());
		}
		return instance;
	}

	public void addRank(String name, long time) {
		this.db.execSQL("INSERT INTO rank (name, time) VALUES (?, ?)", new Object[] { name, time });
	}

	/**
	 * Name and time of every rank, fastest first.
	 */
	public Cursor getRanks() {
		return this.db.rawQuery("SELECT name, time FROM rank ORDER BY time", null);
	}
}
