/*
 * Drives login through a single WtloginHelper that reports back to LoginListenerImpl. refreshSt,
 * retryLogin and loginWithFastBuf start asynchronous ticket requests, and their results reach
 * onLoginSuccess or onLoginError through the listener. onLoginSuccess reads account info and the
 * stored tickets, then posts event 1078 and passes the tickets to MobileQQLoginEngine. Shared
 * state is the retrying flag, which the listener reads to limit retries, and cachedTicket, which
 * getTicketByAppId fills and retryLogin and clearLoginData empty.
 */
package com.tencent.assistant.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.login.activity.LoginActivity;
import com.tencent.assistant.login.model.CoolmeLoginReflector;
import com.tencent.assistant.login.model.LoginStringUtils;
import com.tencent.assistant.login.model.TicketStore;
import com.tencent.assistant.login.data.A2Ticket;
import com.tencent.assistant.login.data.AccountInfo;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.XLog;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.RSACrypt;
import oicq.wlogin_sdk.tools.util;

import app.tencent.assistant.AppStatsHelper;

public class WtLoginManager {
    private static WtLoginManager instance;
    private WtloginHelper helper;
    private final int appId;
    /**
     * 4288 is 0x1000 | 0x80 | 0x40, the three signature types that getTicketByAppId reads back
     * from the local signature.
     */
    public static int sigMap = 4288;
    /**
     * Set only by retryLogin; LoginListenerImpl checks it so that a repeated error 15 is reported
     * instead of retried.
     */
    boolean retrying;

    /**
     * Holds the last ticket that had A2, skey and passed isValid; set to null whenever a retry
     * starts or login data is cleared.
     */
    private A2Ticket cachedTicket;
    WtloginListener listener;

    private WtLoginManager() {
        appId = 710020706;

        retrying = false;
        listener = new LoginListenerImpl(this);

        helper = new WtloginHelper(AstApp.getInstance().getApplicationContext());
        helper.SetImgType(1);
        // Every helper callback therefore lands in LoginListenerImpl, which holds a reference back
        // to this manager.
        helper.SetListener(listener);

        XLog.d("WtLoginProcess", "APPID:710020706");

        util.set_cp_pubkey(AstApp.getInstance().getApplicationContext(), 710020706L, 1L);
    }

    public WtloginHelper getHelper() {
        return helper;
    }

    public int getAppId() {
        return 710020706;
    }

    /**
     * Synchronized lazy creation, so the helper and listener are built once even if several
     * threads ask first.
     */
    public static synchronized WtLoginManager getInstance() {
        if (instance == null) {
            instance = new WtLoginManager();
        }

        return instance;
    }

    public void quit() {
        String account = TicketStore.getUserId();
        XLog.v("WtLoginProcess", "quit, account:" + account);
        clearLoginData(710020706L, account);
    }

    /**
     * Shared by quit and by retryLogin when automatic login is impossible.
     */
    private void clearLoginData(long appid, String account) {
        String savedFakePwd = TicketStore.getFakePwd();
        XLog.v("WtLoginProcess", "saved Fake pwd:" + savedFakePwd + ", account:" + account + ", uin:"
                + TicketStore.getUin());
        // The helper's stored login data is kept only when remember-password is on and the saved
        // fake password equals the fixed marker string; otherwise it is cleared and the fake
        // password reset to empty.
        if (!TicketStore.isRememberPwd() || !"#(^&*@!^%d1".equals(savedFakePwd)) {
            boolean cleared = helper.ClearUserLoginData(account, appid);
            TicketStore.setFakePwd("");
            XLog.v("WtLoginProcess", "cleared:" + cleared + ", savedFakePwd:" + TicketStore.getFakePwd());
        }
        // The stored account is always reset to uin 0 with no tickets, whichever branch ran above.
        TicketStore.saveTicketWithUin(account, 0L, null, null);
        clearCachedTicket();
    }

    public void clearCachedTicket() {
        cachedTicket = null;
    }

