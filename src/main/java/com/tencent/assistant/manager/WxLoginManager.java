/*
 * Tracks one login attempt through LoginProxy and reports its outcome, and the outcomes of verify
 * requests, as messages on the app handler. loginWeixin starts the default login and records a
 * task id from the shared counter. The first 1087, 1088 or 1089 event for the WX engine becomes
 * 1051, 1052 or 1053 carrying that id, and the id is then cleared. Verify successes post 1054, and
 * failures are resent up to a retry limit before 1055 is posted.
 */
package com.tencent.assistant.manager;

import android.content.Context;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.config.ConfigKeys;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.model.VerifyInfoHolder;

import java.util.ArrayList;
import java.util.List;

public class WxLoginManager extends BaseTaskManager implements UIEventListener {

    private static WxLoginManager instance;

    /**
     * A query-style link with fixed parameters plus ConfigKeys.URL_PARAM_KEY set to 1, built once
     * as a constant.
     */
    public static final String appDetailsUrl = "tmast://appdetails?appid=10910" + "&" + "pname=com.tencent.mm" + "&" + "appname=微信"
            + "&" + "oplist=0" + "&" + "versioncode=0" + "&" + ConfigKeys.URL_PARAM_KEY + "=1";

    /**
     * Filled once with fixed model strings by the static block below.
     */
    public static ArrayList htcDeviceModels = new ArrayList();

    static {
        htcDeviceModels.add("HTC One X");
        htcDeviceModels.add("HTC One");
        htcDeviceModels.add("HTC X720d");
        htcDeviceModels.add("HTC 802t");
        htcDeviceModels.add("HTC S720e");
    }

    private final int timeoutMs = 350;

    private List pendingRequests = new ArrayList();
    /**
     * Task id of the outstanding login, or -1 when there is none. Only one login is tracked, so a
     * second loginWeixin before a result overwrites the first id.
     */
    private int wxRequestId = -1;
    /**
     * The last translated login message, kept so later readers can fetch it through
     * getPendingMessage.
     */
    private Message pendingMessage;

    private WxLoginManager() {
        AstApp.getInstance().getConfig().addUIEventListener(1087, this);
        AstApp.getInstance().getConfig().addUIEventListener(1088, this);
        AstApp.getInstance().getConfig().addUIEventListener(1089, this);
    }

    public static synchronized WxLoginManager getInstance() {
        if (instance == null) {
            instance = new WxLoginManager();
        }
        return instance;
    }

    /**
     * 微信版登录入口
     *
     * @param context
     * @return TaskId
     */
    public int loginWeixin(Context context) {
        // The id comes from the counter shared with verify tasks, so login ids and verify ids
        // never collide.
        LoginProxy.getInstance().loginDefault(AppConst.IdentityType.WX);
        wxRequestId = nextTaskId();
        return wxRequestId;
    }

    @Override
    protected void onTaskSuccess(int seq, int taskId, int retCode) {
        // 请求成功
        VerifyInfoHolder holder = (VerifyInfoHolder) tasksById.remove(seq);
        // Removing by seq means a second success for the same sequence finds nothing and posts
        // nothing. The 1054 message carries retCode in arg1, the caller's task id in arg2 and the
        // holder in obj.
        if (holder != null) {
            Message msg = AstApp.getInstance().getHandler().obtainMessage();
            msg.what = 1054;
            msg.arg1 = retCode;
            msg.arg2 = holder.taskId;
            msg.obj = holder;
            AstApp.getInstance().getHandler().sendMessage(msg);
        }
    }

    @Override
    protected void onTaskError(int taskId, int errorCode) {
        // 请求失败
        VerifyInfoHolder request = (VerifyInfoHolder) tasksById.remove(taskId);
        if (request != null) {
            // Gives up when retryCount exceeds 3 or there is nothing to resend, and restores the
            // previous identity first. Example: a holder at retryCount 0 is resent on failures
            // seen at counts 0, 1, 2 and 3, and the failure at count 4 posts 1055.
            if (request.retryCount > 3 || request.verifyInfo == null) {
                LoginProxy.getInstance().restoreLastIdentity();
                // 最后一次请求还是失败
                Message msg = AstApp.getInstance().getHandler().obtainMessage();
                msg.what = 1055;
                msg.obj = request;
                msg.arg2 = request.taskId;
                AstApp.getInstance().getHandler().sendMessage(msg);
            } else if (request.retryCount <= 3) {// 失败3次后发送通知
                // 3次以内尝试请求
                taskId = dataModel.requestVerify(request.verifyInfo);
                // The resend gets a fresh sequence id from the model, so the holder is stored
                // again under that new key.
                request.retryCount = request.retryCount + 1;
                tasksById.put(taskId, request);
            }
        }
    }

    public Message getPendingMessage() {
        return pendingMessage;
    }

    public void setPendingMessage(Message pendingMessage) {
        this.pendingMessage = pendingMessage;
    }

    @Override
    public void handleUIEvent(Message msg) {
        Message uiMsg;
        switch (msg.what) {
            case 1089: {
                // Only WX-engine events with a login outstanding are translated. Clearing
                // wxRequestId before sending means later duplicates of any of the three events are
                // dropped until the next loginWeixin.
                if (msg.arg1 == AppConst.LoginEgnineType.ENGINE_WX.ordinal()) {
                    if (wxRequestId != -1) {
                        uiMsg = AstApp.getInstance().getHandler().obtainMessage();
                        uiMsg.what = 1053;
                        uiMsg.arg2 = wxRequestId;
                        wxRequestId = -1;

                        pendingMessage = uiMsg;
                        AstApp.getInstance().getHandler().sendMessage(uiMsg);
                    }
                }
                break;
            }
            case 1088: {
                if (msg.arg1 == AppConst.LoginEgnineType.ENGINE_WX.ordinal()) {
                    if (wxRequestId != -1) {
                        uiMsg = AstApp.getInstance().getHandler().obtainMessage();
                        uiMsg.what = 1052;
                        uiMsg.arg2 = wxRequestId;
                        wxRequestId = -1;

                        pendingMessage = uiMsg;
                        AstApp.getInstance().getHandler().sendMessage(uiMsg);
                    }
                }
                break;
            }
            case 1087: {
                if (msg.arg1 == AppConst.LoginEgnineType.ENGINE_WX.ordinal()) {
                    if (wxRequestId != -1) {
                        uiMsg = AstApp.getInstance().getHandler().obtainMessage();
                        uiMsg.what = 1051;
                        uiMsg.arg2 = wxRequestId;
                        wxRequestId = -1;

                        pendingMessage = uiMsg;
                        AstApp.getInstance().getHandler().sendMessage(uiMsg);
                    }
                }
                break;
            }
        }
    }
}
