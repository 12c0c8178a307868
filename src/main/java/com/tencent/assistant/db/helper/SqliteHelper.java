package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.assistant.db.table.DbTable;

/**
 * Base of the app's database helpers. A subclass names its tables in getTables(); each table
 * class needs a public no-argument constructor and supplies its own create and upgrade SQL.
 */
public abstract class SqliteHelper extends SQLiteOpenHelper {

    public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The DbTable classes stored in this database.
     */
    @SuppressWarnings("rawtypes")
    public abstract Class[] getTables();

    public abstract int getDBVersion();

    @SuppressWarnings("rawtypes")
    private DbTable newTable(Class tableClass) {
        try {
            return (DbTable) tableClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create table " + tableClass.getName(), e);
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onCreate(SQLiteDatabase db) {
        Class[] tables = getTables();
        for (int i = 0; i < tables.length; i++) {
            db.execSQL(newTable(tables[i]).getCreateSql());
        }
    }

    /**
     * Each table runs its own upgrade statements for the version step and then its onUpgrade
     * hook. Without statements for the step, its create statement runs, which adds a missing
     * table (every create statement says "if not exists").
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Class[] tables = getTables();
        for (int i = 0; i < tables.length; i++) {
            DbTable table = newTable(tables[i]);
            String[] sqls = table.getUpgradeSql(oldVersion, newVersion);
            if (sqls != null) {
                for (int j = 0; j < sqls.length; j++) {
                    db.execSQL(sqls[j]);
                }
            } else {
                db.execSQL(table.getCreateSql());
            }
            table.onUpgrade(oldVersion, newVersion, db);
        }
    }
}
