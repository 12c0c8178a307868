/*
 * Stand-in for the QQ connect SDK's Tencent entry point. Nothing is sent anywhere: a share to QQ
 * is accepted and its parameters kept; the code registers no listener for its result.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	private final String appId;
	private final Context context;
	/** The parameters of the last shareToQQ. */
	public Bundle lastShareParams;

	private Tencent(String appId, Context context) {
		this.appId = appId;
		this.context = context;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	public void shareToQQ(Activity activity, Bundle params) {
		lastShareParams = new Bundle(params);
	}

	public void webViewDestroy() {
	}
}
