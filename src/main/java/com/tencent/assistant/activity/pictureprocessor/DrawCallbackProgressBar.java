/*
 * A ProgressBar that calls an optional DrawCallback on every onDraw pass, so a caller can react
 * each time the bar redraws.
 */
package com.tencent.assistant.activity.pictureprocessor;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class DrawCallbackProgressBar extends ProgressBar {
   
    private DrawCallback callback;
    
    public DrawCallbackProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawCallbackProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    synchronized protected void onDraw(Canvas canvas) {
        // The callback fires before super.onDraw, so it runs ahead of painting the frame; with no
        // callback set, drawing is unchanged.
        if(callback != null)
            callback.onDrawn();
        super.onDraw(canvas);
    }

    public void setCallback(DrawCallback callback) {
        this.callback = callback;
    }
}
