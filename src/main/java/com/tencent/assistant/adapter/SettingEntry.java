/*
 * Plain data record for one settings row: its text, type, flag and count.
 */
package com.tencent.assistant.adapter;

public class SettingEntry {
   public String  text;
   public int     type;
   public int     flag;
   public int     count;

   public SettingEntry() {}
}
