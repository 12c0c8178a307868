/*
 * Provides one shared SqliteHelper for the statistics database, opened under a fixed file name. It
 * lists three table classes (report, user action log, connection) for the base helper and reports
 * schema version 3. Callers reach it through get(), which builds it on first use and reuses it
 * afterwards.
 */
package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.table.StConnectionTable;
import com.tencent.assistant.db.table.ReportDatabase;
import com.tencent.assistant.db.table.UserActionLogTable;

public class StatDbHelper extends SqliteHelper {
    private static final String DB_NAME = "mobile_ast_stat.db";
    private static final int DB_VERSION = 3;
    private static SqliteHelper instance = null;
    private static final String TAG = StatDbHelper.class.getSimpleName();
    /**
     * getTables returns this same array object on every call, so callers share one array.
     */
    @SuppressWarnings("rawtypes")
	private static final Class[] TABLESS = {ReportDatabase.class, UserActionLogTable.class, StConnectionTable.class};

    /**
     * Only version is honoured; the database is always DB_NAME with a null cursor factory,
     * whatever name or factory is passed.
     */
    public StatDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, null, version);
    }

    /**
     * The helper is built on the first call under the class lock, and that call's Context is the
     * one it keeps.
     */
    public static synchronized SqliteHelper get(Context context) {
        SqliteHelper sqliteHelper;
        synchronized (StatDbHelper.class) {
            if (instance == null) {
                instance = new StatDbHelper(context, DB_NAME, null, 3);
            }
            sqliteHelper = instance;
        }
        return sqliteHelper;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
	@Override
    public Class[] getTables() {
        return TABLESS;
    }

    @Override
    public int getDBVersion() {
        return 3;
    }
}
