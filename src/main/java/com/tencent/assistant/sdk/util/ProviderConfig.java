/*
 * The authority is the app's package name plus ".provider", built once at class load.
 */
package com.tencent.assistant.sdk.util;

import com.qq.AppService.AstApp;

public class ProviderConfig {
	public static final String AUTHORITY = AstApp.getInstance().getPackageName() + ".provider";

}
