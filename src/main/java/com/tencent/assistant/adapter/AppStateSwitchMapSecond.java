/*
 * Holds a table that turns an AppState constant into a case number for a switch elsewhere, filled
 * once when the class is first used. Only nine constants are listed; INSTALLED, SDKUNSUPORT and
 * UNINSTALLING keep 0 and fall to a switch's default. UPDATE is 1 and DOWNLOAD is 2 here, the
 * reverse of AppStateSwitchMap2, so the two tables are not interchangeable.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.AppConst.AppState;

// Maps AppState ordinals to the case numbers of a switch over the app state.
class AppStateSwitchMapSecond {
    static final int[] $SwitchMap$com$tencent$assistant$AppConst$AppState = new int[AppState.values().length];

    static {
        // A constant missing at run time throws NoSuchFieldError only for its own entry, and the
        // other slots are still set.
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.UPDATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.DOWNLOAD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.DOWNLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.QUEUING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.PAUSED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.DOWNLOADED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.FAIL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.ILLEGAL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.INSTALLING.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
