/*
 * Persists the download engine's task state in a SQLite table reached through DownloadDbHelper.
 * Each row is keyed by the pair (type, id). One method writes a run's setup columns, updating the
 * row if it exists and inserting it otherwise. The narrower setters each change only their own
 * columns through the shared update helper, so they do nothing until that row exists. findTask
 * rebuilds a DownloadTask from a row. Database errors are printed and swallowed, never thrown to
 * callers.
 */
package com.tencent.download2.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.DownloadDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.db.table.DbTable;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.download2.DownloadTask;
import com.tencent.download2.UrlRecord;

import java.util.List;

/**
 * Engine records of download tasks in tbl_download, one row per category (type) and fileKey (id).
 * downloadsinfo joins it on downloadTicket = id to read progress, sizes and the save path.
 */
public class TaskStorage implements DbTable {

	/**
	 * The version stays 1 and upgrades do nothing. A column added to getCreateSql therefore
	 * reaches only tables created from scratch, because CREATE TABLE IF NOT EXISTS leaves an
	 * existing table as it is.
	 */
	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {
	}

	@Override
	public String[] getUpgradeSql(int oldVersion, int newVersion) {
		return null;
	}

	@Override
	public String getTableName() {
		return "tbl_download";
	}

	@Override
	public String getCreateSql() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("CREATE TABLE IF NOT EXISTS ").append("tbl_download").append(" (");
		buffer.append("id").append(" TEXT");
		buffer.append(",").append("type").append(" INTEGER");
		buffer.append(",").append("urls").append(" TEXT");
		buffer.append(",").append("status").append(" INTEGER");
		buffer.append(",").append("priority").append(" INTEGER");
		buffer.append(",").append("save_dir").append(" TEXT");
		buffer.append(",").append("save_name").append(" TEXT");
		// A new row starts with 0 bytes received, a total of -1 and a last_modify of -1 until the
		// progress and size setters fill them.
		buffer.append(",").append("received_length").append(" INTEGER DEFAULT 0");
		buffer.append(",").append("total_length").append(" INTEGER DEFAULT -1");
		buffer.append(",").append("last_modify").append(" INTEGER DEFAULT -1");
		// verified defaults to 1, so a row inserted by insertRecord reads back as verified until
		// updateSize says otherwise.
		buffer.append(",").append("verified").append(" INTEGER DEFAULT 1");
		buffer.append(",").append("records").append(" BLOB");
		// Because the key is composite, the same id can appear once per type. insertRecord relies
		// on this to decide between update and insert.
		buffer.append(",").append("PRIMARY KEY (type, id)");
		return buffer.append(");").toString();
	}

	public SqliteHelper getHelper() {
		return DownloadDbHelper.get(AstApp.getInstance());
	}

	/**
	 * The stored record as a task (not started, with no listeners), or null.
	 */
	public DownloadTask findTask(int category, String fileKey) {
		// A null key returns null before any query is made.
		if (fileKey == null)
			return null;
		DownloadTask task = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getHelper().getReadableDatabase();
			cursor = db.query("tbl_download", null, "type = ? and id = ?",
					new String[] { String.valueOf(category), fileKey }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				task = new DownloadTask();
				task.category = category;
				task.fileKey = fileKey;
				task.urls = TextUtil.String2List(cursor.getString(cursor.getColumnIndexOrThrow("urls")));
				// status and priority are stored as enum ordinals. Reordering either enum changes
				// how existing rows are read back.
				task.status = DownloadTask.STATUS.values()[cursor.getInt(cursor.getColumnIndexOrThrow("status"))];
				task.priority = DownloadTask.PRIORITY.values()[cursor.getInt(cursor.getColumnIndexOrThrow("priority"))];
				task.saveDir = cursor.getString(cursor.getColumnIndexOrThrow("save_dir"));
				task.fileName = cursor.getString(cursor.getColumnIndexOrThrow("save_name"));
				task.downloadedBytes = cursor.getLong(cursor.getColumnIndexOrThrow("received_length"));
				// completedBytes starts out equal to the stored received length.
				task.completedBytes = task.downloadedBytes;
				task.totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("total_length"));
				task.lastModifiedRecord = cursor.getLong(cursor.getColumnIndexOrThrow("last_modify"));
				task.verified = cursor.getInt(cursor.getColumnIndexOrThrow("verified")) != 0;
				// UrlRecord.deserialize turns a null or unreadable blob into an empty list, so
				// records is never null here.
				task.records = UrlRecord.deserialize(cursor.getBlob(cursor.getColumnIndexOrThrow("records")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including after an exception.
			if (cursor != null) {
				cursor.close();
			}
		}
		return task;
	}

	/**
	 * Starts the record afresh for a run: progress columns are kept when the row exists, the rest
	 * is replaced.
	 */
	public void insertRecord(int category, String fileKey, List urls, int status, int priority, String saveDir,
			String fileName) {
		ContentValues values = new ContentValues();
		// Null urls are stored as an empty string.
		values.put("urls", urls == null ? "" : TextUtil.List2String(urls));
		values.put("status", status);
		values.put("priority", priority);
		values.put("save_dir", saveDir);
		values.put("save_name", fileName);
		// update returns 0 when no row matches and -1 on an error, and both cases fall through to
		// the insert. Progress, size, verified and records are not in values, so an existing row
		// keeps them and a new row gets the column defaults.
		if (update(category, fileKey, values) <= 0) {
			// The key columns are added only for the insert, because the update already matched
			// them through its where clause.
			values.put("type", category);
			values.put("id", fileKey);
			try {
				getHelper().getWritableDatabase().insert("tbl_download", null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void deleteRecord(int category, String fileKey) {
		try {
			getHelper().getWritableDatabase().delete("tbl_download", "type = ? and id = ?",
					new String[] { String.valueOf(category), fileKey });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * records holds the bytes from UrlRecord.serialize. If the row is missing, nothing is stored.
	 */
	public void saveRecords(int category, String fileKey, byte[] records) {
		ContentValues values = new ContentValues();
		values.put("records", records);
		update(category, fileKey, values);
	}

	public void updateStatus(int category, String fileKey, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		update(category, fileKey, values);
	}

	public void updateSize(int category, String fileKey, long totalSize, boolean verified) {
		ContentValues values = new ContentValues();
		values.put("total_length", totalSize);
		// The flag is stored as 1 or 0, and findTask reads any nonzero value back as true.
		values.put("verified", verified ? 1 : 0);
		update(category, fileKey, values);
	}

	/**
	 * lastModified is the file's modification time after the write, -1 if there is no file.
	 */
	public void updateProgress(int category, String fileKey, long receivedLength, long lastModified) {
		ContentValues values = new ContentValues();
		values.put("received_length", receivedLength);
		values.put("last_modify", lastModified);
		update(category, fileKey, values);
	}

	/**
	 * Rows changed, or -1 on an error.
	 */
	private int update(int category, String fileKey, ContentValues values) {
		try {
			// category is bound as its decimal text. SQLite converts it by the INTEGER column's
			// affinity before comparing.
			return getHelper().getWritableDatabase().update("tbl_download", values, "type = ? and id = ?",
					new String[] { String.valueOf(category), fileKey });
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
