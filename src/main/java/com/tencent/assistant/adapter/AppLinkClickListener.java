/*
 * Opens the action URL of a competitive card through LinkDispatcher. The link bundle carries the
 * calling page id, the adapter's StatInfo and the model's action object.
 */
package com.tencent.assistant.adapter;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.model.SimpleAppModel;

class AppLinkClickListener extends OnTMAClickListener {
    final DownloadInfoMultiAdapter2 adapter;
    final SimpleAppModel model;

    AppLinkClickListener(DownloadInfoMultiAdapter2 adapter, SimpleAppModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onTmaClick(View v) {
        Bundle bundle = new Bundle();
        if(adapter.context instanceof BaseActivity){
            bundle.putSerializable("preActivityTagName", ((BaseActivity)adapter.context).getPageId());
        }

        // Unlike the detail listener, this writes into the adapter's shared statInfo. The version
        // code and slot id stay there for later downloads until something overwrites them.
        adapter.statInfo.versionCode = model.versionCode;
        adapter.statInfo.slotId = model.label;
        bundle.putSerializable("statInfo", adapter.statInfo);
        bundle.putSerializable("com.tencent.assistant.ACTION_URL", model.actionUrl);
        // model.actionUrl must be non-null; both its url string and the whole object are handed
        // on.
        LinkDispatcher.openWithParams(adapter.context, model.actionUrl.url, bundle);
    }
}
