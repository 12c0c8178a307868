/*
 * Keeps the continue-download preference in AppConfig in step with a checkbox: every check or
 * uncheck stores the new state at once, so the exit dialog's positive button reads the latest
 * choice.
 */
package com.tencent.assistant.utils;

import android.widget.CompoundButton;

import com.tencent.assistant.AppConfig;

final class ExistCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches store the same value as isChecked, so the saved flag always matches the
        // box.
        if (isChecked) {
            AppConfig.getInstance().setExistContinueDownload(true);
        } else {
            AppConfig.getInstance().setExistContinueDownload(false);
        }
    }
}
