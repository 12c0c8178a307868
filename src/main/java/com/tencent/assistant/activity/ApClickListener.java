/*
 * Each click asks the AppCategoryManager singleton to request app categories; neither the clicked
 * view nor the activity is read.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.module.AppCategoryManager;

class ApClickListener implements View.OnClickListener
{
    
    ApClickListener(DActivity activity) {
        this.activity = activity;
    }
    
    final DActivity activity;

    public void onClick(View v) {
        AppCategoryManager.getInstance().requestCategories();
    }
}
