/*
 * Placeholder frame that creates a navigation title bar on demand from a numeric style and adds it
 * as its only child.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class TitleViewStub extends FrameLayout {

    public TitleViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View createTitleView(int style) {
        View title = null;

        // Style 1 gives a TopNavigationTitleView and 2 a SecondNavigationTitleView. Any other
        // value adds nothing and returns null, so callers must check the result.
        switch (style) {
            case 1:
                title = new TopNavigationTitleView(getContext());
                break;
            case 2:
                title = new SecondNavigationTitleView(getContext());
                break;
            default:
                break;
        }

        if (title != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            title.setLayoutParams(lp);
            this.addView(title);
        }
        return title;
    }

}
