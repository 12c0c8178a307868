/*
 * Applies a server choice from a settings dialog by saving the chosen index as the server address
 * and resetting NACManager. Nothing is done when the chosen item's text contains the marker ":)".
 */
package com.tencent.assistant.activity;

import android.content.DialogInterface;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.module.nac.NACManager;

class SettingDialogClickListener implements DialogInterface.OnClickListener {

    final String[] items;

    final SettingActivity activity;

    SettingDialogClickListener(SettingActivity settingActivity, String[] choices) {
        this.activity = settingActivity;
        this.items = choices;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // which indexes items, so the array must be in the same order as the dialog's choices;
        // picking a marked item changes nothing.
        if (!this.items[which].contains(":)")) {
            AppConfig.getInstance().setServerAddress(which);
            NACManager.getInstance().reset();
        }
    }
}
