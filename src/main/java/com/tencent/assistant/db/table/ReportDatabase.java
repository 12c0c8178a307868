package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.db.helper.StatDbHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Statistics records waiting to be sent. Each row holds one encoded record under its report type;
 * the reporters query a batch per type and delete it by row id once the server has it.
 */
public class ReportDatabase implements DbTable {
    private static ReportDatabase instance;

    public ReportDatabase() {
    }

    public static synchronized ReportDatabase getInstance() {
        if (instance == null) {
            instance = new ReportDatabase();
        }
        return instance;
    }

    public SqliteHelper getHelper() {
        return StatDbHelper.get(AstApp.getInstance());
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getTableName() {
        return "report_data";
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE if not exists report_data (_id INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,data BLOB,time INTEGER);";
    }

    @Override
    public String[] getUpgradeSql(int oldVersion, int newVersion) {
        return null;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    /**
     * Stores one record. Null or empty data is not stored and gives false.
     */
    public synchronized boolean insert(byte type, byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("type", Byte.valueOf(type));
        values.put("data", data);
        values.put("time", Long.valueOf(System.currentTimeMillis()));
        return getHelper().getWritableDatabase().insert("report_data", null, values) != -1;
    }

    /**
     * Stores each byte[] of the list under the type in one transaction, skipping null and empty
     * ones. True when all were written; on an error nothing is kept.
     */
    public synchronized boolean insert(byte type, List list) {
        if (list == null) {
            return false;
        }
        SQLiteDatabase db = getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            long now = System.currentTimeMillis();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                byte[] data = (byte[]) iterator.next();
                if (data == null || data.length == 0) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("type", Byte.valueOf(type));
                values.put("data", data);
                values.put("time", Long.valueOf(now));
                if (db.insert("report_data", null, values) == -1) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The oldest records of the type, at most count of them: first holds their row ids (Long),
     * second their data (byte[]) in the same order. Both lists are empty when there are none.
     */
    public synchronized ListPair query(byte type, int count) {
        ListPair pair = new ListPair();
        pair.first = new ArrayList();
        pair.second = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = getHelper().getReadableDatabase().query("report_data", new String[] {"_id", "data"}, "type = ?",
                    new String[] {String.valueOf(type)}, null, null, "_id", String.valueOf(Math.max(0, count)));
            while (cursor.moveToNext()) {
                pair.first.add(Long.valueOf(cursor.getLong(0)));
                pair.second.add(cursor.getBlob(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pair;
    }

    /**
     * Deletes the rows whose ids (Long, as query returns them) are listed.
     */
    public synchronized void deleteItems(List ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            Iterator iterator = ids.iterator();
            while (iterator.hasNext()) {
                Object id = iterator.next();
                db.delete("report_data", "_id = ?", new String[] {String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
