/*
 * Stand-in for the WeChat SDK's BaseReq: a request the app sends through IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	/** The caller's name for the request. */
	public String transaction;
}
