/*
 * Provides one shared SqliteHelper for the download database, opened under a fixed file name. It
 * hands three table classes to the base helper through getTables and reports schema version 3.
 * Callers obtain it through get(), which creates it once and returns the same object afterwards.
 */
package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.table.DownloadInfoDao;
import com.tencent.assistant.db.table.DownloadOuterMappingDao;
import com.tencent.download2.storage.TaskStorage;

public class DownloadDbHelper extends SqliteHelper {
    private static final String DB_NAME = "mobile_ast_download2.db";
    private static final int DB_VERSION = 3;
    private static SqliteHelper instance = null;
    private static final String TAG = DownloadDbHelper.class.getSimpleName();
    /**
     * The same array object is returned by every getTables call, so all callers share it.
     */
    @SuppressWarnings("rawtypes")
	private static final Class[] TABLESS = {DownloadInfoDao.class, TaskStorage.class, DownloadOuterMappingDao.class};

    /**
     * The name and factory arguments are ignored: the file is always DB_NAME with a null cursor
     * factory, and only the version argument is used.
     */
    public DownloadDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, null, version);
    }

    /**
     * The instance is created lazily under the class lock, so the Context from the first call is
     * the one kept and later contexts are ignored.
     */
    public static synchronized SqliteHelper get(Context context) {
        SqliteHelper sqliteHelper;
        synchronized (DownloadDbHelper.class) {
            if (instance == null) {
                instance = new DownloadDbHelper(context, DB_NAME, null, 3);
            }
            sqliteHelper = instance;
        }
        return sqliteHelper;
    }

    @SuppressWarnings("rawtypes")
	@Override
    public Class[] getTables() {
        return TABLESS;
    }

    @Override
    public int getDBVersion() {
        return 3;
    }
}
