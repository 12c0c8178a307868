/*
 * Opens a URI sent by a client through LinkDispatcher as soon as the request is decoded. It builds
 * no body, so encodeResponse returns null.
 */
package com.tencent.assistant.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.sdk.param.jce.IPCBaseParam;
import com.tencent.assistant.sdk.param.jce.IPCRequest;
import com.tencent.assistant.sdk.param.jce.URIActionRequest;

public class UriActionHandler extends IpcHandler {

	private URIActionRequest uriRequest;
	
	public UriActionHandler(Context context, IPCRequest request) {
		super(context, request);
	}

	@Override
	protected void handleRequest(JceStruct requestBody) {
		if (requestBody instanceof URIActionRequest) {
			// 取得参数
			uriRequest = (URIActionRequest) requestBody;
			String uri = uriRequest.uri;
			// An empty or missing uri is ignored. The dispatch runs on whichever thread constructs
			// the handler.
			if(!TextUtils.isEmpty(uri)) {
				Log.i("IPC", "context = " + context);
				LinkDispatcher.openWithParams(context, uri);
			}
		}		
	}

	@Override
	protected IPCBaseParam getBaseParam() {
		return null;
	}

	@Override
	protected JceStruct buildResponse() {
		return null;
	}

}