    /**
     * 输入密码
     */
    public void refreshSt(long uin, String id, String pwd) {

        // The long argument uin fills the same helper position as appId does in canAutoLogin. A
        // password is needed only when the helper asks for one and pwd is not the saved fake
        // password, so re-entering the fake password after a quick login takes the password-less
        // path.
        WUserSigInfo userSigInfo = new WUserSigInfo();
        int ret = 0;
        boolean needPwd = false;
        if (helper.IsNeedLoginWithPasswd(id, uin)) {
            // 上次登录不是快速登录的话，需要密码
            if (!TicketStore.getFakePwd().equals(pwd)) {
                needPwd = true;
            }
        }

        XLog.v("WtLoginProcess", "needPwd:" + needPwd + ", account:" + id + ", appid:" + uin);
        if (needPwd) {
            Boolean canUseA2;
            canUseA2 = helper.IsUserHaveA1(id, uin);
            XLog.v("WtLoginProcess", "haveA1:" + canUseA2);
            // With A1 present the helper is given an empty password; the typed one is sent only
            // when no A1 exists.
            if (canUseA2) {
                ret = helper.GetStWithPasswd(id, uin, 0x1, sigMap, "", userSigInfo);
            } else {
                ret = helper.GetStWithPasswd(id, uin, 0x1, sigMap, pwd, userSigInfo);
            }
        } else {
            ret = helper.GetStWithoutPasswd(id, uin, uin, 0x1, sigMap, userSigInfo);
        }
    }

    /**
     * Parses extInfo as a 4-byte entry count followed by entries of a 1-byte key length, the key,
     * a 4-byte value length and the value. It returns the value of the first "pic_reason" key, or
     * null. Example: count 1, key length 10, "pic_reason", value length 3, "abc" makes 22 bytes
     * and yields "abc".
     */
    public String getPicReason(String account, byte[] extInfo) {
        String picReason = null;
        // Fewer than four bytes cannot hold the count.
        if (extInfo == null || extInfo.length <= 3) {
            return picReason;
        }
        int count = util.buf_to_int32(extInfo, 0);
        int offset = 4;
        for (int i = 0; i < count; i++) {
            // Each bounds check returns whatever was found so far, which is null because a match
            // breaks out at once, so truncated data never throws.
            if (extInfo.length < offset + 1) {
                return picReason;
            }
            int keyLen = util.buf_to_int8(extInfo, offset++);
            if (extInfo.length < offset + keyLen) { // no more data
                return picReason;
            }
            String key = new String(extInfo, offset, keyLen);
            offset = offset + keyLen;

            if (extInfo.length < offset + 4) {
                return picReason;
            }
            int valueLen = util.buf_to_int32(extInfo, offset);
            offset = offset + 4;
            if (extInfo.length < offset + valueLen) { // no more data
                return picReason;
            }
            String value = new String(extInfo, offset, valueLen);
            offset = offset + valueLen;
            if (key.equals("pic_reason")) { // 这是要找的key
                picReason = value;
                break;
            }
        }

        return picReason;
    }

    /**
     * 
     * @param uin account
     * @return ticket{@link A2Ticket}
     */
    public A2Ticket getTicket(String uin) {
        return getTicketByAppId(uin, 710020706L);
    }

    /**
     * Builds an A2Ticket from the helper's locally stored signature for this account and app id.
     * Returns null when none is stored.
     */
    public A2Ticket getTicketByAppId(String uin, long appId) {
        WUserSigInfo localSig = getInstance().getHelper().GetLocalSig(uin, appId);
        if (localSig == null) {
            return null;
        }
        XLog.v("WtLoginProcess", "account:" + uin);
        A2Ticket ticket = new A2Ticket();
        Ticket stTicket = WtloginHelper.GetUserSigInfoTicket(localSig, 0x80);
        if (stTicket != null) {
            ticket.setStKey(stTicket._sig_key);
            ticket.setSt(stTicket._sig);
        }

        Ticket a2 = WtloginHelper.GetUserSigInfoTicket(localSig, 0x40);
        if (a2 != null) {
            ticket.setA2(a2._sig);
            ticket.setA2Key(a2._sig_key);
        }
        Ticket skey = WtloginHelper.GetUserSigInfoTicket(localSig, 0x1000);
        if (skey != null) {
            ticket.setSKey(skey._sig);
        }
        // Without both A2 and skey, or if isValid fails, retryLogin runs and clears cachedTicket,
        // so this call returns null and the asynchronous result arrives later through the
        // listener.
        if (a2 != null && skey != null && ticket.isValid()) {

            this.cachedTicket = ticket;
        } else {

            retryLogin(uin, appId);
        }
        return cachedTicket;
    }

