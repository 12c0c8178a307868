/*
 * Builds a static table that maps each AppConst.AppState constant's ordinal to a fixed number from
 * 1 to 12. The table is filled once, when the class is first initialised, and is then only read
 * through the static field.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.AppConst;

class AppStateSwitchMap
{
  static final int[] $SwitchMap$com$tencent$assistant$AppConst$AppState;

  static
  {
    // The size comes from values().length at run time, so every ordinal has a slot; any state not
    // assigned below keeps the default 0.
    int[] table = new int[AppConst.AppState.values().length];
    $SwitchMap$com$tencent$assistant$AppConst$AppState = table;
    // Each assignment is guarded on its own. If a named constant is missing from the AppState
    // loaded at run time, NoSuchFieldError is swallowed, that slot stays 0 and the remaining
    // entries are still filled, so class initialisation does not fail.
    try
    {
      table[AppConst.AppState.DOWNLOAD.ordinal()] = 1;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.UPDATE.ordinal()] = 2;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.DOWNLOADING.ordinal()] = 3;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.QUEUING.ordinal()] = 4;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.PAUSED.ordinal()] = 5;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.DOWNLOADED.ordinal()] = 6;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.INSTALLED.ordinal()] = 7;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.ILLEGAL.ordinal()] = 8;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.FAIL.ordinal()] = 9;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.SDKUNSUPORT.ordinal()] = 10;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.INSTALLING.ordinal()] = 11;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.UNINSTALLING.ordinal()] = 12;
    }
    catch (NoSuchFieldError ignored)
    {
    }
  }
}
