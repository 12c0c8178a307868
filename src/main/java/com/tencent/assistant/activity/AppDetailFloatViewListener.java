/*
 * Answers the buttons of the app detail floating dialog, and each one first reports its own click
 * code to the activity. Permission and report open another activity fed from the loaded detail in
 * commentData, and do nothing while it is null. The four share actions use one ShareEngine kept on
 * the activity and a share model built from commentData. Collection hands the current collected
 * state to CollectionManager.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.assistant.collection.CollectionManager;
import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.ApkInfo;
import com.tencent.assistant.share.ShareEngine;

class AppDetailFloatViewListener implements AppdetailFloatingDialog.IOnFloatViewListener {
    final AppDetailActivity activity;

    AppDetailFloatViewListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onPermissionClicked() {
        this.activity.reportClick(1212);
        // Only commentData is null-checked; the nested detail, appDetail and apkList are
        // dereferenced directly.
        if (this.activity.commentData != null) {
            Intent intent = new Intent(this.activity.activityContext, PermissionActivity.class);
            intent.putExtra("preActivityTagName", this.activity.getPageId());
            // Expects detail, appDetail and at least one APK entry whenever commentData is set.
            // The permissions come from the first APK.
            intent.putStringArrayListExtra("com.tencent.assistant.PERMISSION_LIST", ((ApkInfo) this.activity.commentData.detail.appDetail.apkList.get(0)).permissions);
            intent.putExtra("preActivityTagName", this.activity.getPageId());
            this.activity.activityContext.startActivity(intent);
        }
    }

    @Override
    public void onReportClicked() {
        this.activity.reportClick(1211);
        if (this.activity.commentData != null) {
            // The report screen gets two ids from different places, so both the APK list and
            // baseInfo must be filled.
            Intent intent = new Intent(this.activity.activityContext, ReportActivity.class);
            intent.putExtra("preActivityTagName", this.activity.getPageId());
            // The APK id comes from the first entry and the app id from baseInfo.
            intent.putExtra("apkid", ((ApkInfo) this.activity.commentData.detail.appDetail.apkList.get(0)).apkId);
            intent.putExtra("appid", this.activity.commentData.detail.appDetail.baseInfo.appId);
            intent.putExtra("preActivityTagName", this.activity.getPageId());
            this.activity.activityContext.startActivity(intent);
        }
    }

    @Override
    public void onShareQQClicked() {
        this.activity.reportClick(1301);
        // The engine is created on first use and stored on the activity, so every share button
        // after the first reuses the same instance.
        if (this.activity.shareEngine == null) {
            this.activity.shareEngine = new ShareEngine();
        }
        // commentData may still be null here. It is passed to createShareModel as is.
        this.activity.shareEngine.shareToQQ((Activity) this.activity.activityContext, this.activity.appModel, AppDetailActivity.createShareModel(this.activity, this.activity.commentData));
    }

    @Override
    public void onShareQZoneClicked() {
        this.activity.reportClick(1302);
        if (this.activity.shareEngine == null) {
            this.activity.shareEngine = new ShareEngine();
        }
        this.activity.shareEngine.shareToQzone((Context) this.activity.activityContext, (SimpleAppModel) this.activity.appModel, AppDetailActivity.createShareModel(this.activity, this.activity.commentData));
    }

    @Override
    public void onShareWXClicked() {
        this.activity.reportClick(1303);
        if (this.activity.shareEngine == null) {
            this.activity.shareEngine = new ShareEngine();
        }
        // Only the final flag differs from the timeline share below, which passes true.
        this.activity.shareEngine.shareToWeChat(this.activity.activityContext, this.activity.appModel, AppDetailActivity.createShareModel(this.activity, this.activity.commentData), false);
    }

    @Override
    public void onShareTimelineClicked() {
        this.activity.reportClick(1304);
        if (this.activity.shareEngine == null) {
            this.activity.shareEngine = new ShareEngine();
        }
        this.activity.shareEngine.shareToWeChat(this.activity.activityContext, this.activity.appModel, AppDetailActivity.createShareModel(this.activity, this.activity.commentData), true);
    }

    @Override
    public void onCollectionClicked() {
        if (this.activity.commentData != null) {
            // The report code is picked from the state before the action; hasCollected itself is
            // not changed in this method.
            if (this.activity.commentData.detail.hasCollected) {
                this.activity.reportClick(1221);
            } else {
                this.activity.reportClick(1219);
            }
            // No callback object is passed, so this listener gets no result of the collection
            // action.
            CollectionManager.getInstance().doAction(this.activity.appModel.appId, this.activity.commentData.detail.hasCollected, null);
        }
    }
}
