/*
 * Describes st_connection_data, which holds an aid string and a binary content blob per row.
 */
package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;

public class StConnectionTable implements DbTable {
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getTableName() {
        return "st_connection_data";
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE if not exists st_connection_data (_id INTEGER PRIMARY KEY AUTOINCREMENT,aid TEXT,"
                + "content BLOB);";
    }

    @Override
    public String[] getUpgradeSql(int oldVersion, int newVersion) {
        // The 1 to 2 step reuses the create statement, and its if not exists clause makes it a
        // no-op when the table is already there; other version pairs get null.
        if (oldVersion == 1 && newVersion == 2) {
            return new String[] {
                    "CREATE TABLE if not exists st_connection_data (_id INTEGER PRIMARY KEY AUTOINCREMENT,aid TEXT,"
                            + "content BLOB);"
            };
        }
        return null;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {
    }
}
