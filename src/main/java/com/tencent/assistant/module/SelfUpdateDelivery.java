/*
 * Carries a self-update check response from SelfUpdateEngine to each SelfUpdateListener. deliver
 * parses the response into a SelfUpdateInfo and stores it in SelfUpdateManager. It then saves the
 * chosen download URL under "update_newest_url" and calls onSelfUpdate with the parsed info.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.SelfUpdateListener;
import com.tencent.assistant.protocol.jce.CheckSelfUpdateResponse;
import com.tencent.assistant.utils.TextUtil;

class SelfUpdateDelivery implements ListenerAction {
    final SelfUpdateEngine owner;
    final CheckSelfUpdateResponse response;
    final int seq;

    SelfUpdateDelivery(SelfUpdateEngine owner, CheckSelfUpdateResponse response,
            int seq) {
        this.owner = owner;
        this.response = response;
        this.seq = seq;
    }

    @Override
    public void accept(Object listener) {
        deliver((SelfUpdateListener) listener);
    }

    /**
     * Listeners are called with result 0 even when parseUpdateInfo returns null; the URL is then left
     * unchanged.
     */
    public void deliver(SelfUpdateListener listener) {
        // callback to UI
        SelfUpdateInfo updateInfo = SelfUpdateManager
                .parseUpdateInfo(response);
        // These stores happen inside deliver, so they repeat each time deliver runs rather than
        // once when the action is built.
        if (updateInfo != null) {
            SelfUpdateManager.getInstance().setUpdateInfo(
                    updateInfo);

            // URL priority: the first entry of fullUrls if it passes listStringNotNull, else a
            // non-empty fullUrl, else apkUrl.
            String updateUrl = updateInfo.apkUrl;
            if (TextUtil.listStringNotNull(updateInfo.fullUrls)) {
                updateUrl = (String) updateInfo.fullUrls.get(0);
            } else if (!TextUtils.isEmpty(updateInfo.fullUrl)) {
                updateUrl = updateInfo.fullUrl;
            }

            AppConfig.getInstance().putValue(
                    "update_newest_url", (Object) updateUrl);
        }
        // The listener is called after the stores above, so it can read the new values from
        // SelfUpdateManager and AppConfig.
        listener
                .onSelfUpdate(seq, 0, updateInfo);
    }
}
