/*
 * Opens the app detail screen when a normal app row is clicked. The model and a fresh StatInfo go
 * along as extras. The StatInfo takes the model's version and slot tag, the adapter's context id,
 * and the group id the adapter passes in as position.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

class AppDetailClickListener2 extends OnTMAClickListener {
    final DownloadInfoMultiAdapter2 adapter;
    final SimpleAppModel model;
    final int position;

    AppDetailClickListener2(DownloadInfoMultiAdapter2 adapter, SimpleAppModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onTmaClick(View v) {

        Intent intent = new Intent(adapter.context,
                AppDetailActivity.class);
        // A new StatInfo is built instead of editing adapter.statInfo, so this click leaves the
        // adapter's shared record as it was.
        StatInfo statInfoTemp = new StatInfo();
        statInfoTemp.versionCode = model.versionCode;
        statInfoTemp.contextId = adapter.statInfo.contextId;
        statInfoTemp.sourceScene = position;
        statInfoTemp.slotId = model.label;

        // Only a BaseActivity context adds the preActivityTagName extra and sets scene; otherwise
        // scene keeps the StatInfo default.
        if (adapter.context instanceof BaseActivity) {
            int preTag = ((BaseActivity) adapter.context)
                    .getPageId();
            intent.putExtra("preActivityTagName", preTag);
            statInfoTemp.scene = preTag;
        }

        intent.putExtra("simpleModeInfo", model);
        intent.putExtra("statInfo", statInfoTemp);
        adapter.context.startActivity(intent);
    }
}
