/*
 * Handles taps on recommended app entries. getAppByViewId maps the tapped view's id to a
 * RecommendAppInfo, and that app's detail page is opened. The statistics hooks repeat the same
 * lookup through getViewId to report the app id and the app's extraData.
 */
package com.tencent.assistant.component.appdetail;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;

import java.util.HashMap;
import java.util.Map;

class RecommendAppClickListener extends OnTMAParamClickListener {
    final RecommendAppView recommendAppView;

    RecommendAppClickListener(RecommendAppView recommendAppView) {
        this.recommendAppView = recommendAppView;
    }

    @Override
    public void onTmaClick(View v) {
        RecommendAppInfo info = this.recommendAppView.getAppByViewId(v.getId());
        this.recommendAppView.openAppDetail(info);
    }

    @Override
    public Map getExtraParams() {
        // info is used without a null check, so getAppByViewId has to return an entry for every
        // view this listener is attached to.
        RecommendAppInfo info = this.recommendAppView.getAppByViewId(getViewId());
        Map hashMap = new HashMap();
        // extradata is appId|pkgName|type, e.g. "12|pkg|2".
        hashMap.put("tma_st_extradata", String.valueOf(info.appId) + "|" + info.pkgName + "|" + info.type);
        hashMap.put("tma_st_appid", String.valueOf(info.appId));
        return hashMap;
    }

    @Override
    public byte[] getExtraData() {
        // This performs the same lookup again and returns the entry's raw extraData bytes.
        return this.recommendAppView.getAppByViewId(getViewId()).extraData;
    }
}
