/*
 * Contract for one table's schema: its name, version, creation SQL, per-step upgrade statements,
 * and a data migration hook run with the open database.
 */
package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;

public abstract interface DbTable {
    public abstract int getVersion();

    public abstract void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db);

    public abstract String[] getUpgradeSql(int oldVersion, int newVersion);

    public abstract String getTableName();

    public abstract String getCreateSql();
}
