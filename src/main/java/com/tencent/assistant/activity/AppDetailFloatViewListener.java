package com.tencent.assistant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.assistant.collection.CollectionManager;
import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.ApkInfo;
import com.tencent.assistant.share.ShareEngine;

/**
 * Handles the floating menu actions. Each action reports its click code before it acts.
 */
class AppDetailFloatViewListener implements AppdetailFloatingDialog.IOnFloatViewListener {
    final AppDetailActivity activity;

    AppDetailFloatViewListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onShowPermission() {
        this.activity.reportClick(1212);
        // Nothing opens until the detail has loaded, but the click is still reported.
        if (this.activity.appDetail != null) {
            Intent intent = new Intent(this.activity.activityContext, PermissionActivity.class);
            intent.putExtra("preActivityTagName", this.activity.getPageId());
            // Expects detailInfo, appInfo and at least one APK entry whenever appDetail is set.
            // The permissions come from the first APK.
            intent.putStringArrayListExtra("com.tencent.assistant.PERMISSION_LIST", ((ApkInfo) this.activity.appDetail.detailInfo.appInfo.getApkList().get(0)).permissions);
            intent.putExtra("preActivityTagName", this.activity.getPageId());
            this.activity.activityContext.startActivity(intent);
        }
    }

    @Override
    public void onReport() {
        this.activity.reportClick(1211);
        if (this.activity.appDetail != null) {
            Intent intent = new Intent(this.activity.activityContext, ReportActivity.class);
            intent.putExtra("preActivityTagName", this.activity.getPageId());
            // The APK id comes from the first entry and the app id from basicInfo.
            intent.putExtra("apkid", ((ApkInfo) this.activity.appDetail.detailInfo.appInfo.apkList.get(0)).getApkId());
            intent.putExtra("appid", this.activity.appDetail.detailInfo.appInfo.basicInfo.appId);
            intent.putExtra("preActivityTagName", this.activity.getPageId());
            this.activity.activityContext.startActivity(intent);
        }
    }

    @Override
    public void onShareQQ() {
        this.activity.reportClick(1301);
        // The share engine is created on first use and reused by all four share actions.
        if (this.activity.shareEngine == null) {
            this.activity.shareEngine = new ShareEngine();
        }
        // appDetail may still be null here. It is passed to buildShareModel as is.
        this.activity.shareEngine.shareToQQ((Activity) this.activity.activityContext, this.activity.appModel, this.activity.buildShareModel(this.activity.appDetail));
    }

    @Override
    public void onShareQZone() {
        this.activity.reportClick(1302);
        if (this.activity.shareEngine == null) {
            this.activity.shareEngine = new ShareEngine();
        }
        this.activity.shareEngine.shareToQzone((Context) this.activity.activityContext, (SimpleAppModel) this.activity.appModel, this.activity.buildShareModel(this.activity.appDetail));
    }

    @Override
    public void onShareWeChat() {
        this.activity.reportClick(1303);
        if (this.activity.shareEngine == null) {
            this.activity.shareEngine = new ShareEngine();
        }
        this.activity.shareEngine.shareToWeChat(this.activity.activityContext, this.activity.appModel, this.activity.buildShareModel(this.activity.appDetail), false);
    }

    @Override
    public void onShareTimeline() {
        this.activity.reportClick(1304);
        if (this.activity.shareEngine == null) {
            this.activity.shareEngine = new ShareEngine();
        }
        // Same as onShareWeChat except that the final flag is true.
        this.activity.shareEngine.shareToWeChat(this.activity.activityContext, this.activity.appModel, this.activity.buildShareModel(this.activity.appDetail), true);
    }

    @Override
    public void onCollect() {
        if (this.activity.appDetail != null) {
            // Reports 1221 when the app is already collected and 1219 otherwise. The current flag
            // is passed to doAction unchanged.
            if (this.activity.appDetail.detailInfo.collected) {
                this.activity.reportClick(1221);
            } else {
                this.activity.reportClick(1219);
            }
            CollectionManager.getInstance().doAction(this.activity.appModel.appId, this.activity.appDetail.detailInfo.collected, null);
        }
    }
}