    /**
     * Automatic login is possible when the helper needs no password or already holds A1 for the
     * account.
     */
    public boolean canAutoLogin(String uin, long appId) {
        boolean needLoginWithPasswd = helper.IsNeedLoginWithPasswd(uin, appId);
        Boolean userHaveA1 = helper.IsUserHaveA1(uin, appId);
        return !needLoginWithPasswd || userHaveA1;
    }

    /**
     * Marks a retry, drops the cached ticket and requests tickets without a password when
     * possible. Otherwise it wipes the login data so the user must log in again.
     */
    public void retryLogin(String uin, long appId) {
        this.retrying = true;
        clearCachedTicket();
        WUserSigInfo userSigInfo = new WUserSigInfo();
        int ret = 0;
        if (canAutoLogin(uin, appId)) {
            ret = helper.GetStWithoutPasswd(uin, appId, appId, 0x1, sigMap, userSigInfo);
        } else {
            clearLoginData(appId, uin);
        }
        // -1001: request is handled asynchronously
        if (ret != -1001) {
            // On the clearLoginData path ret stays 0, so this error line is logged there as well.
            XLog.e("WtLoginProcess", "调用接口方法有误，请检查。。");
        }
    }

    /**
     * Returns null for an empty account or when the helper has no basic info stored. Age and
     * gender come from the first element of their arrays.
     */
    public AccountInfo buildAccountInfo(String account) {
        AccountInfo accountInfo = null;
        if (!TextUtils.isEmpty(account)) {
            WloginSimpleInfo simpleInfo = new WloginSimpleInfo();
            if (WtLoginManager.getInstance().getHelper().GetBasicUserInfo(account, simpleInfo)) {
                accountInfo = new AccountInfo();
                accountInfo.setAccount(account);
                accountInfo.setUin(simpleInfo._uin);
                accountInfo.setAge(simpleInfo._age[0]);
                accountInfo.setGender(simpleInfo._gander[0]);
                accountInfo.setFace(LoginStringUtils.decodeFace(simpleInfo._face));
                accountInfo.setNickname(LoginStringUtils.decodeString(simpleInfo._nick));
                accountInfo.setImageUrl(LoginStringUtils.decodeString(simpleInfo._img_url));
            }
        }
        return accountInfo;
    }

