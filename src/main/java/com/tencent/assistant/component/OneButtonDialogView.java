/*
 * A one-button dialog body inflated from dialog_1button, with a title, a scrollable message and a
 * positive button. Callers fill it through showTitleAndMsg and setPositiveButton. An empty text or
 * a null listener leaves whatever the layout or an earlier call set.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;

public class OneButtonDialogView extends RelativeLayout {
    private LayoutInflater inflater;
    private TextView titleView;
    private TextView msgView;
    private Button positiveButton;

    public OneButtonDialogView(Context context) {
        this(context, null);
    }

    public OneButtonDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        this.initView();
    }

    private void initView() {
        this.inflater.inflate(R.layout.dialog_1button, this);
        this.titleView = (TextView)this.findViewById(R.id.title);
        this.msgView = (TextView)this.findViewById(R.id.msg);
        // Lets a message longer than the view scroll inside it.
        this.msgView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.positiveButton = (Button)this.findViewById(R.id.positive_btn);
    }

    public void showTitleAndMsg(boolean isShowTitle, String title, String msg) {
        // With the title shown but an empty title argument, the title view keeps its previous
        // text.
        if(isShowTitle) {
            this.titleView.setVisibility(0);
            if(!TextUtils.isEmpty(title)) {
                this.titleView.setText(title);
            }
        } else {
            this.titleView.setVisibility(8);
        }

        if(!TextUtils.isEmpty(msg)) {
            this.msgView.setText(msg);
        }

    }

    public void setPositiveButton(String title, View.OnClickListener clickListener) {
        if(!TextUtils.isEmpty(title)) {
            this.positiveButton.setText(title);
        }

        // A null listener keeps any earlier listener rather than clearing it.
        if(clickListener != null) {
            this.positiveButton.setOnClickListener(clickListener);
        }

    }
}
