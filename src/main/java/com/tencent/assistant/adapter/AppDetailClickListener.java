/*
 * Opens the detail screen for one app in a CompetitiveAdapter list and supplies tracking data for
 * the click. onTmaClick builds an Intent that carries three things: the app model, the calling
 * page id when the context is a BaseActivity, and a StatInfo assembled from the adapter's scene
 * and page statistics. getExtraParams and getExtraData describe the same app for the report.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

class AppDetailClickListener extends OnTMAParamClickListener {
    final CompetitiveAdapter adapter;
    final SimpleAppModel appModel;
    final int position;

    AppDetailClickListener(CompetitiveAdapter adapter, SimpleAppModel appModel, int position) {
        this.adapter = adapter;
        this.appModel = appModel;
        this.position = position;
    }

    @Override
    public void onTmaClick(View view) {
        Intent intent = new Intent(adapter.context, AppDetailActivity.class);
        // Only a BaseActivity exposes a page id, so any other context starts the detail screen
        // without a preActivityTagName extra.
        if (adapter.context instanceof BaseActivity) {
            intent.putExtra("preActivityTagName", ((BaseActivity) adapter.context).getPageId());
        }

        intent.putExtra("simpleModeInfo", appModel);
        // The page extra data is joined to the adapter's source id with a pipe. For example, extra
        // data "a" and source id 7 give "a|7".
        intent.putExtra("statInfo", new StatInfo(appModel.versionCode, adapter.sceneId, adapter.pageStatInfo.getVersion(), adapter.pageStatInfo.getExtraData() + "|" + adapter.sourceId, adapter.pageStatInfo.getSearchId()));
        adapter.context.startActivity(intent);
    }

    @Override
    public String getSlotTag() {
        return adapter.getSlotTag(position);
    }


    @Override
    public Map getExtraParams() {
        Map map = new HashMap();
        if (appModel != null) {
            map.put("tma_st_appid", Long.toString(appModel.appId));
            String extraData = String.valueOf(adapter.sceneId);
            // Without page extra data only the scene id is sent. Otherwise it becomes
            // scene|extra|appId|versionCode; for example, scene 2001, extra "x", app 55 and
            // version 3 give "2001|x|55|3".
            if (!TextUtils.isEmpty(adapter.pageStatInfo.getExtraData())) {
                extraData += "|" + adapter.pageStatInfo.getExtraData() + "|" + appModel.appId + "|" + appModel.versionCode;
            }
            map.put("tma_st_extradata", extraData);
        }
        return map;
    }


    @Override
    public byte[] getExtraData() {
        return appModel != null ? appModel.extraData : null;
    }
}
