/*
 * Image view that measures normally, then forces its height to equal its measured width.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
   
    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
       
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
      
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first so the width respects the parent's spec; a view measured
        // 200 wide becomes 200x200 even if the height spec allowed only 100.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // set height equal to width, so that the view is always square
        setMeasuredDimension( getMeasuredWidth(), getMeasuredWidth());
    }
}
