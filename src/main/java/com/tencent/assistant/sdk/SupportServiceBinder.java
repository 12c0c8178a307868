/*
 * Binder stub that forwards each remote SDK call to the RequestHandler singleton, passing the
 * service as the context for requests.
 */
package com.tencent.assistant.sdk;

import com.tencent.assistant.sdk.remote.BaseServiceStub;
import com.tencent.assistant.sdk.remote.ISdkActionCallback;

class SupportServiceBinder extends BaseServiceStub {
	final SDKSupportService service;

	SupportServiceBinder(SDKSupportService service) {
		this.service = service;
	}

	@Override
	public int registerCallbackForPackage(String packageName,
			String clientKey, ISdkActionCallback callback) {
		// Returns RequestHandler's result code directly to the remote caller.
		return RequestHandler.getInstance().register(packageName,
				clientKey, callback);
	}

	@Override
	public int registerCallback(ISdkActionCallback callback) {
		return RequestHandler.getInstance().unregister(callback);
	}

	@Override
	public byte[] sendRequest(String name, byte[] payload) {
		// sendRequest returns the handler's reply bytes to the caller, while sendMessage passes
		// the request to enqueueRequest and returns nothing.
		return RequestHandler.getInstance().handleSyncRequest(
				this.service, name, payload);
	}

	@Override
	public void sendMessage(String name, byte[] payload) {
		RequestHandler.getInstance().enqueueRequest(this.service,
				name, payload);
	}
}
