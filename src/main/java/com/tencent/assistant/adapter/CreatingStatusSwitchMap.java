/*
 * Holds two lookup tables, filled once in the static initializer, that turn enum constants into
 * case numbers for switches elsewhere. In the table for
 * DownloadInfoMultiAdapter.CreatingTaskStatusEnum, CREATING gives 1 and FAIL gives 2. In the table
 * for AppState, twelve constants get 1 to 12, and any constant not listed keeps 0. The AppState
 * numbering differs from AppStateSwitchMap2, where DOWNLOAD is 1, so the tables cannot stand in
 * for each other.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.AppConst.AppState;

// Maps enum ordinals to the case numbers of switches over the task creation status and the app state.
class CreatingStatusSwitchMap {
    static final int[] $SwitchMap$com$tencent$assistant$adapter$DownloadInfoMultiAdapter$CreatingTaskStatusEnum = new int[DownloadInfoMultiAdapter.CreatingTaskStatusEnum.values().length];
    /**
     * Declared without a value: as a static final it is assigned exactly once, in the static
     * block, after the creation-status entries are written.
     */
    static final int[] $SwitchMap$com$tencent$assistant$AppConst$AppState;

    static {
        // Each entry has its own try, so a constant missing at run time throws NoSuchFieldError
        // only for that slot and the rest of the table is still filled.
        try {
            $SwitchMap$com$tencent$assistant$adapter$DownloadInfoMultiAdapter$CreatingTaskStatusEnum[DownloadInfoMultiAdapter.CreatingTaskStatusEnum.CREATING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$adapter$DownloadInfoMultiAdapter$CreatingTaskStatusEnum[DownloadInfoMultiAdapter.CreatingTaskStatusEnum.FAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$tencent$assistant$AppConst$AppState = new int[AppState.values().length];
        try {
            // For example, UPDATE reads back 1 here but 2 in AppStateSwitchMap2.
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.UPDATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.DOWNLOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.QUEUING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.DOWNLOAD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.FAIL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.DOWNLOADED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.INSTALLED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.ILLEGAL.ordinal()] = 9;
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