    /**
     * A null context falls back to the application context, which is not an Activity and so gets
     * the new-task flag below.
     */
    public void startLoginActivity(Context context, Bundle extras) {
        if (context == null) {
            context = AstApp.getInstance().getApplicationContext();
        }

        Class<?> gotoCls = LoginActivity.class;
        // With "from" set to 2 the alternative activity is loaded by reflection; if that class is
        // missing, LoginActivity is used.
        if (extras != null && extras.getInt("from", -1) == 2) {
            try {
                gotoCls = CoolmeLoginReflector.loadClass("com.tencent.assistant.login.coolme.CoolmeLoginActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                XLog.e("WtLoginProcess", "", e);
            }
        }

        Intent intent = new Intent(context, gotoCls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (context instanceof BaseActivity) {
            intent.putExtra("preActivityTagName", ((BaseActivity) context).getPageId());
        }

        context.startActivity(intent);
    }

    /**
     * Called from the listener on SDK success. Missing account info is turned into an error with
     * code -1 and its fixed message.
     */
    public void onLoginSuccess(String uin) {
        AccountInfo accountInfo = getInstance().buildAccountInfo(uin);
        if (accountInfo == null) {
            onLoginError(uin, new ErrMsg(-1, "获取用户信息失败", "获取用户信息失败", null), -1);
        } else {
            AppStatsHelper.setUserId(uin);
            // The ticket store is saved before getTicket, whose result is used for the engine
            // call below.
            TicketStore.saveTicketWithUin(accountInfo.getAccount(), accountInfo.getUin(), "", null);
            A2Ticket ticket = getTicket(uin);
            // A null ticket means getTicket has started retryLogin, so neither the success event
            // nor the engine call happens yet.
            if (ticket == null) {
                return;
            }

            // login success event
            Message successInfo = AstApp.getInstance().getHandler().obtainMessage(1078);
            successInfo.obj = uin;
            AstApp.getInstance().getHandler().sendMessage(successInfo);

            // The skey bytes become a String using the platform default charset. A2 is encrypted
            // with the st key before it is passed on, and the last argument is false here but true
            // in loginWithCachedTicket.
            String skey = new String(ticket.getSKey());
            MobileQQLoginEngine.getInstance().onLoginSuccess(accountInfo.getAccount(), accountInfo.getUin(),
                    ticket.getStKey(), JceUtils.encrypt(ticket.getA2(), ticket.getStKey()),
                    ticket.getSt(), skey, false);
        }
    }

    public void cancelLogin() {
        MobileQQLoginEngine.getInstance().onLoginCancel();
    }

    /**
     * Unlike the direct 1079 posts in the listener, this path also tells MobileQQLoginEngine that
     * login failed.
     */
    public void onLoginError(String account, ErrMsg errMsg, int ret) {
        XLog.i("WtLoginProcess", "errmsg=" + errMsg.getMessage() + " ret=" + ret);
        // login fail event
        Message errInfo = AstApp.getInstance().getHandler().obtainMessage(1079);
        errInfo.obj = errMsg;
        errInfo.arg1 = ret;
        AstApp.getInstance().getHandler().sendMessage(errInfo);

        MobileQQLoginEngine.getInstance().onLoginFail();
    }

    /**
     * Uses the account saved in TicketStore; if no valid ticket is stored, getTicket starts a
     * retry and nothing is reported here.
     */
    public void loginWithCachedTicket() {
        String uin = TicketStore.getUserId();
        long appid = TicketStore.getUin();
        if (!TextUtils.isEmpty(uin)) {
            A2Ticket ticket = getInstance().getTicket(uin);
            if (ticket != null) {
                String skey = new String(ticket.getSKey());
                MobileQQLoginEngine.getInstance().onLoginSuccess(uin, appid, ticket.getStKey(),
                        JceUtils.encrypt(ticket.getA2(), ticket.getStKey()), ticket.getSt(), skey, true);
            }
        }
    }

    /**
     * Needs the uin and either a byte buffer or a non-empty string form of it; the byte array wins
     * when both are present.
     */
    public void loginWithFastBuf(Bundle extrasBundle) {
        if (extrasBundle != null) {
            final String uin = extrasBundle.getString("quicklogin_uin");
            byte[] buf = extrasBundle.getByteArray("quicklogin_buff");
            final String bufStr = extrasBundle.getString("quicklogin_buff_str");
            if (uin != null && (buf != null || !TextUtils.isEmpty(bufStr))) {
                if (buf == null) {
                    buf = util.string_to_buf(bufStr);
                }
                if (buf != null && buf.length > 0) {
                    WUserSigInfo userSigInfo = new WUserSigInfo();
                    RSACrypt rsa_crypt = new RSACrypt(AstApp.getInstance().getApplicationContext());
                    rsa_crypt.GenRSAKey();
                    // The buffer is decrypted with a freshly generated RSA key and placed in the
                    // signature info as the fast-login buffer.
                    userSigInfo._fastLoginBuf = rsa_crypt.DecryptData(null, buf);
                    util.LOGI("len:" + userSigInfo._fastLoginBuf.length);
                    // An empty password with the fast-login buffer; the outcome arrives in
                    // LoginListenerImpl.OnGetStWithPasswd.
                    helper.GetStWithPasswd(uin, 710020706L, 0x1, sigMap, "", userSigInfo);
                }
            }
        }
    }
}
