/*
 * Click counter on the about page. It enables developer mode once the activity's index reaches 7
 * taps, unless dev mode is already forced.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.Global;

class DevSettingClickListener implements View.OnClickListener {

    final AboutActivity activity;

    DevSettingClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!Global.isDevModeForced()) {
            activity.index++;
            // index is never reset here, so the seventh tap and every tap after it enable dev mode
            // again and show the toast again.
            if (7 <= activity.index) {
                Global.enableDevMode();
                Toast.makeText(activity, "ShowDevSetting:)", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
