/*
 * Describes the useraction_log_table schema through the DbTable methods: version 1, and a create
 * statement with an auto-increment _id plus scene, action and extraData columns. It has no upgrade
 * statements and does no upgrade work.
 */
package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;

public class UserActionLogTable
  implements DbTable
{
  public static final String TAG = UserActionLogTable.class.getSimpleName();
  
  @Override
  public int getVersion()
  {
    return 1;
  }
  
  @Override
  public String getTableName()
  {
    return "useraction_log_table";
  }
  
  @Override
  public String getCreateSql()
  {
    return "CREATE TABLE if not exists useraction_log_table( _id INTEGER PRIMARY KEY AUTOINCREMENT, scene INTEGER ,action INTEGER, extraData TEXT);";
  }
  
  @Override
  public String[] getUpgradeSql(int oldVersion, int newVersion)
  {
    return null;
  }
  
  @Override
  public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {}
}
