/*
 * Shared base for login engines. Subclasses start a login and report the outcome through
 * onLoginSuccess, onLoginFail or onLoginCancel. These update LoginProxy's identity and post a
 * message to the app handler carrying the engine type and the extras. The extras Bundle is set
 * through setExtras and read by sendMessage, reportLoginEvent and subclasses, and its "from" int
 * changes behavior.
 */
package com.tencent.assistant.login;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.login.identity.MobileQCredential;
import com.tencent.assistant.login.identity.WxCodeCredential;
import com.tencent.assistant.login.model.CoolmeLoginReflector;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.XLog;

import java.util.HashMap;

public abstract class LoginBaseEngine {
    protected Bundle extras;
    private String logTag = "LoginBaseEngine";

    /**
     * Does nothing for an empty code. No handler message is posted either way.
     */
    protected void postEvent(String code) {
        if (!TextUtils.isEmpty(code)) {
            LoginProxy.getInstance().setIdentity(new WxCodeCredential(code, false));
        }
    }

    public void setExtras(Bundle bundle) {
        this.extras = bundle;
    }

    public Bundle getExtras() {
        return this.extras;
    }

    /**
     * The identity is set and 1087 is sent only when all three arrays are non-null. The event is
     * reported whenever cachedLogin is false, even if the arrays were null.
     */
    protected void onLoginSuccess(String account, long uin, byte[] sessionKey, byte[] tgtKey, byte[] tgt, String skey, boolean cachedLogin) {
        if (!(sessionKey == null || tgtKey == null || tgt == null)) {
            // The -1 default means a missing "from" key never matches 18.
            if (this.extras != null && this.extras.getInt("from", -1) == 18) {
                XLog.v(this.logTag, "force logout coolme account");
                CoolmeLoginReflector.quitEngine();
            }
            // The constructor receives tgt before tgtKey; keep this order.
            LoginProxy.getInstance().setIdentity(new MobileQCredential(account, sessionKey, tgt, tgtKey, skey, uin));
            sendMessage(1087);
        }
        if (!cachedLogin) {
            reportLoginEvent(1214);
        }
    }

    protected void onLoginFail() {
        XLog.d(this.logTag, "onLoginFail");
        // Fail and cancel both restore the previous identity before posting, and differ only in
        // the message code.
        LoginProxy.getInstance().restoreLastIdentity();
        sendMessage(1088);
    }

    protected void onLoginCancel() {
        XLog.d(this.logTag, "onLoginCancel");
        LoginProxy.getInstance().restoreLastIdentity();
        sendMessage(1089);
    }

    protected void sendMessage(int what) {
        Message msg = AstApp.getInstance().getHandler().obtainMessage(what);
        // arg1 carries the engine type ordinal so the receiver can tell which engine sent the
        // message. obj stays null when there are no extras.
        msg.arg1 = getEngineType().ordinal();
        if (this.extras != null) {
            msg.obj = this.extras;
        }
        msg.sendToTarget();
    }

    private void reportLoginEvent(int eventId) {
        HashMap map = null;
        // Extra data is attached only when extras has a "from" key, so from = 7 sends "7" under
        // tma_st_other_extradata. Otherwise the map passed on is null.
        if (this.extras != null && this.extras.containsKey("from")) {
            map = new HashMap();
            map.put("tma_st_other_extradata", String.valueOf(this.extras.getInt("from")));
        }
        StatReporter.getInstance().reportDelayed(2000, 2000, "-1", eventId, (byte) 0, map);
    }

    public abstract AppConst.LoginEgnineType getEngineType();

    public abstract void login();

    /**
     * The default does nothing, and subclasses override it.
     */
    public void logout() {
    }

    public abstract void onResume();
}
