/*
 * Keeps per-app traffic records in apptraffic_table, keyed by package name plus version code.
 * saveTraffic merges a fresh batch of readings with the stored rows, marks records ready to report
 * with flag 1, then empties the table and writes the merged set back. drainFlagged later turns
 * each flagged row into a StatTraffic holding the traffic used since its start, then deletes those
 * rows. Both entry points are synchronized on the instance and share the database reached through
 * getHelper.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.localres.model.AppTrafficInfo;
import com.tencent.assistant.protocol.jce.StatTraffic;

import java.util.ArrayList;
import java.util.List;

public class AppTrafficTable implements DbTable {

    public static final String TAG = AppTrafficTable.class.getSimpleName();

    /**
     * Returns the number of rows written, counting kept old rows as well as new ones; a null or
     * empty batch returns 0 without touching the table. The caller's list is changed in place:
     * start values are rewritten and old rows are appended to it.
     */
    public synchronized int saveTraffic(List<AppTrafficInfo> diffList) {
        if (diffList == null || diffList.size() == 0) {
            return 0;
        }
        List<AppTrafficInfo> old = loadAll();
        if (old != null) {
            for (int i = 0; i < old.size(); i++) {
                AppTrafficInfo info = old.get(i);
                int j = 0;
                for (j = 0; j < diffList.size(); j++) {
                    AppTrafficInfo newInfo = diffList.get(j);
                    // A stored row matches a new reading only when package name and version code
                    // are both equal, and the first match ends the inner loop.
                    if (info.packageName.equals(newInfo.packageName) && info.versionCode == newInfo.versionCode) {
                        // same boot session
                        if (info.bootTime == newInfo.bootTime) {
                            // span longer than three days: report the old record, the new one starts where it ended
                            if (info.endTime - info.startTime > 3 * 24 * 60 * 60 * 1000) {
                                // Three days is 259,200,000 ms; e.g. an old record running from 0
                                // to 300,000,000 is flagged and kept, while the new one starts at
                                // 300,000,000 with the old traffic as its baseline.
                                newInfo.startTime = info.endTime;
                                newInfo.startTraffic = info.traffic;
                                info.flag = 1;
                            } else {
                                // carry the start values over, then drop the old record
                                newInfo.startTime = info.startTime;
                                newInfo.startTraffic = info.startTraffic;
                                // Removing the merged row and stepping i back keeps the loop from
                                // skipping the element that shifts into slot i; the break then
                                // leaves j below diffList.size(), so the not-found check does not
                                // fire.
                                old.remove(i);
                                i--;
                            }
                        } else {
                            // A different bootTime closes the stored record as it is, and the new
                            // reading keeps its own start values.
                            info.flag = 1;
                        }
                        break;
                    }
                }
                // not present in the new data
                if (j == diffList.size()) {
                    info.flag = 1;
                }

            }
        }
        // Old rows, whether flagged or still open and unmatched, are written back with the new
        // batch; clear() runs first so the table is rebuilt from this merged list.
        diffList.addAll(old);
        clear();
        // save again
        int count = 0;
        SQLiteDatabase db = getHelper().getWritableDatabase();
        for (AppTrafficInfo info : diffList) {
            ContentValues cv = new ContentValues();
            cv.put("packageName", info.packageName);
            cv.put("versoncode", info.versionCode);
            cv.put("traffic", info.traffic);
            cv.put("start", info.startTime);
            cv.put("end", info.endTime);
            cv.put("flag", info.flag);
            cv.put("startTraffic", info.startTraffic);
            cv.put("bootTime", info.bootTime);
            // Only rows that insert actually saved are counted.
            if (db.insert("apptraffic_table", null, cv) != -1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Reads every row whose flag is above 0 and reports traffic minus startTraffic, e.g. 500 and
     * 200 give 300; start and end are copied unchanged, while bootTime and flag are not carried
     * over.
     */
    public synchronized List<StatTraffic> drainFlagged() {
        List<StatTraffic> list = new ArrayList<>();
        SQLiteDatabase db = getHelper().getWritableDatabase();
        Cursor c = db.rawQuery("select * from apptraffic_table where flag > 0 ", null);
        if (c != null && c.moveToFirst()) {
            do {
                StatTraffic info = new StatTraffic();
                info.packageName = c.getString(c.getColumnIndex("packageName"));
                info.versionCode = c.getInt(c.getColumnIndex("versoncode"));
                info.traffic = c.getLong(c.getColumnIndex("traffic")) - c.getLong(c.getColumnIndex("startTraffic"));
                info.startTime = c.getLong(c.getColumnIndex("start"));
                info.endTime = c.getLong(c.getColumnIndex("end"));
                list.add(info);
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
        // delete flagged data
        db.delete("apptraffic_table", " flag > 0 ", null);
        return list;
    }

    /**
     * Any exception is printed and the rows read so far are returned, so callers always get a
     * list, possibly empty.
     */
    public List<AppTrafficInfo> loadAll() {
        List<AppTrafficInfo> list = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = getHelper().getReadableDatabase();
        try {
            cursor = db.query("apptraffic_table", null, null, null, null,
                    null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AppTrafficInfo info = new AppTrafficInfo();

                    info.packageName = cursor.getString(cursor.getColumnIndex("packageName"));
                    info.versionCode = cursor.getInt(cursor.getColumnIndex("versoncode"));

                    info.traffic = cursor.getLong(cursor.getColumnIndex("traffic"));
                    info.startTime = cursor.getLong(cursor.getColumnIndex("start"));
                    info.endTime = cursor.getLong(cursor.getColumnIndex("end"));
                    info.flag = cursor.getInt(cursor.getColumnIndex("flag"));
                    info.startTraffic = cursor.getLong(cursor.getColumnIndex("startTraffic"));
                    info.bootTime = cursor.getLong(cursor.getColumnIndex("bootTime"));
                    list.add(info);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    public int clear() {
        SQLiteDatabase db = getHelper().getWritableDatabase();
        return db.delete("apptraffic_table", null, null);
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getTableName() {
        return "apptraffic_table";
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE if not exists apptraffic_table( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "packageName TEXT , versoncode INTEGER, "
                + "start INTEGER, end INTEGER, traffic INTEGER, flag INTEGER, startTraffic INTEGER"
                + ",bootTime INTEGER"
                + ");";
    }

    @Override
    public String[] getUpgradeSql(int oldVersion, int newVersion) {
        // Only the step from 1 to 2 adds the startTraffic and bootTime columns; any other version
        // pair yields null.
        if (oldVersion == 1 && newVersion == 2) {
            return new String[] {
                    "alter table apptraffic_table add column startTraffic INTEGER;",
                    "alter table apptraffic_table add column bootTime INTEGER;"
            };
        }
        return null;
    }

    @Override
    public void onUpgrade(int oldversion, int newversion, SQLiteDatabase db) {

    }

    public SqliteHelper getHelper() {
        return AstDbHelper.get(AstApp.getInstance());
    }
}
