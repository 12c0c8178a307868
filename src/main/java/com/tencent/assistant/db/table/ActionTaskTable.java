/*
 * Describes the version-1 schema of action_task_table, one row per package and version with an
 * action string and an integer result; it supplies no upgrade statements, and its upgrade hook
 * does nothing.
 */
package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;

public class ActionTaskTable implements DbTable {
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getTableName() {
        return "action_task_table";
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE if not exists action_task_table( _id INTEGER PRIMARY KEY AUTOINCREMENT, packageName TEXT , version TEXT,action TEXT, result INTEGER);";
    }

    @Override
    public String[] getUpgradeSql(int oldversion, int newversion) {
        return null;
    }

    @Override
    public void onUpgrade(int oldversion, int newversion, SQLiteDatabase db) {
    }
}
