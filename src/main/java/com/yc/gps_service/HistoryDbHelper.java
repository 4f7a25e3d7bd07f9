/*
 * Opens the SQLite database "tracker" at version 1 and creates a single history table whose rows
 * pair an autoincrement id with a BLOB of packet bytes. WorkerService inserts these rows, reads
 * them oldest first and deletes them.
 */
package com.yc.gps_service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class HistoryDbHelper extends SQLiteOpenHelper{

	public HistoryDbHelper(Context context) {
		super(context, "tracker", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("DBHelper", "Creating tables");
		String id = "id integer primary key autoincrement";
		String table = "history (" + id + "," + "data BLOB" + ")";
		db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
