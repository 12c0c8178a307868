/*
 * Toggles the ChannelSettings flag for writing logs locally, then has DActivity refresh the label
 * that shows it.
 */
package com.tencent.assistant.activity;

import android.view.View;

import app.tencent.assistant.ChannelSettings;
import com.tencent.assistant.utils.XLog;

class WriteLogFlagClickListener implements View.OnClickListener
{
    
    WriteLogFlagClickListener(DActivity activity) {
        this.activity = activity;
    }
    
    final DActivity activity;

    public void onClick(View v) {
        boolean flag = ChannelSettings.isWriteLogToLocal();
        ChannelSettings.setWriteLogToLocal(!flag);
        // The logged value is the flag read before the toggle, so it is the opposite of the new
        // setting.
        XLog.v("DActivity", (new StringBuilder("after click ,write log flag:")).append(flag).toString());
        activity.refreshWriteLogLabel();
    }
}
