/*
 * Forwards onActionResult to a callback behind a binder by writing the descriptor token and the
 * bytes.
 */
package com.tencent.assistant.sdk.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class SdkActionCallbackProxy implements ISdkActionCallback {

	private static final String DESCRIPTOR = "com.tencent.assistant.sdk.remote.SDKActionCallback";
	
	private static final int METHOD_ID_ON_ACTION_RESULT = IBinder.FIRST_CALL_TRANSACTION + 0;
	
	private IBinder binder;
	
	SdkActionCallbackProxy(IBinder binder) {
		this.binder = binder;
	}

	@Override
	public IBinder asBinder() {
		return binder;
	}

	@Override
	public void onActionResult(byte[] message) throws RemoteException {
		Parcel _data = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeByteArray(message);
			// FLAG_ONEWAY returns without waiting, so no reply parcel is passed and remote
			// failures are not reported back.
			binder.transact(METHOD_ID_ON_ACTION_RESULT, _data, null,
					IBinder.FLAG_ONEWAY);
			
		} finally {
			_data.recycle();
		}
	}

}
