package com.tencent.assistant.activity;

import android.content.DialogInterface;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.module.nac.NACManager;

class SettingDialogClickListener implements DialogInterface.OnClickListener {

    final String[] items;

    final SettingActivity activity;

    SettingDialogClickListener(SettingActivity settingActivity, String[] strArr) {
        this.activity = settingActivity;
        this.items = strArr;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // Entries containing ":)" are ignored. Any other choice stores its index as the server
        // address and resets NACManager.
        if (!this.items[i].contains(":)")) {
            AppConfig.getInstance().setServerAddress(i);
            NACManager.getInstance().reset();
        }
    }
}
