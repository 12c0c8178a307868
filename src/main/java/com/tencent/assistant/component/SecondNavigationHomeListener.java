/*
 * Returns to the main activity from the second-level title bar. It passes the calling page id as
 * preActivityTagName when the context is a BaseActivity; other contexts start the activity with no
 * extra.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;

class SecondNavigationHomeListener extends OnTMAClickListener
{
    final SecondNavigationTitleView titleView;

    SecondNavigationHomeListener(SecondNavigationTitleView secondNavigationTitleView)
    {
        titleView = secondNavigationTitleView;
    }
    
    @Override
    public void onTmaClick(View view)
    {
        Intent intent = new Intent(titleView.context, MainActivity.class);
        if(titleView.context instanceof BaseActivity)
            intent.putExtra("preActivityTagName", ((BaseActivity)titleView.context).getPageId());
        titleView.context.startActivity(intent);
    }
}
