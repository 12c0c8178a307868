/*
 * Stores ignored update entries in appupdate_ignore, one row per UpdateKey with package name,
 * version code and signature. add inserts a row, remove deletes rows matching package and version
 * code, and getAll reads every row back through parseRow. All three are synchronized on the
 * instance and reach the database through getHelper.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.module.update.UpdateKey;

import java.util.ArrayList;

public class AppUpdateIgnoreTable implements DbTable {

    public AppUpdateIgnoreTable() {
    }

    public AppUpdateIgnoreTable(Context context) {
    }

    /**
     * The signature is kept in the versionName column, so add and parseRow must both use that same
     * mapping.
     */
    protected UpdateKey parseRow(Cursor cursor) {
        UpdateKey key = new UpdateKey();
        key.packageName = cursor.getString(cursor.getColumnIndex("packagename"));
        key.versionCode = cursor.getInt(cursor.getColumnIndex("versionCode"));
        key.signature = cursor.getString(cursor.getColumnIndex("versionName"));
        return key;
    }

    public synchronized ArrayList<UpdateKey> getAll() {
        Cursor cursor = null;
        ArrayList<UpdateKey> list = new ArrayList<>();
        SQLiteDatabase db = getHelper().getReadableDatabase();
        try {
            cursor = db.query("appupdate_ignore", null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(parseRow(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // On any query error the rows read so far are returned, and the finally block still
            // closes the cursor.
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns true when insert yields a row id; no duplicate check or unique constraint exists, so
     * adding the same key twice stores two rows.
     */
    public synchronized boolean add(UpdateKey key) {
        ContentValues cv = new ContentValues();
        cv.put("packagename", key.packageName);
        cv.put("versionCode", key.versionCode);
        cv.put("versionName", key.signature);
        return getHelper().getWritableDatabase().insert("appupdate_ignore", null, cv) != -1;
    }

    /**
     * Returns how many rows were deleted; the signature is not part of the match, so every row
     * with this package and version code is removed whatever signature it holds.
     */
    public synchronized int remove(UpdateKey key) {
        return getHelper().getWritableDatabase().delete(
                "appupdate_ignore", "packagename = ? and versionCode = ?",
                new String[] {key.packageName, Integer.toString(key.versionCode)});
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getTableName() {
        return "appupdate_ignore";
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE if not exists appupdate_ignore "
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "packagename TEXT,"
                + "versionCode INTEGER,"
                + "versionName TEXT"
                + ");";
    }

    @Override
    public String[] getUpgradeSql(int oldVersion, int newVersion) {
        return null;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    public SqliteHelper getHelper() {
        return AstDbHelper.get(AstApp.getInstance());
    }
}
