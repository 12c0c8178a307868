/*
 * Serves download records through a read-only content provider. query matches the downloadsinfo
 * URIs and cleans the caller's selection in two steps: stripClauseByColumn drops every channelId
 * clause with its arguments, then rewriteVersionCodeClause widens versionCode equality to
 * greater-or-equal. If the first matching row has a downloadTicket, the answer is that row joined
 * with tbl_download. Otherwise a strict SQLiteQueryBuilder query runs on the table and filter
 * parsed by UriParams. Insert, delete and update refuse every call and return null or 0.
 */
package com.tencent.assistant.db.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.assistant.db.helper.DownloadDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.sdk.util.ProviderConfig;

import java.util.ArrayList;

public class AssistantProvider
  extends ContentProvider
{
  /**
   * -1 is what match returns for any other URI, which sends query to its default branch and a null
   * result.
   */
  private static final UriMatcher URI_MATCHER = new UriMatcher(-1);
  /**
   * stripClauseByColumn removes clauses only while this is true, and nothing in the provider
   * changes it.
   */
  private static boolean splitEnabled = true;
  private SqliteHelper dbHelper;
  
  static
  {
    // Both the whole table and a single numbered row resolve to code 1001, so query handles them
    // alike.
    URI_MATCHER.addURI(ProviderConfig.AUTHORITY, "downloadsinfo", 1001);
    URI_MATCHER.addURI(ProviderConfig.AUTHORITY, "downloadsinfo/#", 1001);
  }
  
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    // The helper is fetched again here in case query runs before onCreate has set it.
    if (this.dbHelper == null) {
      this.dbHelper = DownloadDbHelper.get(getContext());
    }
    UriParams uriParams = new UriParams(uri, selection, selectionArgs);
    int match = URI_MATCHER.match(uri);
    Cursor cursor = null;
    Cursor result = null;
    try
    {
      SQLiteDatabase db = this.dbHelper.getReadableDatabase();
      switch (match)
      {
      case 1001:
        if ("downloadsinfo".equals(uriParams.table))
        {
          // Example: selection "pkg=? and channelId=? and versionCode=?" with args [p, c, 5] comes
          // back as "pkg=? and versionCode=?" with [p, 5], spacing aside. The next step turns it
          // into "pkg=? and versionCode>=?".
          String[][] stripped = stripClauseByColumn(selection, selectionArgs, "channelId");
          String[][] rewritten = rewriteVersionCodeClause(stripped[0][0], stripped[1]);
          cursor = db.query("downloadsinfo", projection, rewritten[0][0], rewritten[1], null, null, sortOrder);
          // Only the first matching row is examined, and its downloadTicket decides whether the
          // joined answer is used.
          if ((cursor != null) && (cursor.moveToFirst()))
          {
            String downloadTicket = cursor.getString(cursor.getColumnIndexOrThrow("downloadTicket"));
            if (!TextUtils.isEmpty(downloadTicket))
            {
              // Join the matching download record with its task details
              result = db.rawQuery("select * from downloadsinfo as a left outer join tbl_download as b on a.downloadTicket = b.id where a.downloadTicket = ?", new String[] { downloadTicket });
              // Registering the request URI lets observers of that URI see changes. This cursor
              // goes to the caller and is not closed here.
              result.setNotificationUri(getContext().getContentResolver(), uri);
              return result;
            }
          }
        }
        // A missing first row or an empty downloadTicket falls through to the plain query below.
        break;
      default:
        return null;
      }
      // The fallback uses the table and filter parsed by UriParams, not the rewritten selection.
      // Strict mode makes the builder validate the where clause before running it.
      SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
      builder.setTables(uriParams.table);
      builder.setStrict(true);
      result = builder.query(db, projection, uriParams.where, uriParams.args, null, null, sortOrder);
      return result;
    }
    catch (Exception e)
    {
      // On any error the result built so far is returned, which is null unless the failure came
      // after the joined query was assigned.
      e.printStackTrace();
      return result;
    }
    finally
    {
      // Only the probe cursor is closed; the returned cursor stays open for the caller.
      if (cursor != null) {
        cursor.close();
      }
    }
  }
  
  @Override
  public boolean onCreate()
  {
    this.dbHelper = DownloadDbHelper.get(getContext());
    return true;
  }
  
  @Override
  public String getType(Uri uri)
  {
    UriParams uriParams = new UriParams(uri, null, null);
    // A URI that UriParams reads with no where clause is reported as a directory of its table;
    // otherwise it is reported as a single item of that table.
    return TextUtils.isEmpty(uriParams.where) ? "vnd.android.cursor.dir/" + uriParams.table : "vnd.android.cursor.item/" + uriParams.table;
  }
  
  @Override
  public Uri insert(Uri uri, ContentValues values)
  {
    Uri insertedUri = null;
    try
    {
      // The exception is caught at once, so the caller never sees it and gets null back.
      throw new NotSupportOperationException("insert is not supported");
    }
    catch (NotSupportOperationException e)
    {
      e.printStackTrace();
    }
    return insertedUri;
  }
  
  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    try
    {
      // Caught on the spot like insert, so callers only see 0 rows deleted.
      throw new NotSupportOperationException("delete is not supported");
    }
    catch (NotSupportOperationException e)
    {
      e.printStackTrace();
    }
    return 0;
  }
  
  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    try
    {
      // Caught on the spot as well, so callers only see 0 rows updated.
      throw new NotSupportOperationException("update is not supported");
    }
    catch (NotSupportOperationException e)
    {
      e.printStackTrace();
    }
    return 0;
  }
  
  /**
   * Removes every "and"-separated clause mentioning the given column, together with
   * the arguments of its placeholders.
   */
  private String[][] stripClauseByColumn(String selection, String[] selectionArgs, String column)
  {
    // Selection and arguments are copied so the caller's array stays untouched. A null selection
    // becomes an empty string, which skips the removal.
    String where = selection == null ? "" : String.copyValueOf(selection.toCharArray());
    String[] args = new String[selectionArgs == null ? 0 : selectionArgs.length];
    for (int i = 0; i < args.length; i++) {
      args[i] = selectionArgs[i];
    }
    if ((splitEnabled) && (where.contains(column)))
    {
      // Clauses are the pieces between occurrences of the text "and". The '?' marks in each piece
      // are counted so argIndex tracks which arguments belong to it.
      String[] clauses = where.split("and");
      int argIndex = 0;
      for (int i = 0; i < clauses.length; i++) {
        // Counts '?' by the length difference: "a=? or b=?" loses two characters, so two arguments
        // are assigned to that clause.
        int count = clauses[i].length() - clauses[i].replace("?", "").length();
        if (clauses[i].contains(column))
        {
          clauses[i] = null;
          // Arguments are nulled rather than removed so later clauses keep their indexes. The
          // bound on args.length stops at the end of the array if there are more '?' marks than
          // arguments.
          for (int n = argIndex; n < argIndex + count && n < args.length; n++) {
            args[n] = null;
          }
        }
        argIndex += count;
      }
      StringBuilder builder = new StringBuilder();
      for (int j = 0; j < clauses.length; j++) {
        if (!TextUtils.isEmpty(clauses[j])) {
          // Skipping the nulled pieces and prefixing every later one with " and " rebuilds the
          // clause without a leading or doubled joiner.
          if (builder.length() == 0) {
            builder.append(clauses[j]);
          } else {
            builder.append(" and " + clauses[j]);
          }
        }
      }
      String joined = builder.toString();
      ArrayList keptArgs = new ArrayList();
      // Compacting the surviving arguments keeps them in the same order as the remaining '?'
      // marks.
      for (int k = 0; k < args.length; k++) {
        if (args[k] != null) {
          keptArgs.add(args[k]);
        }
      }
      args = new String[keptArgs.size()];
      for (int m = 0; m < keptArgs.size(); m++) {
        args[m] = ((String)keptArgs.get(m));
      }
      where = joined;
    }
    String[] whereHolder = new String[1];
    whereHolder[0] = where;
    return new String[][] { whereHolder, args };
  }
  
  /**
   * Turns equality checks on versionCode into "greater or equal" checks.
   */
  private String[][] rewriteVersionCodeClause(String selection, String[] selectionArgs)
  {
    // Expects non-null input, which stripClauseByColumn always supplies. The arguments pass
    // through unchanged because only operators are rewritten.
    String where = String.copyValueOf(selection.toCharArray());
    String[] args = new String[selectionArgs.length];
    for (int i = 0; i < selectionArgs.length; i++) {
      args[i] = selectionArgs[i];
    }
    if (where.contains("versionCode"))
    {
      String[] clauses = where.split("and");
      for (int i = 0; i < clauses.length; i++) {
        if (clauses[i].contains("versionCode")) {
          // The lookbehind leaves "<=" and ">=" alone: "versionCode=?" becomes "versionCode>=?",
          // while "versionCode<=?" stays as it is.
          clauses[i] = clauses[i].replaceAll("(?<![<>])=", ">=");
        }
      }
      StringBuilder builder = new StringBuilder();
      for (int j = 0; j < clauses.length; j++) {
        if (!TextUtils.isEmpty(clauses[j])) {
          if (j == 0) {
            builder.append(clauses[j]);
          } else {
            builder.append(" and " + clauses[j]);
          }
        }
      }
      where = builder.toString();
    }
    return new String[][] { { where }, args };
  }
}
