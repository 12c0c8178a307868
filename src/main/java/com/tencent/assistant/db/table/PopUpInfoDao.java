/*
 * Declares the schema of pop_up_info_table, which holds a showTime and a cycle integer per row,
 * and supplies its create and upgrade SQL through the DbTable methods. No query or write methods
 * are defined here.
 */
package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 弹框信息数据库表，记录弹框弹出的时间与循环周期
 */
public class PopUpInfoDao implements DbTable {

    private ArrayList popUpList = new ArrayList();

    private ArrayList shownList = new ArrayList();

    public PopUpInfoDao() {
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getTableName() {
        return "pop_up_info_table";
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE if not exists pop_up_info_table" + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "showTime INTEGER,cycle INTEGER);";
    }

    @Override
    public String[] getUpgradeSql(int oldVersion, int newVersion) {
        // Any upgrade that targets version 4 returns the same "if not exists" create statement. A
        // database reaching version 4 gains the table whatever its old version was, and an
        // existing table is left as it is.
        if (newVersion == 4) {
            return new String[] { "CREATE TABLE if not exists pop_up_info_table" + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "showTime INTEGER,cycle INTEGER);" };
        }
        return null;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {

    }
}
