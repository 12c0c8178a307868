/*
 * Opens the feedback activity from the second-level title bar's context on each click, without the
 * calling page id that the home and search listeners add.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.HelperFeedbackActivity;

class SecondNavigationFeedbackListener implements android.view.View.OnClickListener
{
    final SecondNavigationTitleView titleView;

    SecondNavigationFeedbackListener(SecondNavigationTitleView secondNavigationTitleView)
    {
        titleView = secondNavigationTitleView;
    }
    
    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(titleView.context, HelperFeedbackActivity.class);
        titleView.context.startActivity(intent);
    }
}
