/*
 * Long-pressing the bound view makes AboutActivity show its low-version dialog.
 */
package com.tencent.assistant.activity;

import android.view.View;

class AboutLongClickListener implements View.OnLongClickListener
{
    
    AboutLongClickListener(AboutActivity activity) {
        this.activity = activity;
    }
    
    final AboutActivity activity;

    public boolean onLongClick(View v) {
        activity.showLowVersionDialog();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
