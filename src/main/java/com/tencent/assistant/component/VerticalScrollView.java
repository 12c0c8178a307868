/*
 * ScrollView whose intercept check can be forced once: while skipIntercept is true the next call
 * returns true and clears the flag; otherwise ScrollView's own interception decides.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

	public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );
        init();
	}
	
    public VerticalScrollView(Context context,AttributeSet attrs) {
        super( context, attrs );
        init();

    }

    private void init() {
    }
    
    private boolean skipIntercept = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if ( skipIntercept ) {
        	// Negating a true flag resets it to false, so the forced intercept happens only once.
        	skipIntercept = !skipIntercept;
            return true;
        }
        else {
            return super.onInterceptTouchEvent( ev );
        }
    }


	
}
