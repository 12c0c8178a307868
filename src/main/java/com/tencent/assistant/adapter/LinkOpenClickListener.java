/*
 * Opens an app entry's action link from a CompetitiveAdapter list through LinkDispatcher and
 * reports the click. The parameters bundle carries a StatInfo built from the adapter's scene and
 * page statistics, the calling page id when one is available, and the model's action url object.
 * The url's address string selects the target.
 */
package com.tencent.assistant.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

class LinkOpenClickListener extends OnTMAParamClickListener {
    final CompetitiveAdapter adapter;
    final SimpleAppModel appModel;
    final int position;

    LinkOpenClickListener(CompetitiveAdapter adapter, SimpleAppModel appModel, int position) {
        this.adapter = adapter;
        this.appModel = appModel;
        this.position = position;
    }

    @Override
    public void onTmaClick(View view) {
        Bundle params = new Bundle();
        // Unlike the detail listener, this passes the page extra data unchanged, without the
        // source id appended.
        params.putSerializable("statInfo", new StatInfo(appModel.versionCode, adapter.sceneId, adapter.pageStatInfo.getVersion(), adapter.pageStatInfo.getExtraData(), adapter.pageStatInfo.getSearchId()));
        if (adapter.context instanceof BaseActivity) {
            params.putSerializable("preActivityTagName", ((BaseActivity) adapter.context).getPageId());
        }
        params.putSerializable("com.tencent.assistant.ACTION_URL", appModel.actionUrl);
        LinkDispatcher.openWithParams(adapter.context, appModel.actionUrl.url, params);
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
            // With page extra data the reported string becomes scene|extra|appId|versionCode; for
            // example, scene 10, extra "k", app 9 and version 2 give "10|k|9|2". Without it, only
            // the scene id is sent.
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
