/*
 * Starts the forced self-update when its view is tapped, then reports the upgrade to
 * SelfUpdateReporter. The slot tag and request limit given to statistics are fixed values.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.stat.SelfUpdateReporter;

class SelfForceUpdateListener extends OnTMAParamClickListener
{
    final SelfForceUpdateView view;

    SelfForceUpdateListener(SelfForceUpdateView selfForceUpdateView)
    {
        view = selfForceUpdateView;
    }

    @Override
    public void onTmaClick(View v)
    {
        view.startForceUpdate();
        SelfUpdateReporter.getInstance().reportUpgrade(true, (byte)1, (byte)1, (byte)-1);
    }

    @Override
    public String getSlotTag()
    {
        return "03_002";
    }

    @Override
    public int getRequestLimit()
    {
        return 1224;
    }
}
