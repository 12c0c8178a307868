/*
 * Keeps login state in the app's "ticket" SharedPreferences file: account id, uin, signature and
 * refresh token, a remember-password option, a password string, the login source, and separate
 * profile slots for Coolme and QQ logins. Every write opens an editor and commits synchronously.
 * getProfile picks the slot by asking LoginProxy whether the current login is Coolme.
 * checkTicketValid and handleTicketError react to return codes -1, -2 and -3 by exiting and
 * starting a fresh MOBILEQ login.
 */
package com.tencent.assistant.login.model;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.utils.XLog;

import oicq.wlogin_sdk.tools.util;

public class TicketStore {

    /**
     * 记住QQ密码
     */
    public static void setRememberPwd(boolean rememberPwd) {
        getPrefs().edit().putBoolean("remember_qq_pwd_option", rememberPwd)
                .commit();
    }

    /**
     * 是否记住了QQ密码
     */
    public static boolean isRememberPwd() {
        // Defaults to true when the option was never saved.
        return getPrefs().getBoolean("remember_qq_pwd_option", true);
    }

    public static void setFakePwd(String encryptedPwd) {
        getPrefs().edit().putString("fake_pwd", encryptedPwd).commit();
    }

    public static String getFakePwd() {
        return getPrefs().getString("fake_pwd", "");
    }
    
    public static String getCoolmeUserId() {
        // The Coolme getters return null when unset, while the other string getters here return
        // "".
        return getPrefs().getString("coolme_userid", null);
    }
    
    public static String getCoolmeSession() {
        return getPrefs().getString("coolme_session", null);
    }

    public static void saveTicket(String userid, String sig, String refreshToken) {
        // Stores uin as 0, the same value getUin returns when nothing was saved.
        saveTicketWithUin(userid, 0, sig, refreshToken);
    }
    
    public static void saveTicketWithUin(String userid, long uin, String sig, String refreshToken) {
        SharedPreferences prefs = getPrefs();
        // Only whether sig is empty is logged; its value is masked as ***.
        XLog.d("LoginUtils", "savaTicket-- before --sig = " + (TextUtils.isEmpty(sig) ? "" : "***") + ", userId:" + userid);
        Editor editor = prefs.edit();
        XLog.d("LoginUtils", "savaTicket-- after --sig = " + (TextUtils.isEmpty(sig) ? "" : "***"));
        editor.putLong("uin", uin);
        // Null or empty userid and sig are both stored as "".
        editor.putString("userId", TextUtils.isEmpty(userid)?"":userid);
        editor.putString("sig", TextUtils.isEmpty(sig) ? "" : sig);
        // refreshToken is stored as given; Android treats putString with null as removing the key,
        // so saveTicket(null, null, null) leaves userId and sig as "", uin as 0, and
        // getRefreshToken falling back to "".
        editor.putString("refreshToken", refreshToken);
        editor.commit();
    }

    public static String getUserId() {
        return getPrefs().getString("userId", "");
    }
    
    public static long getUin() {
        return getPrefs().getLong("uin", 0L);
    }

    public static String getRefreshToken() {
        return getPrefs().getString("refreshToken", "");
    }

    public static void savePriKey(byte[] priKey) {
        Editor editor = getPrefs().edit();
        editor.putString("priKey", util.buf_to_string(priKey));
        editor.commit();
    }

    public static String getSig() {
        String sig = getPrefs().getString("sig", "");
        XLog.d("LoginUtils", "getSig -- before --sig = " + (TextUtils.isEmpty(sig) ? "" : "***"));
        return sig;
    }

    public static void setFrom(int from) {
        Editor editor = getPrefs().edit();
        editor.putInt("from", from);
        editor.commit();
    }

    public static int getFrom() {
        SharedPreferences prefs = getPrefs();
        return prefs.getInt("from", 0);
    }
    
    /**
     * A null profile blanks both keys; otherwise each null or empty field is written as "".
     */
    private static void saveProfileInfo(String iconKey, String nickKey, UserProfile profile) {
        if (profile != null) {
            XLog.d("LoginUtils", "saveProfileInfo url =" + profile.iconUrl + " nickName = " + profile.nickName);
        } else {
            XLog.w("LoginUtils", "saveProfileInfo profile = null");
        }
        Editor editor = getPrefs().edit();
        if (profile == null) {
            editor.putString(iconKey, "");
            editor.putString(nickKey, "");
        } else {
            editor.putString(iconKey, TextUtils.isEmpty(profile.iconUrl) ? "" : profile.iconUrl);
            editor.putString(nickKey, TextUtils.isEmpty(profile.nickName) ? "" : profile.nickName);
        }
        editor.commit();
    }

    public static void saveCoolmeProfile(UserProfile profile) {
        saveProfileInfo("coolme_profileIcon", "coolme_nickName", profile);
    }
    
    public static void saveQqProfile(UserProfile profile) {
        saveProfileInfo("profileIcon", "nickName", profile);
    }
    
    public static UserProfile getProfile() {
        SharedPreferences preferences = getPrefs();
    	String iconUrl = null, nickName = null;
        // The slot is chosen at call time, so after a switch of login type the other slot is read;
        // missing keys give "".
        if (LoginProxy.getInstance().isCoolme()) {
            iconUrl = preferences.getString("coolme_profileIcon", "");
            nickName = preferences.getString("coolme_nickName", "");
        } else {
            iconUrl = preferences.getString("profileIcon", "");
            nickName = preferences.getString("nickName", "");
        }
        XLog.v("LoginUtils", "isCoolmeLogin:" + LoginProxy.getInstance().isCoolme() + ", iconUrl:" + iconUrl);
        return new UserProfile(iconUrl, nickName);
    }
    
    private static SharedPreferences getPrefs() {
    	// Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app alone.
    	return AstApp.getInstance().getApplicationContext().getSharedPreferences("ticket", 0);
    }

    /**
     * @return false:ticket invalid
     */
    public static boolean checkTicketValid(int ret) {
        // On these codes the user is logged out and a MOBILEQ login starts with login_type 2 and
        // an error message in the Bundle; any other code counts as valid.
        if (ret == -1 || ret == -2 || ret == -3) {
            LoginProxy.getInstance().exit();
            Bundle b = new Bundle();
            b.putInt("login_type", 2);
            b.putString("error_msg", "身份失效，请重新登录");
            LoginProxy.getInstance().login(IdentityType.MOBILEQ, b);
            return false;
        }
        return true;
    }
    
    public static void handleTicketError (int ret) {
        // Same codes as checkTicketValid, but the new login carries login_type 6 and from 1, and
        // nothing is returned.
        if (ret == -1 || ret == -2 || ret == -3) {
            LoginProxy.getInstance().exit();
            Bundle b = new Bundle();
            b.putString("error_msg", "身份失效，请重新登录");
            b.putInt("login_type", 6);
            b.putInt("from", 1);
            LoginProxy.getInstance().login(IdentityType.MOBILEQ, b);
        }
    }
}
