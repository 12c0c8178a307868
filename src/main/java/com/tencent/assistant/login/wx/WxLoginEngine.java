/*
 * Runs WeChat login through the WeChat SDK. login checks that WeChat is installed and recent
 * enough, then sends an authorization request; onResp takes the answer and, on success with a
 * code, shows a loading dialog and requests user info. handleUIEvent closes that dialog when the
 * matching user-info reply arrives as event 1083 or 1084. logout hands the stored ticket to
 * LoginProxy, and onResume clears it.
 */
package com.tencent.assistant.login.wx;

import android.app.Dialog;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.wxapi.WXEntryActivity;
import com.tencent.assistant.AppConst.LoginEgnineType;
import com.tencent.assistant.TextDialogItem;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.login.LoginBaseEngine;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.model.TicketStore;
import com.tencent.assistant.module.GetUserInfoEngine;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录引擎
 *
 */
public class WxLoginEngine extends LoginBaseEngine implements UIEventListener {

    /**
     * Shared by all instances and handed out by nextSeq; it starts at 1, so it never equals the -1
     * "none" marker.
     */
    private static int requestCounter = 1;
    private static WxLoginEngine instance;

    private final int minWxVersion = 350;
    /**
     * Set true only after sendReq succeeds; onResp does not clear it, so it stays true until
     * resetAuthorizing or the next login.
     */
    private boolean authorizing = false;
    private int pendingRequestId = -1;
    /**
     * Sequence of the outstanding user-info request, or -1 when none; compared with msg.arg1 in
     * handleUIEvent.
     */
    private int pendingSeq = -1;
    private Dialog loadingDialog = null;

    private final String wxLogTag = "WxLoginEngine";

    public WxLoginEngine() {
        // Each construction registers the object for the user-info success (1083) and failure
        // (1084) events.
        AstApp.getInstance().getConfig().addUIEventListener(1083, this);
        AstApp.getInstance().getConfig().addUIEventListener(1084, this);
    }
   
    public synchronized static WxLoginEngine getInstance() {
        if (instance == null) {
            instance = new WxLoginEngine();
        }

        return instance;
    }

    public boolean isAuthorizing() {
        return authorizing;
    }

    public void resetAuthorizing() {
        authorizing = false;
    }

    @Override
    public void login() {
        // With no extras set, a delayed stat report is queued before anything else.
        if (extras == null) {
            StatReporter.getInstance().reportDelayed(201206, 2000,
                    "-1",
                   100, (byte) 0,
                    null);
        }
        XLog.d(wxLogTag, "WXEntryActivity--login--start");
        
        BaseActivity ctx = AstApp.getBaseActivity();
        authorizing = false;
        pendingRequestId = -1;

        IWXAPI api = WXAPIFactory.createWXAPI(ctx, WXEntryActivity.appId, false);
        // If WeChat is missing or below minWxVersion, message 1056 goes to the app handler and no
        // request is made.
        if (!ApkUtil.isAppInstalledFromSystem("com.tencent.mm", minWxVersion)
                || !api.isWXAppInstalled()) {
            Message msg = AstApp.getInstance().getHandler().obtainMessage();
            msg.what = 1056;
            AstApp.getInstance().getHandler().sendMessage(msg);
            return;
        }

        api.registerApp(WXEntryActivity.appId);
        
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        
        XLog.d(wxLogTag, "WXEntryActivity--login--send--request");
        // sendReq only hands the request to WeChat, and the result comes later through onResp; a
        // false return fails the login at once.
        if (api.sendReq(req)) {
            authorizing = true;
            pendingRequestId = nextSeq();
        } else {
            onLoginFail();
        }
    }

    /**
     * Returns the current counter, then increments it: 1, 2, 3 on successive calls.
     */
    protected synchronized int nextSeq() {
        return requestCounter++;
    }
    
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showUserInfoLoading() {
        XLog.d(wxLogTag, "WXEntryActivity--requireUserInfo");
        TextDialogItem item = new TextDialogItem();
        item.content = "登录中";
        loadingDialog = DialogUtils.showLoadingDialog(item);
        // The returned sequence is kept so handleUIEvent can ignore replies to other user-info
        // requests.
        pendingSeq = GetUserInfoEngine.getInstance().requestUserInfo();
    }

    public void onResp(BaseResp rsp) {
        XLog.d(wxLogTag, "WXEntryActivity--onResp rsp.errCode = " + rsp.errCode);
        // Any response ends the pending authorization request, whatever its outcome.
        pendingRequestId = -1;
        
        if (rsp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (rsp instanceof SendAuth.Resp) {
                SendAuth.Resp resp = (SendAuth.Resp) rsp;
                
                XLog.d(" " + (TextUtils.isEmpty(resp.code) ? "" : "***"));
                // The code is posted even when empty, before the choice between loading user info
                // and failing.
                postEvent(resp.code);
                if (!TextUtils.isEmpty(resp.code)) {
                    showUserInfoLoading();
                } else {
                    onLoginFail();
                }
            }
        } else if (rsp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                || rsp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            onLoginCancel();
        } else {
            onLoginFail();
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        // Only a reply whose arg1 matches pendingSeq acts. pendingSeq is reset to -1 only after a
        // matching event.
        switch (msg.what) {
        case 1083:
            XLog.d(wxLogTag, "WXEntryActivity--getUserInfo Success");
            if (pendingSeq == msg.arg1) {
                pendingSeq = -1;
                dismissLoadingDialog();
            }
            break;

        case 1084:
            if (pendingSeq == msg.arg1) {
                pendingSeq = -1;
                dismissLoadingDialog();
                onLoginFail();
            }
            break;
        }
    }

    @Override
    public LoginEgnineType getEngineType() {
        return LoginEgnineType.ENGINE_WX;
    }

    @Override
    public void logout() {
        // The saved openId, access token and refresh token go to LoginProxy only when openId and
        // token are both non-empty; the refresh token may be empty.
        String openId = TicketStore.getUserId();
        String access_token = TicketStore.getSig();
        String refresh_token = TicketStore.getRefreshToken();
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(access_token)) {
            LoginProxy.getInstance().setWxIdentity(openId, access_token, refresh_token);
        }
    }

    /**
     * Called when the identity is cleared: the stored WX ticket goes too, so logout cannot bring it
     * back on the next start.
     */
    @Override
    public void onResume() {
        TicketStore.saveTicket(null, null, null);
    }
}
