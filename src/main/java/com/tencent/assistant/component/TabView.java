/*
 * Builds a tab cell by inflating a layout into this RelativeLayout and keeping its title, icon and
 * count badge. All three constructors call init, so the child views exist however the view is
 * created.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;

public class TabView extends RelativeLayout {

    private TextView titleView;
    private ImageView iconView;
    private Button numberButton;

    public TabView(Context context) {
        super(context);
        init(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children become children of this view, which the
        // findViewById lookups below rely on.
        inflater.inflate(R.layout.assistant_tab_view, this, true);
        setClickable(true);
        titleView = (TextView) findViewById(R.id.title);
        iconView = (ImageView) findViewById(R.id.icon);
        numberButton = (Button) findViewById(R.id.toast_number);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every touch from the children, so the whole tab acts as one
        // clickable area; init makes it clickable.
        return true;
    }

    public void setCount(int count) {
        // Zero or negative counts hide the badge with GONE so it takes no space; for example, 3
        // shows "3" and 0 hides it.
        if (count > 0) {
            numberButton.setVisibility(View.VISIBLE);
            numberButton.setText(String.valueOf(count));
        } else {
            numberButton.setVisibility(View.GONE);
        }
    }

}
