package com.tencent.assistant.js;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.assistant.login.LoginProxy;

/**
 * Hands the signed-in QQ user to web pages through cookies of the page's domain.
 */
public class LoginSyncHelper {

	/**
	 * Mode "1" pages run with the user's login: they get "uin" and "skey" while a QQ user is
	 * signed in. Other pages, and pages without a signed-in user, get both cookies cleared.
	 */
	public static void syncLogin(Context context, String url, String mode) {
		String host = Uri.parse(url).getHost();
		if (TextUtils.isEmpty(host)) {
			return;
		}
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		long uin = LoginProxy.getInstance().getMobileQUin();
		String skey = LoginProxy.getInstance().getMobileQKey();
		if ("1".equals(mode) && uin != 0 && !TextUtils.isEmpty(skey)) {
			cookieManager.setCookie(host, "uin=o" + uin);
			cookieManager.setCookie(host, "skey=" + skey);
		} else {
			cookieManager.setCookie(host, "uin=");
			cookieManager.setCookie(host, "skey=");
		}
		CookieSyncManager.getInstance().sync();
	}
}
