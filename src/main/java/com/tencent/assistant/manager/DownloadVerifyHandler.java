/*
 * Runs a login-then-verify flow for one app model at a time. startVerify opens a WeChat or QQ
 * login and keeps the returned id in taskId. handleUIEvent acts on most events only when arg2
 * equals that id; it clears the id, then either submits a VerifyInfo through the same login
 * manager (storing the new request id in taskId) or forwards a result message on the app handler.
 * Each forwarded message carries lastTaskId, the id startVerify returned, together with the app
 * model, so the caller can match the result to its request. All state belongs to the instance, so
 * a second startVerify replaces a pending flow.
 */
package com.tencent.assistant.manager;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.wxapi.WXEntryActivity;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.VerifyInfoHolder;
import com.tencent.assistant.protocol.jce.VerifyInfo;
import com.tencent.assistant.utils.ApkUtil;

/**
 * 下载验证通用处理类
 */
public class DownloadVerifyHandler implements UIEventListener {

    /**
     * These are the type codes for startVerify: typeApp selects WeChat login, and typeSelf selects
     * QQ login, which is only allowed when the model's rank is 2.
     */
    public final byte typeApp = 1;
    public final byte typeSelf = 2;

    private QqOpenLoginManager apkVerifier;
    private WxLoginManager     installVerifier;
    private int taskId = -1; // 登陆的验证taskid
    private int lastTaskId = -1; // 最近一次发起请求的taskid，转发结果消息时使用
    private AstApp      astApp;
    private SimpleAppModel       appModel;
    
    public DownloadVerifyHandler() {
        init();
    }

    /**
     * Subscribes this handler to all eleven event ids that handleUIEvent switches on;
     * handleUIEvent passes over any other id.
     */
    private void init() {
        astApp = AstApp.getInstance();
        astApp.getConfig().addUIEventListener(1051, this);
        astApp.getConfig().addUIEventListener(1052, this);
        astApp.getConfig().addUIEventListener(1053, this);
        astApp.getConfig().addUIEventListener(1054, this);
        astApp.getConfig().addUIEventListener(1055, this);
        astApp.getConfig().addUIEventListener(1056, this);
        astApp.getConfig().addUIEventListener(1058, this);
        astApp.getConfig().addUIEventListener(1057, this);
        astApp.getConfig().addUIEventListener(1060, this);
        astApp.getConfig().addUIEventListener(1061, this);
        astApp.getConfig().addUIEventListener(1059, this);
    }

    /**
     * 开始验证操作，type为1时使用微信登录，为2时使用QQ登录
     */
    public int startVerify(int type, SimpleAppModel appModel, Activity activity) {
        // Returns -1 when the model or activity is null, when the rank is not 1 or 2, or when the
        // type matches no branch, for example type 2 with rank 1. The model is stored before the
        // type check, so that last case still replaces the previous appModel.
        int ret = -1;
        if(appModel == null || activity == null 
                || (appModel.rank != 2 && appModel.rank != 1) ) return ret;
        this.appModel = appModel;
        if (type == typeApp) {
            // installVerifier is assigned only here, and requestVerify depends on it being set.
            if (installVerifier == null) {
                installVerifier = WxLoginManager.getInstance();
            }
            taskId = installVerifier.loginWeixin(activity);
            lastTaskId = taskId;
            return lastTaskId;
        } else if (type == typeSelf && appModel.rank == 2) {
            // registerUIEventHandlers runs once per handler, on the first QQ start; later QQ
            // starts reuse the same manager.
            if (apkVerifier == null) {
                apkVerifier = QqOpenLoginManager.getInstance();
                apkVerifier.registerUIEventHandlers();
            }
            taskId = apkVerifier.loginWithQQ(activity);
            lastTaskId = taskId;
            return lastTaskId;
        }

        return ret;
    }

