/*
 * A click divides 4 by 0 in integer arithmetic, which throws ArithmeticException out of onClick,
 * so the log line after it is not reached.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.utils.XLog;

class DivisionErrorClickListener implements View.OnClickListener
{
   
    DivisionErrorClickListener(DActivity activity) {
        this.activity = activity;
    }
    
    final DActivity activity;

    public void onClick(View v) {
        int a=4;
        int b=0;
        int i=a/b;
        XLog.v("DActivity", (new StringBuilder("division error:")).append(i).toString());
    }
}
