/*
 * Each click requests union update info from the UnionUpdateEngine singleton; neither the clicked
 * view nor the activity is read.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.module.UnionUpdateEngine;

class ClearCacheClickListener implements View.OnClickListener
{
    
    ClearCacheClickListener(DActivity activity) {
        this.activity = activity;
    }
    
    final DActivity activity;

    public void onClick(View v) {
        UnionUpdateEngine.getInstance().requestUnionUpdateInfo();
    }
}