    /*
     * 处理登录与验证的回传消息，taskid匹配后转发结果消息
     */
    @Override
    public void handleUIEvent(Message msg) {
        // Each matched case clears taskId first, so a repeated event with the same id is ignored.
        // Cases that submit through requestVerify or keep submitVerify's result then set taskId to
        // the new request id, so the reply to that request is the next one matched.
        switch (msg.what) {
            case 1051: {
                // Submits the WeChat verification with operation type 1 and error code 1;
                // requestVerify stores the submission id in taskId.
                if ( taskId == msg.arg2) {
                    taskId = -1;
                    requestVerify("", (byte) 1,(byte) 1);
                }
            }
            break;
            case 1052: {
                if ( taskId == msg.arg2) {
                    taskId = -1;
                    // Sends the same submission with operation type 0. Unlike 1051, this case also
                    // forwards a 1065 message with arg1 5 straight away.
                    requestVerify("", (byte) 0, (byte) 1);
                    Message msg2 = AstApp.getInstance().getHandler().obtainMessage();
                    msg2.what = 1065;
                    msg2.arg1 = 5;
                    msg2.arg2 = lastTaskId;
                    msg2.obj = appModel;
                    astApp.getHandler().sendMessage(msg2);
                }
            }
            break;
            case 1053:
            // Events 1053 and 1059 share this handling: nothing is submitted, and a 1062 message
            // with arg1 6 is forwarded.
            case 1059: {
                if ( taskId == msg.arg2) {
                    taskId = -1;
                    Message msg2 = AstApp.getInstance().getHandler().obtainMessage();
                    msg2.what = 1062;
                    msg2.arg1 = 6;
                    msg2.arg2 = lastTaskId;
                    msg2.obj = appModel;
                    astApp.getHandler().sendMessage(msg2);
                }
            }
            break;
            case 1054: {
                if (taskId == msg.arg2) {
                    taskId = -1;
                    int authCode = msg.arg1;
                    VerifyInfoHolder holder = (VerifyInfoHolder) msg.obj;
                    // The reply is forwarded only when it carries a VerifyInfo with authType 1.
                    // arg1 is the result code: 0 gives 1064, and any other value gives 1065 with
                    // that code. Otherwise the event is consumed, with taskId already cleared, and
                    // nothing is forwarded.
                    if (holder != null && holder.verifyInfo != null && holder.verifyInfo.authType == 1) {
                        Message msg2 = AstApp.getInstance().getHandler().obtainMessage();
                        if (authCode == 0) {
                            msg2.what = 1064;
                        } else {
                            msg2.what = 1065;
                        }
                        msg2.arg1 = authCode;
                        msg2.arg2 = lastTaskId;
                        msg2.obj = appModel;
                        astApp.getHandler().sendMessage(msg2);
                    }
                }
            }
            break;
            case 1055: {
                if (taskId == msg.arg2) {
                    taskId = -1;
                    VerifyInfoHolder holder = (VerifyInfoHolder) msg.obj;
                    // Forwards 1065 with arg1 7 under the same authType 1 condition as 1054,
                    // without reading a result code.
                    if (holder != null && holder.verifyInfo != null && holder.verifyInfo.authType == 1) {
                        Message msg2 = AstApp.getInstance().getHandler().obtainMessage();
                        msg2.what = 1065;
                        msg2.arg1 = 7;
                        msg2.arg2 = lastTaskId;
                        msg2.obj = appModel;
                        astApp.getHandler().sendMessage(msg2);
                    }
                }
            }
            break;
            case 1056: {
                // This case skips the taskId check, so any 1056 forwards a 1065 message for the
                // current appModel; arg1 is not set here.
                Message msg2 = AstApp.getInstance().getHandler().obtainMessage();
                msg2.what = 1065;
                msg2.arg2 = lastTaskId;
                msg2.obj = appModel;
                astApp.getHandler().sendMessage(msg2);
            }
            break;
            case 1057: {
                if ( taskId == msg.arg2) {
                    taskId = -1;
                    // msg.obj is read as a Bundle that holds the QQ openId, and the id returned by
                    // submitVerify becomes the new taskId.
                    Bundle dataBundle = (Bundle) msg.obj;
                    String openId = dataBundle.getString(QqOpenLoginManager.openIdKey);
                    taskId = submitVerify(openId, (byte) 1,(byte) 4);
                }
            }
            break;
            case 1058: {
                if ( taskId == msg.arg2) {
                    taskId = -1;
                    // The request id is not awaited, so only the 1062 sent here is forwarded and
                    // its later 1060/1061 reply is dropped.
                    submitVerify("", (byte) 1,(byte) 4);
                    Message msg2 = AstApp.getInstance().getHandler().obtainMessage();
                    msg2.what = 1062;
                    msg2.arg1 = 5;
                    msg2.arg2 = lastTaskId;
                    msg2.obj = appModel;
                    astApp.getHandler().sendMessage(msg2);
                }
            }
            break;
            case 1060: {
                if ( taskId == msg.arg2) {
                    taskId = -1;
                    int authCode = msg.arg1;
                    VerifyInfoHolder holder = (VerifyInfoHolder) msg.obj;
                    // The QQ counterpart of 1054: when authType is 1, result code 0 gives 1063 and
                    // any other value gives 1062 carrying that code.
                    if (holder.verifyInfo.authType == 1) {
                        Message msg2 = AstApp.getInstance().getHandler().obtainMessage();
                        if (authCode == 0) {
                            msg2.what = 1063;
                        } else {
                            msg2.what = 1062;
                        }
                        msg2.arg1 = authCode;
                        msg2.arg2 = lastTaskId;
                        msg2.obj = appModel;
                        astApp.getHandler().sendMessage(msg2);
                    }
                }
            }
            break;
            case 1061: {
                if ( taskId == msg.arg2) {
                    taskId = -1;
                    VerifyInfoHolder holder = (VerifyInfoHolder) msg.obj;
                    // The QQ counterpart of 1055: forwards 1062 with arg1 7 when authType is 1.
                    if (holder.verifyInfo.authType == 1) {
                        Message msg2 = AstApp.getInstance().getHandler().obtainMessage();
                        msg2.what = 1062;
                        msg2.arg1 = 7;
                        msg2.arg2 = lastTaskId;
                        msg2.obj = appModel;
                        astApp.getHandler().sendMessage(msg2);
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /*
     * 通过微信登录管理器提交验证信息
     */
    private void requestVerify(String openId, byte opeType, byte erroCode) {
        // Builds a WeChat verification from the stored appModel, so both appModel and
        // installVerifier must already be set; a null openId becomes an empty string. Unlike
        // submitVerify, it returns nothing and writes the submission id straight into taskId.
        if (openId == null) {
            openId = "";
        }

        VerifyInfo info = new VerifyInfo();
        info.appId = appModel.appId;
        info.versionCode = appModel.versionCode;
        info.packageName = appModel.packageName;
        info.openId = openId;
        info.vid = ""; // VID信息暂为空
        info.authAppId = WXEntryActivity.appId;
        info.authType = opeType;
        info.errorCode = erroCode; // 错误码
        info.platformVersionCode = getWxVersionCode();
        info.apkType = appModel.apkType;
        info.rank = appModel.rank;
        // accountType 1 is used for the WeChat submission; submitVerify uses 2 for QQ.
        info.accountType = 1;

        VerifyInfoHolder holder = new VerifyInfoHolder();
        holder.verifyInfo = info;
        taskId = installVerifier.submitTask(holder);
    }

    /*
     * 提交登录的openId信息
     */
    public int submitVerify(String openId, byte opeType, byte erroCode) {
        // The QQ counterpart of requestVerify, which requires apkVerifier and appModel to be set.
        // The authAppId and platform version come from QQ, and the submission id is returned for
        // the caller to keep.
        if (openId == null)
            openId = "";
        VerifyInfoHolder holder = new VerifyInfoHolder();
        VerifyInfo info = new VerifyInfo();
        info.appId = appModel.appId;
        info.versionCode = appModel.versionCode;
        info.packageName = appModel.packageName;
        info.openId = openId;
        info.vid = ""; // VID信息暂为空
        info.authAppId = QqOpenLoginManager.qqOpenAppId;
        info.authType = opeType;
        info.errorCode = erroCode; // 错误码
        info.platformVersionCode = getQqVersionCode();// qq版本号
        info.apkType = appModel.apkType;
        info.rank = appModel.rank;
        info.accountType = 2;
        holder.verifyInfo = info;

        return apkVerifier.submitTask(holder);
    }

    /**
     * Returns the installed WeChat versionCode, or 0 when no package info is found;
     * getQqVersionCode does the same for QQ.
     */
    private int getWxVersionCode() {
        String pkg = "com.tencent.mm";
        PackageInfo pkgInfo = ApkUtil.getInstalledPackageInfo(pkg, 0);
        if (pkgInfo != null) {
            return pkgInfo.versionCode;
        }
        return 0;
    }

    private int getQqVersionCode() {
        PackageInfo pkgInfo = ApkUtil.getInstalledPackageInfo("com.tencent.mobileqq", 0);
        if(pkgInfo != null) {
            return pkgInfo.versionCode;
        }
        return 0;
    }
}
