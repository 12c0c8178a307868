/*
 * Each click asks the FirstReleaseAppEngine singleton for the first-release app list; the view and
 * the activity are not read.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.module.FirstReleaseAppEngine;

class ClearBiClickListener implements View.OnClickListener
{
    
    ClearBiClickListener(DActivity activity) {
        this.activity = activity;
    }
    
    final DActivity activity;

    public void onClick(View v) {
        FirstReleaseAppEngine.getInstance().requestFirstReleaseList();
    }
}
