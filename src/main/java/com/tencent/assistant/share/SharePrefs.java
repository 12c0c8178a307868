/*
 * Stores the last WeChat share type under key "type" in the share_pref preferences. getShareType
 * returns -1 if nothing was saved, and saveShareType writes synchronously with commit.
 */
package com.tencent.assistant.share;

import android.content.SharedPreferences;

import com.qq.AppService.AstApp;

public class SharePrefs
{
  private static SharedPreferences getPrefs()
  {
    return AstApp.getInstance().getApplicationContext().getSharedPreferences("share_pref", 0);
  }
  
  public static void saveShareType(int shareType)
  {
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putInt("type", shareType);
    editor.commit();
  }
  
  public static int getShareType()
  {
    return getPrefs().getInt("type", -1);
  }
}
