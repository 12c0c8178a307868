/*
 * Stores DownloadInfo records in the downloadsinfo table and reads them back joined to
 * tbl_download, whose transfer columns (received_length, total_length, save_dir, save_name,
 * priority and others) fill the DownloadProgress part of each record. Writes go through save,
 * which tries updateRow keyed on downloadTicket and inserts when nothing was updated.
 * fillContentValues and parseCursor are the two halves of one column mapping, so a column change
 * must be made in both. The public query and write methods take their database from getHelper,
 * while the DbTable methods at the end supply the schema and the version-step migrations.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.DownloadDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadProgress;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.download2.DownloadTask;

import java.io.File;
import java.util.ArrayList;

public class DownloadInfoDao implements DbTable {
    /**
     * 查询全部
     */
    public ArrayList<DownloadInfo> queryAll() {
        // Rows are added in cursor order; if parsing throws partway, the exception is caught below
        // and the rows already added are still returned.
        ArrayList<DownloadInfo> downloadInfos = new ArrayList<>();
        SQLiteDatabase db = getHelper().getReadableDatabase();
        // The left outer join keeps downloadsinfo rows that have no tbl_download match, and for
        // those the joined columns read by parseCursor come back null; results are ordered by _id
        // descending, newest first.
        String sql = "select * from downloadsinfo as a left outer join tbl_download as b on a.downloadTicket = b.id " + " order by _id desc";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            // moveToFirst is false for an empty result, so an empty table yields an empty list
            // without any parse attempt.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    DownloadInfo info = parseCursor(cursor);
                    if (info != null) {
                        downloadInfos.add(info);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadInfos;
    }

    /**
     * 删除数据
     */
    public void deleteByTicket(String ticket) {
        // Null or empty tickets are ignored. Only the downloadsinfo row is removed; the joined
        // tbl_download row is left in place.
        if (!TextUtils.isEmpty(ticket)) {
            SQLiteDatabase db = getHelper().getWritableDatabase();
            db.delete("downloadsinfo", "downloadTicket = ?", new String[]{ticket});
        }
    }

    /**
     * update
     * -1 info == null
     * -2 Exception
     */
    private int updateRow(DownloadInfo info, SQLiteDatabase db) {
        // -1 is kept for a null info; a completed update overwrites it with the affected row
        // count.
        int code = -1;
        if (info == null) {
            return code;
        }
        try {
            ContentValues values = new ContentValues();
            fillContentValues(values, info);
            // The row is matched on appName, which fillContentValues also writes as
            // downloadTicket, so an existing record is found by the same value it was stored
            // under.
            code = db.update("downloadsinfo", values, "downloadTicket = ?", new String[]{info.appName});
            // Zero matched rows is reported as 0 so that save falls through to an insert.
            if (code <= 0) {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // save treats -2 as not updated too, so a failed update is followed by an insert
            // attempt.
            code = -2;
        }

        return code;
    }

    public DownloadInfoDao() {
    }

    /**
     * Neither constructor stores anything; all state lives in the database reached through
     * getHelper.
     */
    public DownloadInfoDao(Context context) {
    }

    /**
     * Builds a DownloadInfo from the cursor's current row without moving it, so callers position
     * the cursor first. getColumnIndexOrThrow throws when a column is absent from the result, so
     * the query must return both the downloadsinfo columns and the tbl_download columns read
     * below.
     */
    public DownloadInfo parseCursor(Cursor cursor) {
        DownloadInfo info = new DownloadInfo();
        // Enums are stored as ordinals, so reordering the DownloadState or DownloadType constants
        // changes the meaning of stored rows, and a stored value at or beyond the constant count
        // throws ArrayIndexOutOfBoundsException.
        info.downloadState = DownloadState.values()[cursor.getInt(cursor.getColumnIndexOrThrow("state"))];
        info.downloadType = DownloadType.values()[cursor.getInt(cursor.getColumnIndexOrThrow("fileType"))];
        info.appName = cursor.getString(cursor.getColumnIndexOrThrow("downloadTicket"));
        info.downloadFlag = cursor.getInt(cursor.getColumnIndexOrThrow("subType"));
        info.appId = cursor.getLong(cursor.getColumnIndexOrThrow("appId"));
        info.appVersionId = cursor.getLong(cursor.getColumnIndexOrThrow("apkId"));
        info.packageName = cursor.getString(cursor.getColumnIndexOrThrow("packageName"));
        info.displayName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        info.appCategory = cursor.getString(cursor.getColumnIndexOrThrow("iconUrl"));
        info.resumeOffset = cursor.getLong(cursor.getColumnIndexOrThrow("downloadTimes"));
        info.score = cursor.getLong(cursor.getColumnIndexOrThrow("rating"));
        info.iconPath = cursor.getString(cursor.getColumnIndexOrThrow("versionName"));
        // versionCode is read as a long and narrowed to int, matching the int written by
        // fillContentValues.
        info.versionCode = (int) cursor.getLong(cursor.getColumnIndexOrThrow("versionCode"));
        // apkUrl holds a list flattened by TextUtil.List2String in fillContentValues; String2List
        // reverses it, so both sides must keep the same format.
        info.urlList = TextUtil.String2List(cursor.getString(cursor.getColumnIndexOrThrow("apkUrl")));
        info.appSize = cursor.getLong(cursor.getColumnIndexOrThrow("fileSize"));
        info.appLabel = cursor.getString(cursor.getColumnIndexOrThrow("fileMd5"));
        info.appDescription = cursor.getString(cursor.getColumnIndexOrThrow("newFeature"));
        info.downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("signatrue"));
        info.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("apkDate"));

        info.mirrorUrls = TextUtil.String2List(cursor.getString(cursor.getColumnIndexOrThrow("sllApkUrl")));
        info.patchSize = cursor.getLong(cursor.getColumnIndexOrThrow("sllFileSize"));
        info.patchMd5 = cursor.getString(cursor.getColumnIndexOrThrow("sllFileMd5"));
        info.patchMode = cursor.getInt(cursor.getColumnIndexOrThrow("sllUpdate"));

        info.localPath = cursor.getString(cursor.getColumnIndexOrThrow("mergeFilePath"));
        info.totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("flag"));
        // isUpdate carries the whole flags int from getFlags and is restored through setFlags.
        info.setFlags(cursor.getInt(cursor.getColumnIndexOrThrow("isUpdate")));
        info.addTime = cursor.getLong(cursor.getColumnIndexOrThrow("createTime"));
        // statInfo is created here when the new DownloadInfo does not already supply one, so the
        // stat fields below always have a target.
        if (info.statInfo == null) {
            info.statInfo = new StatInfo();
        }

        info.statInfo.sourceScene = (int) cursor.getLong(cursor.getColumnIndexOrThrow("sourceSence"));
        info.statInfo.sourceVersion = cursor.getLong(cursor.getColumnIndexOrThrow("sourceVersion"));
        info.statInfo.extraInfo = cursor.getString(cursor.getColumnIndexOrThrow("st_extraInfo"));
        // statInfo.apkId reads the same apkId column as appVersionId above, because
        // fillContentValues stores either value into that single column.
        info.statInfo.apkId = cursor.getLong(cursor.getColumnIndexOrThrow("apkId"));
        info.statInfo.searchId = cursor.getLong(cursor.getColumnIndexOrThrow("searchId"));

        // The progress fields from here on come from tbl_download through the join, except
        // fakePercent, which is a downloadsinfo column; save never writes the tbl_download
        // columns.
        info.progress = new DownloadProgress();
        info.progress.downloadedBytes = cursor.getLong(cursor.getColumnIndexOrThrow("received_length"));
        info.progress.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("total_length"));
        info.progress.errorMsg = cursor.getString(cursor.getColumnIndexOrThrow("save_dir"));
        info.progress.failReason = cursor.getString(cursor.getColumnIndexOrThrow("save_name"));
        // The save path is save_dir, separator, save_name. For a row with no tbl_download match
        // both parts are null, and string concatenation turns it into the text "null/null" on
        // Android.
        info.progress.setSavePath(info.progress.errorMsg + File.separator + info.progress.failReason);
        // priority is an ordinal of DownloadTask.PRIORITY and is indexed the same way as the enums
        // above.
        info.progress.priority = DownloadTask.PRIORITY.values()[cursor.getInt(cursor.getColumnIndexOrThrow("priority"))];
        info.progress.retryTimes = (int) cursor.getLong(cursor.getColumnIndexOrThrow("status"));
        info.progress.lastBytes = cursor.getLong(cursor.getColumnIndexOrThrow("last_modify"));

        // fakePercent is read from downloadsinfo, so it keeps its value even when no tbl_download
        // row joins.
        info.progress.percentThreshold = cursor.getInt(cursor.getColumnIndexOrThrow("fakePercent"));

        info.extraPkg = cursor.getString(cursor.getColumnIndexOrThrow("hostAppId"));
        info.extraDesc = cursor.getString(cursor.getColumnIndexOrThrow("via"));
        info.extraUrl = cursor.getString(cursor.getColumnIndexOrThrow("uin"));
        info.extraToken = cursor.getString(cursor.getColumnIndexOrThrow("uinType"));

        info.fileSize = cursor.getLong(cursor.getColumnIndexOrThrow("download_end_time"));
        info.patchVersion = cursor.getInt(cursor.getColumnIndexOrThrow("grayVersionCode"));
        info.channelId = cursor.getString(cursor.getColumnIndexOrThrow("channelId"));

        info.setCachedApkPath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));

        info.sourceFlag = (byte) cursor.getInt(cursor.getColumnIndexOrThrow("actionFlag"));
        return info;
    }

    /**
     * Writes each persisted DownloadInfo field into values under the column names parseCursor
     * reads; a null info leaves values unchanged.
     */
    public void fillContentValues(ContentValues values, DownloadInfo info) {
        if (info != null) {
            // downloadType and downloadState are written by ordinal. A null in either throws
            // NullPointerException; save catches and logs it, so the record is not stored.
            values.put("fileType", info.downloadType.ordinal());
            // appName goes into both downloadUrl and downloadTicket, the key updateRow matches on.
            values.put("downloadUrl", info.appName);
            values.put("downloadTicket", info.appName);
            values.put("subType", info.downloadFlag);
            values.put("appId", info.appId);
            // apkId is written only when positive, so a zero leaves the stored value unchanged on
            // update.
            if (info.appVersionId > 0) {
                values.put("apkId", info.appVersionId);
            }
            values.put("packageName", info.packageName);
            values.put("name", info.displayName);
            values.put("iconUrl", info.appCategory);
            values.put("downloadTimes", info.resumeOffset);
            values.put("rating", info.score);
            values.put("versionName", info.iconPath);
            values.put("versionCode", info.versionCode);
            values.put("apkUrl", TextUtil.List2String(info.urlList));
            values.put("fileSize", info.appSize);
            values.put("fileMd5", info.appLabel);
            values.put("newFeature", info.appDescription);
            values.put("signatrue", info.downloadUrl);
            values.put("apkDate", info.updateTime);


            values.put("sllApkUrl", TextUtil.List2String(info.mirrorUrls));
            values.put("sllFileSize", info.patchSize);
            values.put("sllFileMd5", info.patchMd5);
            values.put("sllUpdate", info.patchMode);

            values.put("flag", info.totalSize);
            values.put("mergeFilePath", info.localPath);
            values.put("state", info.downloadState.ordinal());
            values.put("isUpdate", info.getFlags());

            values.put("createTime", info.addTime);
            if (info.statInfo != null) {
                values.put("sourceSence", info.statInfo.sourceScene);
                values.put("sourceVersion", info.statInfo.sourceVersion);
                values.put("st_extraInfo", info.statInfo.extraInfo);
                // This later put replaces the appVersionId value under the same key. With
                // appVersionId 5 and statInfo.apkId 7 the row stores 7; with both at 0 no apkId is
                // written at all.
                if (info.statInfo.apkId > 0) {
                    values.put("apkId", info.statInfo.apkId);
                }
                values.put("searchId", info.statInfo.searchId);
            }

            // Only percentThreshold is persisted from progress; byte counts, paths and priority
            // come from tbl_download on read.
            if (info.progress != null) {
                values.put("fakePercent", info.progress.percentThreshold);
            }
            values.put("hostAppId", info.extraPkg);
            values.put("via", info.extraDesc);
            values.put("uin", info.extraUrl);
            values.put("uinType", info.extraToken);

            values.put("download_end_time", info.fileSize);
            values.put("grayVersionCode", info.patchVersion);
            values.put("channelId", info.channelId);

            values.put("filePath", info.getCachedApkPath());
            values.put("actionFlag", info.sourceFlag);
        }
    }

    /**
     * Used only by count; the list queries set their own order in their SQL.
     */
    protected String getSortOrder() {
        return "_id asc";
    }

    /**
     * 根据downloadticket查询数据
     */
    public DownloadInfo findByTicket(String downloadTicket) {
        // A null result means an empty ticket, no matching row, or a caught query or parse
        // exception.
        DownloadInfo info = null;
        if (TextUtils.isEmpty(downloadTicket)) {
            return info;
        }

        SQLiteDatabase db = getHelper().getReadableDatabase();
        // Same join as queryAll, limited to one ticket. If several rows share the ticket, only the
        // first one returned is parsed.
        String sql = "select * from downloadsinfo as a left outer join tbl_download as b on a.downloadTicket = b.id " + "where a.downloadTicket = ? ";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{downloadTicket});
            if (cursor != null && cursor.moveToFirst()) {
                info = parseCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }

    /**
     * Synchronized on this instance, so two saves through the same DAO cannot interleave their
     * update and insert steps; saves through different instances are not serialized by this lock.
     */
    public synchronized void save(DownloadInfo info) {
        try {
            if (info != null) {
                SQLiteDatabase db = getHelper().getWritableDatabase();
                // Updates first and inserts when updateRow reports 0 rows, a null info, or an
                // exception. fillContentValues runs again for the insert because the values built
                // in updateRow stay local to it.
                int update = updateRow(info, db);
                if (update <= 0) {
                    ContentValues values = new ContentValues();
                    fillContentValues(values, info);
                    db.insert("downloadsinfo", null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts by loading every row and reading getCount; returns 0 for an empty table or on any
     * exception.
     */
    public int count() {
        SQLiteDatabase db = getHelper().getReadableDatabase();
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = db.query("downloadsinfo", null, null, null, null, null, getSortOrder());
            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getTableName() {
        return "downloadsinfo";
    }

    @Override
    public String getCreateSql() {
        // Creates the table with every column, including those the upgrade steps add, so a fresh
        // table needs no ALTER statements; IF NOT EXISTS makes a repeat call do nothing.
        StringBuilder buffer = new StringBuilder();
        buffer.append("CREATE TABLE if not exists ").append("downloadsinfo").append("(");
        buffer.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        // fileType is declared TEXT but receives an ordinal integer; SQLite's TEXT affinity stores
        // it as text, and getInt reads it back as a number.
        buffer.append(",").append("fileType").append(" TEXT");
        // downloadUrl is UNIQUE and receives appName on every write. A second insert with the same
        // appName therefore violates the constraint, and SQLiteDatabase.insert returns -1 instead
        // of adding the row.
        buffer.append(",").append("downloadUrl").append(" TEXT UNIQUE");
        buffer.append(",").append("appId").append(" INTEGER");
        buffer.append(",").append("packageName").append(" TEXT");
        buffer.append(",").append("name").append(" TEXT");
        buffer.append(",").append("iconUrl").append(" TEXT");
        buffer.append(",").append("downloadTimes").append(" INTEGER");
        buffer.append(",").append("rating").append(" INTEGER");
        buffer.append(",").append("versionName").append(" TEXT");
        buffer.append(",").append("versionCode").append(" INTEGER");
        buffer.append(",").append("apkUrl").append(" TEXT");
        buffer.append(",").append("fileSize").append(" INTEGER");
        buffer.append(",").append("fileMd5").append(" TEXT");
        buffer.append(",").append("newFeature").append(" TEXT");
        buffer.append(",").append("signatrue").append(" TEXT");
        buffer.append(", ").append("apkDate").append(" INTEGER");

        buffer.append(", ").append("sllApkUrl").append(" TEXT");
        buffer.append(", ").append("sllFileSize").append(" INTEGER");
        buffer.append(", ").append("sllFileMd5").append(" TEXT");
        buffer.append(",").append("sllUpdate").append(" INTEGER");

        buffer.append(",").append("isUpdate").append(" INTEGER");
        buffer.append(",").append("flag").append(" INTEGER");

        buffer.append(", ").append("mergeFilePath").append(" TEXT");

        buffer.append(",").append("createTime").append(" INTEGER");

        buffer.append(",").append("sourceSence").append(" INTEGER");

        buffer.append(",").append("sourceVersion").append(" INTEGER");

        buffer.append(",").append("st_extraInfo").append(" TEXT");

        buffer.append(",").append("state").append(" INTEGER");

        buffer.append(",").append("downloadTicket").append(" TEXT");

        buffer.append(",").append("subType").append(" INTEGER");


        buffer.append(",").append("apkId").append(" INTEGER");
        buffer.append(",").append("searchId").append(" INTEGER");

        buffer.append(",").append("fakePercent").append(" INTEGER");

        buffer.append(",").append("hostAppId").append(" TEXT");
        buffer.append(",").append("hostPackageName").append(" TEXT");
        buffer.append(",").append("hostVersionCode").append(" TEXT");
        buffer.append(",").append("via").append(" TEXT");
        buffer.append(",").append("taskId").append(" TEXT");
        buffer.append(",").append("uin").append(" TEXT");
        buffer.append(",").append("uinType").append(" TEXT");

        buffer.append(",").append("download_end_time").append(" INTEGER");
        buffer.append(",").append("grayVersionCode").append(" INTEGER");

        buffer.append(",").append("filePath").append(" TEXT");
        buffer.append(" ").append(",").append("channelId").append(" TEXT");

        buffer.append(",").append("actionFlag").append(" INTEGER");
        return buffer.append(")").toString();
    }

    @Override
    public String[] getUpgradeSql(int oldVersion, int newVersion) {
        // Only exact single steps are recognised: 1 to 2 adds eleven columns and 2 to 3 adds
        // actionFlag; any other pair, such as 1 to 3, returns null.
        if (oldVersion == 1 && newVersion == 2) {
            return new String[]{
                    "alter table downloadsinfo add column hostAppId TEXT;",
                    "alter table downloadsinfo add column hostPackageName TEXT;",
                    "alter table downloadsinfo add column hostVersionCode TEXT;",
                    "alter table downloadsinfo add column via TEXT;",
                    "alter table downloadsinfo add column taskId TEXT;",
                    "alter table downloadsinfo add column uin TEXT;",
                    "alter table downloadsinfo add column uinType TEXT;",
                    "alter table downloadsinfo add column download_end_time INTEGER;",
                    "alter table downloadsinfo add column grayVersionCode INTEGER;",
                    "alter table downloadsinfo add column filePath TEXT;",
                    "alter table downloadsinfo add column channelId TEXT;",
            };
        }
        if (oldVersion == 2 && newVersion == 3) {
            return new String[]{
                    "alter table downloadsinfo add column actionFlag INTEGER;",
            };
        }
        return null;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {
        // Migrates data only for the 1 to 2 step. It relinks tbl_download rows to apkId and then
        // rewrites every downloadTicket to apkId, so the join a.downloadTicket = b.id still
        // matches afterwards.
        if (oldVersion == 1 && newVersion == 2) {
            String sql = "select * from downloadsinfo as a left outer join tbl_download as b on a.downloadTicket = b.id";
            Cursor cursor = null;
            try {
                // Rows are read through the old ticket link before the ticket column is rewritten
                // below; reversing the order would break the join this loop relies on.
                cursor = db.rawQuery(sql, new String[]{});
                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        String apkid = cursor.getString(cursor.getColumnIndexOrThrow("apkId"));
                        String savename = cursor.getString(cursor.getColumnIndexOrThrow("save_name"));
                        ContentValues values = new ContentValues();
                        values.put("id", apkid);
                        // tbl_download rows are matched by save_name rather than id because id
                        // itself is being replaced; String.valueOf turns a null save_name into the
                        // text "null".
                        db.update("tbl_download", values, " save_name = ? ", new String[]{String.valueOf(savename)});
                        cursor.moveToNext();
                    }
                }
                // 将downloadTicket 更新为 apkId
                sql = "update downloadsinfo set downloadTicket = apkId";
                // Runs once for all rows after the loop. An exception earlier skips it and leaves
                // the tickets unchanged.
                db.execSQL(sql);
            } catch (Exception e) {
                // Failures are only logged, so a partly applied migration is not undone here.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Each call asks DownloadDbHelper for the helper bound to the application instance; the DAO
     * holds no database reference of its own.
     */
    public SqliteHelper getHelper() {
        return DownloadDbHelper.get(AstApp.getInstance());
    }
}
