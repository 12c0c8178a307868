/*
 * Performs back navigation for the second-level title bar. It calls the activity's onBackPressed
 * unless the context is a BaseActivity that reports the back press as already handled.
 */
package com.tencent.assistant.component;

import android.app.Activity;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.XLog;

class SecondNavigationBackListener extends OnTMAParamClickListener
{
    final SecondNavigationTitleView titleView;

    SecondNavigationBackListener(SecondNavigationTitleView secondNavigationTitleView)
    {
        titleView = secondNavigationTitleView;
    }
    
    @Override
    public void onTmaClick(View view)
    {
        XLog.v("SecondNavigationTitleView", (new StringBuilder("instanceof:")).append(titleView.context instanceof BaseActivity).toString());
        boolean shouldGoBack;
        // A context that is not a BaseActivity always counts as unhandled, but only an Activity
        // context can actually go back.
        if(!(titleView.context instanceof BaseActivity) || !((BaseActivity)titleView.context).isBackHandled())
            shouldGoBack = true;
        else
            shouldGoBack = false;
        if(shouldGoBack && (titleView.context instanceof Activity))
            ((Activity)titleView.context).onBackPressed();
    }

    /**
     * The statistics overrides return an empty slot tag and a request limit of zero.
     */
    @Override
    public String getSlotTag()
    {
        return "";
    }

    @Override
    public int getRequestLimit()
    {
        return 0;
    }
}
