/*
 * Opens the link behind one hot-category entry. On a tap it packs the entry's ActionUrl into a
 * Bundle, plus the calling page id when the view's context is a BaseActivity, and passes the
 * bundle with the entry's tag to LinkDispatcher.
 */
package com.tencent.assistant.component;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.protocol.jce.ActionUrl;

class HotCategoryActionClickListener extends OnTMAClickListener
{
    
    final HotCategoryView hotCategoryView;
    final ActionUrl actionUrl;
    final String actionTag;

    HotCategoryActionClickListener(HotCategoryView view, ActionUrl url, String tag)
    {
        this.hotCategoryView = view;
        this.actionUrl = url;
        this.actionTag = tag;
    }
    
    @Override
    public void onTmaClick(View v)
    {
        Bundle bundle = new Bundle();
        // Without a BaseActivity context, the bundle carries only the ActionUrl.
        if(this.hotCategoryView.context instanceof BaseActivity)
            bundle.putSerializable("preActivityTagName", ((BaseActivity)this.hotCategoryView.context).getPageId());
        bundle.putSerializable("com.tencent.assistant.ACTION_URL", actionUrl);
        LinkDispatcher.openWithParams(this.hotCategoryView.context, actionTag, bundle);
    }
    
}
