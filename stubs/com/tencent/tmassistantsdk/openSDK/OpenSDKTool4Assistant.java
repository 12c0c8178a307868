/*
 * Stand-in for the app-assistant SDK's OpenSDKTool4Assistant. An encrypted link URI is the
 * URL-safe Base64 (no padding, no wrap) of Cryptor.encrypt(the URI in UTF-8, key
 * "OpenSDKTool4Assistant" in UTF-8). A download state change goes to the host app as a broadcast
 * with action ACTION_DOWNLOAD_STATE_CHANGED, limited to the map's "hostPackageName", the map's
 * entries as string extras.
 */
package com.tencent.tmassistantsdk.openSDK;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.tmassistantsdk.util.Cryptor;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class OpenSDKTool4Assistant {
	public static final String ACTION_DOWNLOAD_STATE_CHANGED = "com.tencent.tmassistantsdk.DOWNLOAD_STATE_CHANGED";
	private static final byte[] URI_KEY = "OpenSDKTool4Assistant".getBytes(StandardCharsets.UTF_8);

	/**
	 * The URI, or null when the text is empty or does not decrypt.
	 */
	public static String decryptUri(String encryptedUri) {
		if (TextUtils.isEmpty(encryptedUri)) {
			return null;
		}
		try {
			byte[] data = Base64.decode(encryptedUri, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
			byte[] uri = new Cryptor().decrypt(data, URI_KEY);
			return uri == null ? null : new String(uri, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static void sendDownloadStateChanged(Context context, Map<String, String> params) {
		if (context == null || params == null) {
			return;
		}
		Intent intent = new Intent(ACTION_DOWNLOAD_STATE_CHANGED);
		String host = params.get("hostPackageName");
		if (!TextUtils.isEmpty(host)) {
			intent.setPackage(host);
		}
		for (Map.Entry<String, String> entry : params.entrySet()) {
			intent.putExtra(entry.getKey(), entry.getValue());
		}
		context.sendBroadcast(intent);
	}
}
