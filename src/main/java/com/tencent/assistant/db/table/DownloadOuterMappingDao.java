/*
 * Keeps a download_outer_mapping table that links each downloadTicket to a packageName,
 * versionCode and chanelId, in the same DownloadDbHelper database as downloadsinfo. save tries
 * updateRow on the ticket and inserts when no row changed, and parseCursor and fillContentValues
 * mirror each other's columns. getCreateSql defines the full table, while onUpgrade's 1 to 2 step
 * creates it and fills it from existing downloadsinfo rows.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.DownloadDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.download.DownloadOuterMapping;

import java.util.ArrayList;
import java.util.List;

public class DownloadOuterMappingDao implements DbTable {
    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public String getTableName() {
        return "download_outer_mapping";
    }

    @Override
    public String getCreateSql() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("CREATE TABLE IF NOT EXISTS ").append("download_outer_mapping").append(" (");
        buffer.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        buffer.append(",").append("downloadTicket").append(" TEXT");
        buffer.append(",").append("packageName").append(" TEXT");
        buffer.append(",").append("versionCode").append(" INTEGER");
        // The column name chanelId must match the literal SQL in onUpgrade and the field read in
        // parseCursor.
        buffer.append(",").append("chanelId").append(" INTEGER");
        return buffer.append(");").toString();
    }

    @Override
    public String[] getUpgradeSql(int oldVersion, int newVersion) {
        // No ALTER steps exist for this table; its only migration is done in onUpgrade.
        return null;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {
        if (oldVersion == 1 && newVersion == 2) {
            // Creates the table with the same columns as getCreateSql, so the copy below has a
            // target even when the table is missing; the step needs downloadsinfo to exist in the
            // same database already.
            String createSql = "CREATE TABLE IF NOT EXISTS download_outer_mapping (_id INTEGER PRIMARY KEY AUTOINCREMENT,downloadTicket TEXT,packageName TEXT,versionCode INTEGER,chanelId INTEGER);";
            db.execSQL(createSql);

            // 从downloadsinfo复制已有记录，chanelId 置为 0
            String insertSql = "INSERT INTO download_outer_mapping"
                    + "( downloadTicket,"
                    + "packageName,"
                    + "versionCode,"
                    + "chanelId )"
                    + " SELECT " + "downloadTicket, " + "packageName, "
                    + "versionCode, " + 0
                    + " FROM downloadsinfo;";
            // Every downloadsinfo row is copied, and downloadTicket has no UNIQUE constraint here,
            // so nothing merges rows that share a ticket.
            db.execSQL(insertSql);
        }
    }

    public DownloadOuterMapping parseCursor(Cursor cursor) {
        DownloadOuterMapping mapping = null;
        // Returns null only for a null or empty cursor; otherwise it reads the current row, which
        // the caller must have positioned.
        if (cursor != null && cursor.getCount() > 0) {
            mapping = new DownloadOuterMapping();
            mapping.downloadTicket = cursor.getString(cursor.getColumnIndexOrThrow("downloadTicket"));
            mapping.packageName = cursor.getString(cursor.getColumnIndexOrThrow("packageName"));
            mapping.versionCode = (int) cursor.getLong(cursor.getColumnIndexOrThrow("versionCode"));
            mapping.chanelId = cursor.getInt(cursor.getColumnIndexOrThrow("chanelId"));
        }
        return mapping;
    }

    public void fillContentValues(ContentValues values, DownloadOuterMapping mapping) {
        if (mapping != null) {
            values.put("downloadTicket", mapping.downloadTicket);
            values.put("packageName", mapping.packageName);
            values.put("versionCode", mapping.versionCode);
            values.put("chanelId", mapping.chanelId);
        }
    }

    public SqliteHelper getHelper() {
        return DownloadDbHelper.get(AstApp.getInstance());
    }

    /**
     * A null mapping is ignored. Otherwise it updates, then inserts keyed on downloadTicket, and
     * any exception is logged and swallowed.
     */
    public void save(DownloadOuterMapping mapping) {
        if (mapping != null) {
            try {
                SQLiteDatabase db = getHelper().getWritableDatabase();
                int update = updateRow(mapping, db);
                if (update <= 0) {
                    ContentValues values = new ContentValues();
                    fillContentValues(values, mapping);
                    db.insert("download_outer_mapping", null, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the number of rows changed, 0 when no row has the ticket, -1 for a null mapping and
     * -2 on exception; save inserts for anything but a positive count. Every row sharing the
     * ticket is overwritten.
     */
    public int updateRow(DownloadOuterMapping mapping, SQLiteDatabase db) {
        int code = -1;
        if (mapping == null) {
            return code;
        }
        try {
            ContentValues values = new ContentValues();
            fillContentValues(values, mapping);
            code = db.update("download_outer_mapping", values, "downloadTicket = ?", new String[]{
                    mapping.downloadTicket
            });
        } catch (Exception e) {
            e.printStackTrace();
            code = -2;
        }
        return code;
    }

    /**
     * Null or empty tickets are ignored; every row with the ticket is removed.
     */
    public void deleteByTicket(String ticket) {
        if (!TextUtils.isEmpty(ticket)) {
            SQLiteDatabase db = getHelper().getWritableDatabase();
            db.delete("download_outer_mapping", "downloadTicket = ?", new String[]{ticket});
        }
    }

    /**
     * Returns a raw list of DownloadOuterMapping, newest first. An empty table gives an empty
     * list, and an exception partway keeps the rows already added.
     */
    public List queryAll() {
        List vector = new ArrayList();
        SQLiteDatabase db = getHelper().getReadableDatabase();
        String sql = "select * from download_outer_mapping order by _id desc";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (true) {
                    vector.add(parseCursor(cursor));
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return vector;
    }
}
