/*
 * Horizontal row inflated from login_wx, holding a login button and two text labels. Setters
 * change the button's click listener and enabled state and the labels' color and size, and each
 * checks its views for null before use.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;

public class WxLoginView extends LinearLayout {

    private TextView            loginButton;
    private TextView            text1;
    private TextView            text2;
    private Context             context;

    public WxLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        initView();
    }

    public void setLoginClickListener(OnClickListener l) {
        if (loginButton != null) {
            // The slot tag is set only together with a listener, so a button that never gets a
            // listener has no tag.
            loginButton.setTag(R.id.tma_st_slot_tag, "03_003");
            loginButton.setOnClickListener(l);
        }
    }

    public void setLoginEnabled(boolean enable) {
        if(loginButton != null){
            loginButton.setEnabled(enable);
        }
    }

    private void initView() {
        inflate(context, R.layout.login_wx, this);
        loginButton = (TextView) findViewById(R.id.tv_login_wx);
        text1 = (TextView) findViewById(R.id.tv_1);
        text2 = (TextView) findViewById(R.id.tv_2);
    }

    public void setTextColor(String textColor) {
        if (text1 != null && text2 != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as an unknown color name or malformed hex value.
            text1.setTextColor(Color.parseColor(textColor));
            text2.setTextColor(Color.parseColor(textColor));
        }
    }

    public void setTextSize(float fontSize) {
        if (text1 != null && text2 != null && loginButton != null) {
            // TextView.setTextSize(float) takes scaled-pixel units; the same size also goes to the
            // login button.
            text1.setTextSize(fontSize);
            text2.setTextSize(fontSize);
            loginButton.setTextSize(fontSize);
        }
    }


}
