/*
 * A Runnable that calls notifyDataSetChanged on the settings activity's adapter, so the redraw can
 * be posted to a handler.
 */
package com.tencent.assistant.activity;

class SettingRefreshRunnable implements Runnable {

    final SettingActivity activity;

    SettingRefreshRunnable(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.adapter.notifyDataSetChanged();
    }
}
