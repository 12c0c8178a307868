/*
 * Lookup table from AppConst.AppState ordinals to small case numbers: DOWNLOADING is 1, QUEUING 2,
 * PAUSED 3 and FAIL 4, and every other state stays 0.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.AppConst;

class AppStateSwitchMap2 {
    static final int[] $SwitchMap$com$tencent$assistant$AppConst$AppState = new int[AppConst.AppState.values().length];

    static {
        // Each assignment is guarded so that a NoSuchFieldError for a constant missing at run time
        // leaves that slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.DOWNLOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.QUEUING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.FAIL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
