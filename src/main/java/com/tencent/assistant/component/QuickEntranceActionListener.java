/*
 * Opens the link behind one quick-entrance item. On a tap it puts the item's ActionUrl into a
 * Bundle, plus the calling page id when the context is a BaseActivity, and passes the bundle with
 * the item's tag to LinkDispatcher, as HotCategoryActionClickListener does.
 */
package com.tencent.assistant.component;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.protocol.jce.ActionUrl;

class QuickEntranceActionListener extends OnTMAClickListener
{
    final QuickEntranceView view;
    final ActionUrl actionUrl;
    final String actionTag;

    QuickEntranceActionListener(QuickEntranceView quickEntranceView, ActionUrl url, String tag)
    {
        view = quickEntranceView;
        actionUrl = url;
        actionTag = tag;
    }

    @Override
    public void onTmaClick(View v)
    {
        Bundle bundle = new Bundle();
        if(view.context instanceof BaseActivity)
            bundle.putSerializable("preActivityTagName", ((BaseActivity)view.context).getPageId());
        bundle.putSerializable("com.tencent.assistant.ACTION_URL", actionUrl);
        LinkDispatcher.openWithParams(view.context, actionTag, bundle);
    }
}
