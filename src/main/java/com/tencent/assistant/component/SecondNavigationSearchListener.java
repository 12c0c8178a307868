/*
 * Opens the app search activity from the second-level title bar, adding the calling page id as
 * preActivityTagName only when the context is a BaseActivity.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AppSearchActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;

class SecondNavigationSearchListener extends OnTMAClickListener
{
    final SecondNavigationTitleView titleView;

    SecondNavigationSearchListener(SecondNavigationTitleView secondNavigationTitleView)
    {
        titleView = secondNavigationTitleView;
    }
    
    @Override
    public void onTmaClick(View view)
    {
        Intent intent = new Intent(titleView.context, AppSearchActivity.class);
        if(titleView.context instanceof BaseActivity)
            intent.putExtra("preActivityTagName", ((BaseActivity)titleView.context).getPageId());
        titleView.context.startActivity(intent);
    }
}
