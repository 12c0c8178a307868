/*
 * Shows the floating menu dialog of the second-level title bar. It first makes sure the dialog
 * exists, saves its show state in settings and hides the red dot. It binds the current app when
 * both share info and the model are present, then places the window just below the show-more
 * layout.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.SettingUtils;

import java.util.HashMap;
import java.util.Map;

class SecondNavigationPopListener extends OnTMAParamClickListener
{

    final SecondNavigationTitleView titleView;

    SecondNavigationPopListener(SecondNavigationTitleView secondNavigationTitleView)
    {
        this.titleView = secondNavigationTitleView;
    }

    @Override
    public void onTmaClick(View view)
    {
        // initFloatingDialog must run first, because every later line uses floatingDialog.
        titleView.initFloatingDialog();
        SettingUtils.saveFloatingShow(titleView.floatingDialog.getFloatingShowState());
        if(titleView.redDotImage != null)
            titleView.redDotImage.setVisibility(8);
        if(titleView.visible)
        {
            titleView.visible = false;
        }
        titleView.floatingDialog.show();
        if(titleView.shareInfo != null && titleView.appModel != null)
            titleView.floatingDialog.bindApp(titleView.shareInfo.detail.hasCollected, titleView.appModel.appId, titleView.appModel.packageName);
        Window window = titleView.floatingDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Gravity 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL, so y is an offset from the top
        // equal to the bottom edge of showMoreLayout.
        layoutParams.gravity = 49;
        layoutParams.y = titleView.showMoreLayout.getTop() + titleView.showMoreLayout.getHeight();
        // The width is 95% of the display width; for example, 1080 pixels gives 1026.
        layoutParams.width = (int)(0.95D * titleView.floatingDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth());
        window.setAttributes(layoutParams);
    }

    @Override
    public String getSlotTag()
    {
        return "03_001";
    }

    @Override
    public Map getExtraParams()
    {
        HashMap params = new HashMap();
        // Without an app model, the extra params are empty and getExtraData returns null.
        if(titleView.appModel != null)
            params.put("tma_st_appid", Long.toString(titleView.appModel.appId));
        return params;
    }

    @Override
    public byte[] getExtraData()
    {
        byte extraData[] = null;
        if(titleView.appModel != null)
            extraData = titleView.appModel.extraData;
        return extraData;
    }
}
