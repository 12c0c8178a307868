/*
 * Stores splash records in the splash_infos table of the AstDbHelper database and maps its rows to
 * SplashInfo objects. Inserts and updates are synchronized on the table object and build
 * ContentValues from the SplashInfo getters. Reads query every column and turn each row into a
 * SplashInfo through readSplashInfo. getSplashInfos returns rows newest first, optionally only
 * those with status 1, and getSplashInfoByImageUrl looks one up by its image URL. The DbTable
 * methods supply the schema, version and upgrade statements.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.model.SplashInfo;

import java.util.ArrayList;
import java.util.List;

public class SplashInfoTable
  implements DbTable
{
  /**
   * Reads every field by column name, so the cursor must carry all of these columns. The queries
   * here pass a null projection, which selects them all.
   */
  private SplashInfo readSplashInfo(Cursor cursor)
  {
    SplashInfo splashInfo = new SplashInfo();
    splashInfo.setId(cursor.getInt(cursor.getColumnIndex("splash_id")));
    splashInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
    splashInfo.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
    splashInfo.setBeginTime(cursor.getLong(cursor.getColumnIndex("beginTime")));
    splashInfo.setEndTime(cursor.getLong(cursor.getColumnIndex("endTime")));
    splashInfo.setRunTime(cursor.getInt(cursor.getColumnIndex("runTime")));
    splashInfo.setRunTimes(cursor.getInt(cursor.getColumnIndex("runTimes")));
    splashInfo.setHasRunTimes(cursor.getInt(cursor.getColumnIndex("hasRunTimes")));
    splashInfo.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
    splashInfo.setImageDataDesc(cursor.getString(cursor.getColumnIndex("imageDataDesc")));
    splashInfo.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
    return splashInfo;
  }
  
  /**
   * Each item becomes a new row, and because row_id is the key, repeated splash ids add rows
   * rather than replacing them. The returned count rises once per item, whatever insert reports.
   */
  public synchronized int insertSplashInfos(List splashInfos)
  {
    SQLiteDatabase db = getHelper().getWritableDatabase();
    int count = 0;
    for (Object item : splashInfos)
    {
      SplashInfo splashInfo = (SplashInfo)item;
      ContentValues values = new ContentValues();
      values.put("splash_id", Integer.valueOf(splashInfo.getId()));
      values.put("title", splashInfo.getTitle());
      values.put("desc", splashInfo.getDesc());
      values.put("beginTime", Long.valueOf(splashInfo.getBeginTime()));
      values.put("endTime", Long.valueOf(splashInfo.getEndTime()));
      values.put("imageUrl", splashInfo.getImageUrl());
      values.put("imageDataDesc", splashInfo.getImageDataDesc());
      values.put("runTime", Integer.valueOf(splashInfo.getRunTime()));
      values.put("runTimes", Integer.valueOf(splashInfo.getRunTimes()));
      values.put("hasRunTimes", Integer.valueOf(splashInfo.getHasRunTimes()));
      values.put("status", Integer.valueOf(splashInfo.getStatus()));
      db.insert("splash_infos", null, values);
      count++;
    }
    return count;
  }
  
  /**
   * Matches rows by splash_id and rewrites every other field. Returns true when at least one row
   * changed, so an unknown id yields false.
   */
  public synchronized boolean updateSplashInfo(SplashInfo splashInfo)
  {
    ContentValues values = new ContentValues();
    values.put("title", splashInfo.getTitle());
    values.put("desc", splashInfo.getDesc());
    values.put("beginTime", Long.valueOf(splashInfo.getBeginTime()));
    values.put("endTime", Long.valueOf(splashInfo.getEndTime()));
    values.put("imageUrl", splashInfo.getImageUrl());
    values.put("imageDataDesc", splashInfo.getImageDataDesc());
    values.put("runTime", Integer.valueOf(splashInfo.getRunTime()));
    values.put("runTimes", Integer.valueOf(splashInfo.getRunTimes()));
    values.put("hasRunTimes", Integer.valueOf(splashInfo.getHasRunTimes()));
    values.put("status", Integer.valueOf(splashInfo.getStatus()));
    return getHelper().getWritableDatabase().update("splash_infos", values, "splash_id=?", new String[] { String.valueOf(splashInfo.getId()) }) > 0;
  }
  
  public List getSplashInfos(boolean filterByStatus)
  {
    Cursor cursor = null;
    ArrayList list = new ArrayList();
    SQLiteDatabase db = getHelper().getReadableDatabase();
    try
    {
      // When filtering, only rows with status 1 are returned
      if (filterByStatus) {
        // Rows are sorted by beginTime, then endTime, then splash_id, each descending, so the
        // latest-starting splash comes first.
        cursor = db.query("splash_infos", null, "status = ?", new String[] { Integer.toString(1) }, null, null, "beginTime desc,endTime desc,splash_id desc");
      } else {
        cursor = db.query("splash_infos", null, null, null, null, null, "beginTime desc,endTime desc,splash_id desc");
      }
      if ((cursor != null) && (cursor.moveToFirst())) {
        do
        {
          list.add(readSplashInfo(cursor));
        } while (cursor.moveToNext());
      }
    }
    catch (Exception e)
    {
      // After a failed query the list holds whatever rows were read before the error, possibly
      // none.
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    return list;
  }
  
  public SplashInfo getSplashInfoByImageUrl(String imageUrl)
  {
    Cursor cursor = null;
    SQLiteDatabase db = getHelper().getReadableDatabase();
    try
    {
      // Several rows may share an image URL, and only the first one returned is used. Null means
      // no match or an error.
      cursor = db.query("splash_infos", null, "imageUrl = ?", new String[] { imageUrl }, null, null, null);
      SplashInfo splashInfo = null;
      if ((cursor != null) && (cursor.moveToFirst())) {
        splashInfo = readSplashInfo(cursor);
      }
      return splashInfo;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
  
  public int deleteAll()
  {
    // Returns the number of rows removed.
    return getHelper().getWritableDatabase().delete("splash_infos", null, null);
  }
  
  @Override
  public int getVersion()
  {
    return 1;
  }
  
  @Override
  public String getTableName()
  {
    return "splash_infos";
  }
  
  @Override
  public String getCreateSql()
  {
    // row_id is the only key, so splash_id may repeat.
    return "CREATE TABLE if not exists splash_infos (row_id INTEGER PRIMARY KEY AUTOINCREMENT,splash_id INTEGER,title TEXT,desc TEXT,beginTime INTEGER,endTime INTEGER,runTime INTEGER,runTimes INTEGER,hasRunTimes INTEGER,imageUrl TEXT,imageDataDesc TEXT,status INTEGER);";
  }
  
  @Override
  public String[] getUpgradeSql(int oldVersion, int newVersion)
  {
    String[] sqls = null;
    // The table is created only on an upgrade whose target is version 4; any other target returns
    // null.
    if (newVersion == 4) {
      sqls = new String[] { getCreateSql() };
    }
    return sqls;
  }
  
  @Override
  public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {}
  
  /**
   * Each call fetches the helper anew from AstDbHelper with the application instance, and no
   * reference is kept in a field.
   */
  public SqliteHelper getHelper()
  {
    return AstDbHelper.get(AstApp.getInstance());
  }
}
