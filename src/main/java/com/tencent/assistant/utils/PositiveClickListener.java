/*
 * Handles the exit dialog's confirm button. It closes the dialog first, then either sends the app
 * to the background with the activity finished or exits the app fully, depending on the
 * continue-download preference.
 */
package com.tencent.assistant.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;

final class PositiveClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;

    PositiveClickListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // When the flag is true, downloads can go on: the activity is moved to the background and
        // finished, and the app's exiting state is cleared instead of shutting down.
        if (AppConfig.getInstance().isExistContinueDownload()) {
            FunctionUtils.gotoBackground(activity);
            activity.finish();
            AstApp.getInstance().clearExiting();
        } else {
            AstApp.getInstance().exitApp();
        }
    }
}
