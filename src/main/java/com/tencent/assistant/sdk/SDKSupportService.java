/*
 * Bound Android service that returns the same SupportServiceBinder, created along with the
 * service, to every client that binds.
 */
package com.tencent.assistant.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.assistant.sdk.remote.BaseServiceStub;

public class SDKSupportService extends Service {
	private BaseServiceStub binder = new SupportServiceBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}
}
