/*
 * Horizontal row of dot indicators that setIndicator rebuilds from scratch on every call.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.utils.ViewUtils;

public class StrinptTipsView extends LinearLayout {

    public StrinptTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOrientation();
    }
    
    private void initOrientation() {
        setOrientation(LinearLayout.HORIZONTAL);
    }
    
    /**
     * All old dots are removed first, so an early return leaves the row empty. A count below 2 or
     * a position above the count shows nothing; position equal to count draws dots with none
     * selected. Count 3 and position 1 gives three 7sp dots with 5sp side margins, the middle one
     * selected.
     */
    public void setIndicator(int count, int position){
        removeAllViews();
        
        if(position > count)
            return;
        if(count < 2)
            return;
        
        for (int i = 0; i < count; i++) {
            ImageView walker = new ImageView(getContext());
            LayoutParams param = new LinearLayout.LayoutParams((int) ViewUtils
                    .getSpValue(7), (int) ViewUtils.getSpValue(7));
            if (i == position) {
                walker
                        .setBackgroundResource(R.drawable.appdetail_icon_walker_select);
            } else {
                walker
                        .setBackgroundResource(R.drawable.appdetail_icon_walker_unselected);
            }
            param.leftMargin = (int) ViewUtils.getSpValue(5);
            param.rightMargin = (int) ViewUtils.getSpValue(5);
            this.addView(walker, param);
        }
    }
}
