/*
 * Keeps a snapshot of app details in the local_appinfo SQLite table and reads it back as
 * LocalApkInfo objects. Every operation gets its database from getHelper. Rows are grouped by the
 * installed column. replaceAll rewrites one group, queryByInstalled reads one group back through
 * fromCursor, and update targets one package inside one group. The batch updaters compile one
 * statement and rebind it for each list element inside a transaction. If any element throws,
 * setTransactionSuccessful is skipped, and endTransaction rolls back the whole batch.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalAppInfoDao implements DbTable {
    public LocalAppInfoDao() {
    }

    public LocalAppInfoDao(Context context) {
    }

    /**
     * Reads each column by name, so the column order in the query does not matter. The last three
     * columns are cast to byte. The issysapp, issysupdated and installed columns are not read into
     * the object.
     */
    protected LocalApkInfo fromCursor(Cursor cursor) {
        LocalApkInfo info = new LocalApkInfo();
        info.appId = cursor.getLong(cursor.getColumnIndex("appid"));
        info.packageName = cursor.getString(cursor.getColumnIndex("packagename"));
        info.appName = cursor.getString(cursor.getColumnIndex("appname"));
        info.versionCode = cursor.getInt(cursor.getColumnIndex("versioncode"));
        info.versionName = cursor.getString(cursor.getColumnIndex("versionname"));
        info.appSize = cursor.getLong(cursor.getColumnIndex("appsize"));
        info.installTime = cursor.getLong(cursor.getColumnIndex("installtime"));
        info.filePath = cursor.getString(cursor.getColumnIndex("filepath"));
        info.sortKey = cursor.getString(cursor.getColumnIndex("sortkey"));
        info.iconRes = cursor.getInt(cursor.getColumnIndex("iconRes"));
        info.launchCount = cursor.getInt(cursor.getColumnIndex("launchCount"));
        info.flags = cursor.getInt(cursor.getColumnIndex("flags"));
        info.signature = cursor.getString(cursor.getColumnIndex("signature"));
        info.manifestMd5 = cursor.getString(cursor.getColumnIndex("manifest_md5"));
        info.lastLaunchTime = cursor.getLong(cursor.getColumnIndex("lastLaunchTime"));
        info.dataUsage = cursor.getLong(cursor.getColumnIndex("dataUsage"));
        info.batteryUsage = cursor.getLong(cursor.getColumnIndex("batteryUsage"));
        info.installLocation = (byte)cursor.getInt(cursor.getColumnIndex("installeLocation"));
        info.uid = (byte)cursor.getInt(cursor.getColumnIndex("uid"));
        info.grayVersionCode = (byte)cursor.getInt(cursor.getColumnIndex("grayVersionCode"));
        return info;
    }

    /**
     * Looks up the helper from the application-wide instance on every call instead of caching it.
     * As a result, the Context passed to the constructor is never used.
     */
    public SqliteHelper getHelper() {
        return AstDbHelper.get(AstApp.getInstance());
    }

    @Override
    public String getCreateSql() {
        // Every column named in insert, update and replaceAll must exist here. grayVersionCode is
        // also added by getUpgradeSql for databases moving from version 2 to 3.
        return "CREATE TABLE if not exists local_appinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,appid INTEGER,packagename TEXT,appname TEXT,versioncode INTEGER,versionname TEXT,appsize TEXT,installtime INTEGER,filepath TEXT,issysapp INTEGER,issysupdated INTEGER,sortkey TEXT,iconRes INTEGER,launchCount INTEGER,flags INTEGER,signature TEXT,manifest_md5 TEXT,installed INTEGER, lastLaunchTime INTEGER, dataUsage INTEGER, batteryUsage INTEGER, installeLocation INTEGER, uid INTEGER,grayVersionCode INTEGER);";
    }

    @Override
    public String[] getUpgradeSql(int oldVersion,int newVersion) {
        // Only the exact 2-to-3 step yields a statement. Any other pair, including 1 to 3, returns
        // null and alters nothing.
        if(oldVersion == 2 && newVersion == 3) {
            return new String[]{"alter table local_appinfo add column grayVersionCode INTEGER;"};
        } else {
            return null;
        }
    }

    @Override
    public String getTableName() {
        return "local_appinfo";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    /**
     * Synchronized on this DAO, so it cannot interleave with replaceAll on the same instance.
     * SQLiteDatabase.insert returns -1 on failure, so a positive row id is the only case mapped to
     * true. appid is not written here, so it stays NULL until updateAppIds sets it.
     */
    public synchronized boolean insert(LocalApkInfo info, long installed) {
        boolean success = false;
        ContentValues values = new ContentValues();
        values.put("installed", installed);
        values.put("packagename", info.packageName);
        values.put("appname", info.appName);
        values.put("versioncode", info.versionCode);
        values.put("versionname", info.versionName);
        values.put("appsize", info.appSize);
        values.put("installtime", info.installTime);
        values.put("filepath", info.filePath);
        values.put("sortkey", info.sortKey);
        values.put("iconRes", info.iconRes);
        values.put("launchCount", info.launchCount);
        values.put("flags", info.flags);
        values.put("signature", info.signature);
        values.put("manifest_md5", info.manifestMd5);
        values.put("lastLaunchTime", info.lastLaunchTime);
        values.put("dataUsage", info.dataUsage);
        values.put("batteryUsage", info.batteryUsage);
        values.put("installeLocation", info.installLocation);
        values.put("uid", info.uid);
        values.put("grayVersionCode", info.grayVersionCode);
        if(this.getHelper().getWritableDatabase().insert("local_appinfo", ((String)null), values) > 0L) {
            success = true;
        }

        return success;
    }

    /**
     * A null or empty list returns false without opening the database. Otherwise it returns true
     * even when no packagename matched, because the result of execute is never checked.
     */
    public boolean updateSignatures(List list) {
        boolean result;
        if(list != null && !list.isEmpty()) {
            SQLiteDatabase db = this.getHelper().getWritableDatabase();
            SQLiteStatement statement = null;

            try {
                db.beginTransaction();
                // The where clause matches by package name only, so every row with that
                // packagename is updated, whatever its installed value.
                statement = db.compileStatement("update local_appinfo set sortkey=?, signature=?, manifest_md5=? where packagename=?");
                Iterator iterator = list.iterator();

                while (iterator.hasNext()) {
                    LocalApkInfo info = (LocalApkInfo) iterator.next();
                    this.bindSignatureUpdate(statement, info);
                    statement.execute();
                }

                db.setTransactionSuccessful();
            } finally {
                if(statement != null) {
                    statement.close();
                }
                db.endTransaction();
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Unlike updateSignatures, there is no guard: a null list throws inside the try, and the
     * transaction rolls back. An empty list commits nothing and still returns true. Any run that
     * does not throw returns true.
     */
    public boolean updateAppIds(List list) {
        SQLiteDatabase db = this.getHelper().getWritableDatabase();

        SQLiteStatement statement = null;

        try {
            db.beginTransaction();
            statement = db.compileStatement("update local_appinfo set appid=? where packagename=?");
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                LocalApkInfo info = (LocalApkInfo) iterator.next();
                // Entries whose appId is 0 or negative are skipped, so an unknown id never
                // overwrites a stored one. For example, the list [a with id 12, b with id 0]
                // updates only a's row.
                if (info.appId > 0L) {
                    statement.bindLong(1, info.appId);
                    statement.bindString(2, info.packageName);
                    statement.execute();
                }
            }

            db.setTransactionSuccessful();
        } finally {
            if(statement != null) {
                statement.close();
            }
            db.endTransaction();
        }

        return true;
    }

    /**
     * The list holds package-name strings, not LocalApkInfo objects. Every matched row gets the
     * same launchTime. The count is incremented in SQL, so it does not depend on any count the
     * caller has cached. A package listed twice is counted twice: launchCount 4 becomes 6.
     */
    public boolean recordLaunches(List list, long launchTime) {
        SQLiteDatabase db = this.getHelper().getWritableDatabase();

        SQLiteStatement statement = null;

        try {
            db.beginTransaction();
            statement = db.compileStatement("update local_appinfo set lastLaunchTime=?, launchCount=launchCount+1 where packagename=?");
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                String packageName = (String) iterator.next();
                statement.bindLong(1, launchTime);
                statement.bindString(2, packageName);
                statement.execute();
            }

            db.setTransactionSuccessful();
        } finally {
            if(statement != null) {
                statement.close();
            }
            db.endTransaction();
        }

        return true;
    }

    /**
     * Matches on both packagename and installed, so a row for the same package under another
     * installed value is left alone. packagename, installed and appid are never changed here.
     * Returns true only when at least one row was updated. Unlike insert, this method is not
     * synchronized.
     */
    public boolean update(LocalApkInfo info, long installed) {
        boolean success = true;
        ContentValues values = new ContentValues();
        values.put("appname", info.appName);
        values.put("versioncode", info.versionCode);
        values.put("versionname", info.versionName);
        values.put("appsize", info.appSize);
        values.put("installtime", info.installTime);
        values.put("filepath", info.filePath);
        values.put("sortkey", info.sortKey);
        values.put("iconRes", info.iconRes);
        values.put("launchCount", info.launchCount);
        values.put("flags", info.flags);
        values.put("signature", info.signature);
        values.put("manifest_md5", info.manifestMd5);
        values.put("lastLaunchTime", info.lastLaunchTime);
        values.put("dataUsage", info.dataUsage);
        values.put("batteryUsage", info.batteryUsage);
        values.put("installeLocation", info.installLocation);
        values.put("uid", info.uid);
        values.put("grayVersionCode", info.grayVersionCode);
        if(this.getHelper().getWritableDatabase().update("local_appinfo", values, "packagename=? and installed=?", new String[]{info.packageName, Long.toString(installed)}) > 0) {
            boolean result = success;
            return result;
        } else {
            success = false;
            boolean result = success;
            return result;
        }
    }

    /**
     * Bind indexes must follow the placeholder order of the statement in updateSignatures:
     * sortkey, signature and manifest_md5, then packagename for the where clause. bindString
     * rejects null, so a null field throws and the batch rolls back.
     */
    protected void bindSignatureUpdate(SQLiteStatement statement, LocalApkInfo info) {
        statement.bindString(1, info.sortKey);
        statement.bindString(2, info.signature);
        statement.bindString(3, info.manifestMd5);
        statement.bindString(4, info.packageName);
    }

    // 先删除同一 installed 值的全部记录，再批量插入
    public synchronized int replaceAll(List list, long installed) {
        SQLiteDatabase db = this.getHelper().getWritableDatabase();

        SQLiteStatement statement = null;

        try {
            db.beginTransaction();
            // Rows with other installed values are untouched, so several groups can coexist in the
            // table.
            db.delete("local_appinfo", "installed= ?", new String[]{String.valueOf(installed)});
            // The statement names 22 columns, which bindInsertRow fills by position. A new column
            // means changing the column list, the placeholder count and the bind indexes together.
            // appid is omitted, so rewritten rows lose their app id until updateAppIds runs again.
            statement = db.compileStatement("INSERT INTO local_appinfo(packagename,appname,versioncode,versionname,appsize,installtime,filepath,issysapp,issysupdated,sortkey,iconRes,launchCount,flags,signature,manifest_md5,installed,lastLaunchTime, dataUsage, batteryUsage, installeLocation, uid, grayVersionCode)values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                LocalApkInfo info = (LocalApkInfo) iterator.next();
                this.bindInsertRow(statement, info, installed);
                statement.executeInsert();
            }

            db.setTransactionSuccessful();
        } finally {
            if(statement != null) {
                statement.close();
            }
            db.endTransaction();
        }

        return 0;
    }

    /**
     * Index n here binds the nth column in the replaceAll INSERT. String fields go through
     * bindString, which rejects null, so a null packageName, appName, versionName, filePath,
     * sortKey, signature or manifestMd5 aborts the whole replaceAll.
     */
    protected void bindInsertRow(SQLiteStatement statement, LocalApkInfo info, long installed) {
        statement.bindString(1, info.packageName);
        statement.bindString(2, info.appName);
        statement.bindLong(3, info.versionCode);
        statement.bindString(4, info.versionName);
        statement.bindLong(5, info.appSize);
        statement.bindLong(6, info.installTime);
        statement.bindString(7, info.filePath);
        // issysapp and issysupdated are written as 0 for every row inserted by this path.
        statement.bindLong(8, 0);
        statement.bindLong(9, 0);
        statement.bindString(10, info.sortKey);
        statement.bindLong(11, info.iconRes);
        statement.bindLong(12, info.launchCount);
        statement.bindLong(13, info.flags);
        statement.bindString(14, info.signature);
        statement.bindString(15, info.manifestMd5);
        statement.bindLong(16, installed);
        statement.bindLong(17, info.lastLaunchTime);
        statement.bindLong(18, info.dataUsage);
        statement.bindLong(19, info.batteryUsage);
        statement.bindLong(20, info.installLocation);
        statement.bindLong(21, info.uid);
        statement.bindLong(22, info.grayVersionCode);
    }

    /**
     * No orderBy is given, so the row order is whatever SQLite returns. Any exception while
     * querying or reading is printed and swallowed. The caller then gets the rows read so far,
     * possibly an empty list, never null.
     */
    public List queryByInstalled(long installed) {
        ArrayList result = new ArrayList();
        SQLiteDatabase db = this.getHelper().getReadableDatabase();
        Cursor cursor = null;

        try {
            String[] args = new String[]{Long.toString(installed)};
            cursor = db.query("local_appinfo", (String[])null, "installed = ?", args, (String)null, (String)null, (String)null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    do {
                        result.add(this.fromCursor(cursor));
                    } while(cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Deletes the package's rows across every installed value and returns how many were removed.
     * Only packageName is read from info.
     */
    public int deleteByPackage(LocalApkInfo info) {
        int deleted = this.getHelper().getWritableDatabase().delete("local_appinfo", "packagename=?", new String[]{info.packageName});
        return deleted;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {
    }
}
