/*
 * Stores a list of package names in recentTask_table, one row per name. insertAll replaces the
 * table's contents, queryAll reads them back, and clear empties the table. All three reach the
 * database through the shared AstDbHelper returned by getHelper.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecentTaskDao implements DbTable {
    public RecentTaskDao() {
    }

    public RecentTaskDao(Context context) {
    }

    public SqliteHelper getHelper() {
        return AstDbHelper.get(AstApp.getInstance());

    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE if not exists recentTask_table"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,packageName Text);";
    }

    @Override
    public String[] getUpgradeSql(int oldVersion,int newVersion) {
        return null;
    }

    @Override
    public String getTableName() {
        return "recentTask_table";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    /**
     * A null or empty list returns 0 and leaves the stored rows alone. Otherwise the table is
     * cleared first, and each name is inserted separately, without a transaction.
     * SQLiteDatabase.insert returns -1 on failure, so a failed name is skipped rather than thrown.
     * With three names and one failure, two rows remain and 2 is returned.
     */
    public synchronized int insertAll(List pkgList) {
        int count = 0;

        if (pkgList == null || pkgList.size() == 0) {
            return count;
        }

        // 先清除表里所有记录
        clear();

        SQLiteDatabase md = getHelper().getWritableDatabase();
        Iterator things = pkgList.iterator();
        while (things.hasNext()) {
            String curdata = (String) things.next();
            ContentValues values = new ContentValues();
            values.put("packageName", curdata);
            long rowId = md.insert(getTableName(), null, values);
            if (rowId != -1) {
                count++;
            }
        }

        return count;
    }

    public List queryAll() {
        List result = new ArrayList();
        SQLiteDatabase md = getHelper().getReadableDatabase();
        Cursor c = null;
        try {
            // No orderBy is given, so callers should not rely on getting names back in insertion
            // order. Exceptions are printed and swallowed, so a failure yields a partial or empty
            // list.
            c = md.query(getTableName(), null, null, null, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        result.add(c.getString(c.getColumnIndex("packageName")));
                    } while (c.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return result;
    }

    /**
     * A null where clause removes every row. The return value is whatever SQLiteDatabase.delete
     * reports.
     */
    public int clear() {
        SQLiteDatabase md = getHelper().getWritableDatabase();
        int result = md.delete(getTableName(), null, null);
        return result;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {
    }
}
