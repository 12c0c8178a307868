/*
 * Checks whether a newer build of this app exists and records the answer in AppConfig. checkUpdate
 * cancels any earlier check it started, then sendCheckRequest sends the installed versionCode, the
 * package name, the force flag, the channel flag and a time. A successful answer with a newer
 * version for this package updates the stored keys and posts a SelfUpdateDelivery; otherwise the
 * keys are reset to the installed version. A failure clears the stored update info and posts a
 * LoginClickListener carrying the error code.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.Global;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.protocol.jce.CheckSelfUpdateRequest;
import com.tencent.assistant.protocol.jce.CheckSelfUpdateResponse;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.XLog;

public class SelfUpdateEngine extends BaseDataModule {

    private static SelfUpdateEngine instance = null;
    private int lastRequestId = 0; // 避免因为时间间隔很短的时候，请求了多次更新检测

    public synchronized static SelfUpdateEngine getInstance() {
        if (instance == null) {
            instance = new SelfUpdateEngine();
        }
        return instance;
    }

    /**
     * 检测是否需要更新，发起前先取消上一次的检测请求
     *
     * @param appNeedUpdateName 需要检测更新的包名
     * @param forceCheck 是否强制检测
     * @param lastExTime 随请求上报的时间
     * @return lastRequestId
     */
    public int checkUpdate(String appNeedUpdateName, boolean forceCheck, long lastExTime) {
        // lastRequestId starts at 0, so the first call cancels nothing. Later calls cancel the
        // previous check, so only the latest one stays outstanding.
        if (lastRequestId > 0) {
            cancelRequest(lastRequestId);
        }
        lastRequestId = sendCheckRequest(appNeedUpdateName, forceCheck, lastExTime);
        return lastRequestId;
    }

    private int sendCheckRequest(String appNeedUpdateName, boolean forceCheck, long lastExTime) {
        CheckSelfUpdateRequest checkPkgUpdatemRequest = new CheckSelfUpdateRequest();
        checkPkgUpdatemRequest.versionCode = DeviceUtils.getSelfVersionCode(); // 本应用自身的versionCode
        checkPkgUpdatemRequest.packageName = appNeedUpdateName; // 需要检测升级信息的包名
        // Both booleans travel as 1 or 0 in the request.
        if (forceCheck) {
            checkPkgUpdatemRequest.forceCheck = 1;
        } else {
            checkPkgUpdatemRequest.forceCheck = 0;
        }
        if (Global.isTmalChannel()) {
            checkPkgUpdatemRequest.tmalChannel = 1;
        } else {
            checkPkgUpdatemRequest.tmalChannel = 0;
        }
        checkPkgUpdatemRequest.lastCheckTime = lastExTime;
        return sendRequest(checkPkgUpdatemRequest);
    }

    @Override
    protected void onRequestSuccess(int seq, JceStruct request, JceStruct response) {
        CheckSelfUpdateResponse selfupdateResponse = (CheckSelfUpdateResponse) response;
        int versionCode = DeviceUtils.getSelfVersionCode();
        XLog.v("SelfUpdateEngine", "selfupdateResponse is null:" + response
                + ", seq:" + seq);
        // A null response changes nothing: there is no AppConfig write, no callback and no handler
        // message.
        if (response != null) {
            // An answer counts as an update only when its version is above the installed one and
            // its packageName is empty or equals this app's. For example, installed 100 and
            // response 105 with an empty packageName takes this branch, while a response of 100
            // takes the else branch.
            if (selfupdateResponse.versionCode > versionCode && 
                (TextUtils.isEmpty(selfupdateResponse.packageName) || selfupdateResponse.packageName.equals(AstApp.getInstance().getPackageName()))) {

                XLog.v("SelfUpdateEngine", "force:" + (int) selfupdateResponse.force);
                AppConfig.getInstance().putValue(
                        "update_force",
                        selfupdateResponse.force == 1);
                // This must be read before update_newest_versioncode is overwritten below;
                // otherwise the comparison that follows could never pass.
                int newVersionCode = AppConfig.getInstance()
                        .getInt("update_newest_versioncode", 0);
                // update_isdiff is rewritten only for a version above the one stored earlier, so a
                // repeated answer for the same version keeps the old flag. The flag is true when
                // diffApkUrl is non-empty.
                if (selfupdateResponse.versionCode > newVersionCode) {
                    // 设置下一个版本差分信息
                    AppConfig.getInstance().putValue(
                            "update_isdiff",
                            !TextUtils.isEmpty(selfupdateResponse.diffApkUrl));
                }

                // save newest version code into AppConfig
                AppConfig.getInstance().putValue(
                        "update_newest_versioncode",
                        selfupdateResponse.versionCode);

                postCallback(new SelfUpdateDelivery(this, selfupdateResponse,
                        seq));
            } else {
                // With no newer version, the force and diff flags are cleared and the newest
                // version is set to the installed one.
                AppConfig.getInstance().putValue(
                        "update_force", false);
                AppConfig.getInstance().putValue(
                        "update_isdiff", false);
                AppConfig.getInstance().putValue(
                        "update_newest_versioncode", versionCode);

                // The no-update toast appears only during a forced download. The flag is cleared
                // afterwards, so a later check does not show it again unless a forced download is
                // set once more.
                if (SelfUpdateManager.getInstance().isForceDownloading()) {
                    // 把TOAST放到主线程去执行
                    HandlerUtils.getMainHandler().post(new NoUpdateToast(this));
                    SelfUpdateManager.getInstance().setForceDownloading(false);
                }
            }
            
            // Sent after either branch, but only when the response is non-null.
            AstApp.getInstance().getHandler().sendMessage(AstApp.getInstance().getHandler().obtainMessage(1036)); 
        }
    }

    @Override
    protected void onRequestFailed(int seq, int resultCode, JceStruct request,
            JceStruct response) {
        XLog.v("SelfUpdateEngine", "selfupdate request failed, seq:" + seq
                + ", errorCode:" + resultCode);
        // Clears any update info left from an earlier check before listeners are told of the
        // failure.
        SelfUpdateManager.getInstance().setUpdateInfo(
                (SelfUpdateInfo) null);
        AppConfig.getInstance().putValue(
                "update_force", false);
        // 把TOAST放到主线程去执行

        if (SelfUpdateManager.getInstance().isForceDownloading()) {
            HandlerUtils.getMainHandler().post(new RefreshTabsTask(this));
            SelfUpdateManager.getInstance().setForceDownloading(false);
        }

        postCallback(new LoginClickListener(this, seq, resultCode));
    }
}
