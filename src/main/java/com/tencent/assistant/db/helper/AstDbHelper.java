package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.table.AppTrafficTable;
import com.tencent.assistant.db.table.AppUpdateIgnoreTable;
import com.tencent.assistant.db.table.LocalAppInfoDao;
import com.tencent.assistant.db.table.RecentTaskDao;
import com.tencent.assistant.db.table.SettingsTable;
import com.tencent.assistant.db.table.SplashInfoTable;

/**
 * Helper for the main database file: settings, installed apps, ignored updates, traffic, splash
 * entries and recent tasks.
 */
public class AstDbHelper extends SqliteHelper {
    private static final String DB_NAME = "mobile_ast.db";
    /**
     * Version 3 added local_appinfo.grayVersionCode.
     */
    private static final int DB_VERSION = 3;
    private static SqliteHelper instance = null;
    @SuppressWarnings("rawtypes")
    private static final Class[] TABLESS = {SettingsTable.class, LocalAppInfoDao.class, AppUpdateIgnoreTable.class,
            AppTrafficTable.class, SplashInfoTable.class, RecentTaskDao.class};

    public AstDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, null, version);
    }

    /**
     * Lazily builds one shared instance. Only the context of the first call is used.
     */
    public static synchronized SqliteHelper get(Context context) {
        if (instance == null) {
            instance = new AstDbHelper(context, DB_NAME, null, DB_VERSION);
        }
        return instance;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Class[] getTables() {
        return TABLESS;
    }

    @Override
    public int getDBVersion() {
        return DB_VERSION;
    }
}
