/*
 * Adapts three data callbacks into calls on AppDetailActivity: item detail, paged comment bytes
 * and array lists. Detail results are logged in dev builds and then forwarded. Comment pages pass
 * straight through with all arguments unchanged. Array results are forwarded only when their
 * request id equals the activity's installTaskId, so replies tagged with any other id are dropped.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.Global;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModelBuilder;
import com.tencent.assistant.module.listener.ArrayListener;
import com.tencent.assistant.module.listener.BytesListListener;
import com.tencent.assistant.module.listener.ItemListener;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

class AppDetailDataListener implements ItemListener, BytesListListener, ArrayListener {

    final AppDetailActivity activity;

    AppDetailDataListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItem(int reqId, int result, SimpleAppModelBuilder model) {
        // A SimpleAppModel is built only for this log line. The two flag values are bits 12 and 11
        // of attrFlags; for example, attrFlags 0x1800 logs 1 for both.
        if (Global.isDevBuild() && model != null) {
            SimpleAppModel app = model.build();
            XLog.v("AppDetailActivity", "appName:" + app.appName + ", appId:" + app.appId + ", apkId:" + app.apkId + ", pkg:" + app.packageName
                    + "mFlag 12th:" + (app.attrFlags >> 12 & 1L) + ", 11th:" + (app.attrFlags >> 11 & 1L));
        }
        // Forwarded in every build and also when model is null. The dev logging above does not
        // change what is passed on.
        activity.onDetailResult(reqId, result, model);
    }

    @Override
    public void onBytesList(int reqId, int result, boolean isFirstPage, List datas, boolean hasNext, byte[] contextData) {
        activity.onCommentPage(reqId, result, isFirstPage, datas, hasNext, contextData);
    }

    @Override
    public void onArrayList(int reqId, int result, ArrayList datas) {
        // Only the reply to the request whose id was stored in installTaskId reaches
        // dispatchRelatedData.
        if (activity.installTaskId == reqId) {
            AppDetailActivity.dispatchRelatedData(activity, result, datas);
        }
    }
}
