/*
 * Dialog body with a title, a message, two buttons and an optional extra area, inflated from the
 * layout that getLayoutId returns. Callers fill it through setTexts, setButtons and addExtraView.
 * Null or empty arguments leave whatever the layout or an earlier call already set.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;

public class TwoButtonDialogView extends RelativeLayout {

    private LayoutInflater inflater;
    private RelativeLayout extraLayout;
    private Button positiveButton;
    private Button negativeButton;
    private TextView titleView;
    private TextView msgView;
    private View titleLayout;
    private View msgLayout;

    public TwoButtonDialogView(Context context) {
        // Passes null attrs so all setup happens once, in the two-argument constructor.
        this(context, null);
    }

    public TwoButtonDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    private void initViews() {
        // getLayoutId is called from the constructor, so an override runs before the subclass's
        // own fields are set. The layout it names must contain the ids looked up below.
        inflater.inflate(getLayoutId(), this);
        titleView = (TextView) findViewById(R.id.title);
        titleLayout = findViewById(R.id.titleLayout);
        msgView = (TextView) findViewById(R.id.msg);
        msgLayout = findViewById(R.id.msgLayout);
        negativeButton = (Button) findViewById(R.id.nagitive_btn);
        positiveButton = (Button) findViewById(R.id.positive_btn);
        extraLayout = (RelativeLayout) findViewById(R.id.extraLayout);
    }

    public void setTexts(String title, String msg) {
        // Null or empty text keeps the existing value, so passing "" cannot blank a field.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            msgView.setText(msg);
        }
    }

    public void setTitleVisible(boolean visible) {
        if (visible == false) {
            // GONE removes the whole title block from the layout, not just its text.
            titleLayout.setVisibility(GONE);
        } else {
            titleLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置按钮文字以及点击监听 positive此时表示点击确定
     */
    public void setButtons(String negativeTxt, String positiveTxt, View.OnClickListener negative, OnClickListener positive) {
        // Each text and listener is applied on its own. For example, passing only a positive
        // listener leaves the negative button's text and listener as they were.
        if (!TextUtils.isEmpty(negativeTxt)) {
            negativeButton.setText(negativeTxt);
        }
        if (!TextUtils.isEmpty(positiveTxt)) {
            positiveButton.setText(positiveTxt);
        }

        if (negative != null) {
            negativeButton.setOnClickListener(negative);
        }

        if (positive != null) {
            positiveButton.setOnClickListener(positive);
        }
    }

    public void addExtraView(View view) {
        // Views pile up on repeated calls, and the area becomes visible on the first one.
        extraLayout.addView(view);
        extraLayout.setVisibility(VISIBLE);
    }

    protected int getLayoutId() {
        return R.layout.channel_dialog_2button;
    }
}
