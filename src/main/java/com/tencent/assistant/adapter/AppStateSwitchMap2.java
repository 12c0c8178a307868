/*
 * Holds one lookup table that turns an AppState constant into a small case number, so a switch
 * elsewhere can branch on the value at state.ordinal(). The table is sized to the current number
 * of AppState constants and filled once, in the static initializer, when the class is first used.
 * Twelve constants get 1 to 12 in the order shown, and any other constant keeps the default 0.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.AppConst.AppState;

// Maps AppState ordinals to the case numbers of a switch over the app state.
class AppStateSwitchMap2 {
    /**
     * Indexed by ordinal, not by case number: for example DOWNLOADED reads back 6 whatever its
     * position in AppState is.
     */
    static final int[] $SwitchMap$com$tencent$assistant$AppConst$AppState = new int[AppState.values().length];

    static {
        // Each assignment has its own try, so a constant missing from AppState at run time throws
        // NoSuchFieldError only for that entry. That slot stays 0 and the rest of the table is
        // still filled.
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.DOWNLOAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.UPDATE.ordinal()] = 2;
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
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.INSTALLED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.ILLEGAL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.FAIL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.SDKUNSUPORT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.INSTALLING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.UNINSTALLING.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
    }
}
