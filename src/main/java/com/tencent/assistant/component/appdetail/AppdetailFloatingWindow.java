/*
 * Shows a floating panel with a permission entry and a report entry. The constructor inflates its
 * layout and attaches one shared FloatingWindowClickListener, built with this panel, to both
 * texts. floatingListener is package-visible, so that listener can reach it.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;

/**
 * @Description: 权限与举报
 */
public class AppdetailFloatingWindow extends LinearLayout {
    private TextView permissionTxt;
    private TextView reportTxt;
    private Context context;
    /**
     *  浮层的监听事件
     */
    AppdetailFloatingDialog.IOnFloatViewListener floatingListener;

    /**
     * The listener is created during field initialisation, before the constructor body inflates
     * the views, so it holds this panel but not yet its texts.
     */
    private OnClickListener clickListener = new FloatingWindowClickListener(this);


    public AppdetailFloatingWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.appdetail_permission_report_float, this);

        permissionTxt = (TextView) findViewById(R.id.tv_permission);
        permissionTxt.setOnClickListener(clickListener);
        reportTxt = (TextView) findViewById(R.id.tv_report);
        reportTxt.setOnClickListener(clickListener);
    }

}
