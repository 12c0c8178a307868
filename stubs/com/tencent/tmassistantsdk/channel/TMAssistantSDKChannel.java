/*
 * Stand-in for the app-assistant SDK's channel store: the items live in the app's SQLite database
 * "tmassistant_sdk_channel.db", table channel_data (_id INTEGER PRIMARY KEY AUTOINCREMENT,
 * type INTEGER, version INTEGER, start_time INTEGER, end_time INTEGER). The store is used without
 * a context, so it opens the database of the running application.
 */
package com.tencent.tmassistantsdk.channel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class TMAssistantSDKChannel {
	private static final String TABLE = "channel_data";
	private static DbHelper dbHelper;

	private static class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			super(context, "tmassistant_sdk_channel.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,"
					+ " version INTEGER, start_time INTEGER, end_time INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * All items, oldest first; an empty list when there are none.
	 */
	public List<TMAssistantSDKChannelDataItem> getChannelDataItemList() {
		List<TMAssistantSDKChannelDataItem> items = new ArrayList<TMAssistantSDKChannelDataItem>();
		Cursor cursor = db().query(TABLE, new String[] { "_id", "type", "version", "start_time", "end_time" },
				null, null, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				items.add(new TMAssistantSDKChannelDataItem(cursor.getLong(0), cursor.getInt(1), cursor.getInt(2),
						cursor.getLong(3), cursor.getLong(4)));
			}
		} finally {
			cursor.close();
		}
		return items;
	}

	/**
	 * Deletes the item with that identity; true when there was one.
	 */
	public boolean delDataItem(long dbIdentity) {
		return db().delete(TABLE, "_id=?", new String[] { String.valueOf(dbIdentity) }) > 0;
	}

	private static synchronized SQLiteDatabase db() {
		if (dbHelper == null) {
			dbHelper = new DbHelper(currentApplication());
		}
		return dbHelper.getWritableDatabase();
	}

	private static Context currentApplication() {
		try {
			return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			throw new IllegalStateException("no running application", e);
		}
	}
}
