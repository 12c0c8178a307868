/*
 * While touchEnabled is false, intercepts and consumes every touch so children get none; otherwise
 * default RelativeLayout handling applies.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CustomBackupRelativeLayout extends RelativeLayout {

	public CustomBackupRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    private boolean touchEnabled = true;
    

    /**
     * Returning true here sends the gesture to this view's onTouchEvent, which also returns true,
     * so it goes no further.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
