/*
 * Singleton login engine that delegates to WtLoginManager. login either takes the fast-buffer path
 * or opens the login activity, logout calls loginWithCachedTicket, and onResume calls quit.
 */
package com.tencent.assistant.login;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.stat.StatReporter;

public class MobileQQLoginEngine extends LoginBaseEngine {
    private static MobileQQLoginEngine instance;

    /**
     * The synchronized method and the inner block lock the same class monitor, so at most one
     * instance is created.
     */
    public static synchronized MobileQQLoginEngine getInstance() {
        MobileQQLoginEngine mobileQQLoginEngine;
        synchronized (MobileQQLoginEngine.class) {
            if (instance == null) {
                instance = new MobileQQLoginEngine();
            }
            mobileQQLoginEngine = instance;
        }
        return mobileQQLoginEngine;
    }

    private MobileQQLoginEngine() {
    }

    public void login() {
        // Only extras with "from" equal to 5 take the fast path. That path reports a stat event
        // first and returns without opening the activity.
        if (this.extras != null && this.extras.containsKey("from") && this.extras.getInt("from") == 5) {
            StatReporter.getInstance().reportDelayed(201208, 201208, "-1", 100, (byte) 0, null);
            WtLoginManager.getInstance().loginWithFastBuf(this.extras);
            return;
        }
        WtLoginManager.getInstance().startLoginActivity(AstApp.getBaseActivity(), this.extras);
    }

    public void logout() {
        WtLoginManager.getInstance().loginWithCachedTicket();
    }

    public AppConst.LoginEgnineType getEngineType() {
        return AppConst.LoginEgnineType.ENGINE_MOBILE_QQ;
    }

    public void onResume() {
        WtLoginManager.getInstance().quit();
    }
}
