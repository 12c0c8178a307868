package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;

import java.util.Map;

/**
 * Key/value store behind AppConfig. Each row is one setting, keyed by category and name; values
 * are kept as text.
 */
public class SettingsTable implements DbTable {
    public SettingsTable() {
    }

    public SettingsTable(Context context) {
    }

    public SqliteHelper getHelper() {
        return AstDbHelper.get(AstApp.getInstance());
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getTableName() {
        return "settings";
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE if not exists settings (_id INTEGER PRIMARY KEY AUTOINCREMENT,category TEXT,name TEXT,value TEXT,UNIQUE(category,name));";
    }

    @Override
    public String[] getUpgradeSql(int oldVersion, int newVersion) {
        return null;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    /**
     * Puts every stored setting into the map under category + "_" + name, as AppConfig looks
     * them up. Read errors are printed and leave the map with what was read so far.
     */
    @SuppressWarnings("unchecked")
    public void loadAll(Map map) {
        Cursor cursor = null;
        try {
            cursor = getHelper().getReadableDatabase().query("settings", new String[] {"category", "name", "value"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String value = cursor.getString(2);
                if (value != null) {
                    map.put(cursor.getString(0) + "_" + cursor.getString(1), value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Changes the value of an existing setting. False when there is no such row.
     */
    public synchronized boolean update(String category, String name, String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        return getHelper().getWritableDatabase().update("settings", values, "category = ? and name = ?", new String[] {category, name}) > 0;
    }

    /**
     * Adds a setting. False when the insert fails, e.g. because the row already exists.
     */
    public synchronized boolean insert(String category, String name, String value) {
        ContentValues values = new ContentValues();
        values.put("category", category);
        values.put("name", name);
        values.put("value", value);
        return getHelper().getWritableDatabase().insert("settings", null, values) != -1;
    }
}
