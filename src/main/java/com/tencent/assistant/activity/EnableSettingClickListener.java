/*
 * Each click asks ChannelConfigEngine to request the channel configuration, passing true; the view
 * and the activity are not read.
 */
package com.tencent.assistant.activity;

import android.view.View;

import qd.tencent.assistant.module.ChannelConfigEngine;

class EnableSettingClickListener implements View.OnClickListener
{
   
    EnableSettingClickListener(DActivity activity) {
        this.activity = activity;
    }
    
    final DActivity activity;

    public void onClick(View v) {
        ChannelConfigEngine.getInstance().requestConfig(true);
    }
}
