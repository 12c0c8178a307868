/*
 * Decodes raw received bytes and picks a handler by the head's action: 1 gives
 * OperateDownloadTaskResolver, 4 gives QueryDownloadTaskHandler, and 5 gives UriActionHandler.
 */
package com.tencent.assistant.sdk;

import android.content.Context;

import com.tencent.assistant.sdk.param.ParamCodec;
import com.tencent.assistant.sdk.param.jce.IPCHead;
import com.tencent.assistant.sdk.param.jce.IPCRequest;

public class IpcHandlerFactory {

	public static IpcHandler create(Context context, byte[] receiveData) {
		
		IpcHandler handler = null;
		IPCRequest request = ParamCodec.decodeRequest(receiveData);
		if(request == null) {
			return null;
		}
		
		IPCHead head = request.getHead();
		if(head == null) {
			return null;
		}
		
		// Any other action yields null. The chosen handler has already run its request during
		// construction.
		switch(head.action) {
		case 1:
			handler = new OperateDownloadTaskResolver(context, request);
			break;
			
		case 4:
			handler = new QueryDownloadTaskHandler(context, request);
			break;
			
		case 5:
			handler = new UriActionHandler(context, request);
			break;
		}
		
		return handler;
	}
	
}
