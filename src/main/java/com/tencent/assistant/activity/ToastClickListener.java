/*
 * Shows a short toast with fixed text, using the activity as context; a duration of 0 is
 * Toast.LENGTH_SHORT.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

class ToastClickListener implements View.OnClickListener
{
    
    ToastClickListener(DActivity activity) {
        this.activity = activity;
    }
    
    final DActivity activity;

    public void onClick(View v) {
        Toast toast = Toast.makeText(activity, "hhhh", 0);
        toast.show();
    }
}
