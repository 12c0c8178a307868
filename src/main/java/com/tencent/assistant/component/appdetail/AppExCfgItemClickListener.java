/*
 * Handles a tap on an entry of the detail view's extra-config list by opening that entry's action
 * URL through LinkDispatcher. It also supplies the statistics slot tag for the tap.
 */
package com.tencent.assistant.component.appdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAItemClickListener;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.protocol.jce.AppExCfg;
import com.tencent.assistant.utils.TextUtil;

class AppExCfgItemClickListener extends OnTMAItemClickListener {
    final AppDetailView appDetailView;

    AppExCfgItemClickListener(AppDetailView appDetailView) {
        this.appDetailView = appDetailView;
    }

    @Override
    public void onTmaItemClick(AdapterView adapterView, View view, int i, long j) {
        // The clicked position indexes cfgAdapter directly. Entries that are null or have no
        // actionUrl are ignored.
        AppExCfg appExCfg = (AppExCfg) this.appDetailView.cfgAdapter.getItem(i);
        if (appExCfg != null && appExCfg.actionUrl != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.tencent.assistant.ACTION_URL", appExCfg.actionUrl);
            if (this.appDetailView.context instanceof BaseActivity) {
                // The page id comes from BaseActivity, so it is added only when the context is
                // one.
                bundle.putSerializable("preActivityTagName", ((BaseActivity) this.appDetailView.context).getPageId());
            }
            LinkDispatcher.openWithParams(this.appDetailView.context, appExCfg.actionUrl.url, bundle);
        }
    }

    @Override
    public String getSlotTag() {
        // getLastPosition() plus one is passed to parseSlotId, so position 0 becomes slot 1 before
        // the "09_" prefix is added.
        return "09_" + TextUtil.parseSlotId(getLastPosition() + 1);
    }
}
