/*
 * Receiving side of the callback interface, and the factory that turns a binder into an
 * ISdkActionCallback. Both this class and SdkActionCallbackProxy use the same descriptor and
 * transaction code.
 */
package com.tencent.assistant.sdk.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SdkActionCallbackStub extends Binder implements
		ISdkActionCallback {

	private static final String DESCRIPTOR = "com.tencent.assistant.sdk.remote.SDKActionCallback";
	
	private static final int METHOD_ID_ON_ACTION_RESULT = IBinder.FIRST_CALL_TRANSACTION + 0;

	@Override
	public IBinder asBinder() {
		return this;
	}

	
	public static ISdkActionCallback asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		// Uses the object queryLocalInterface returns for the descriptor if it is an
		// ISdkActionCallback; otherwise the binder is wrapped in SdkActionCallbackProxy.
		IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof ISdkActionCallback))) {
			return ((ISdkActionCallback) iin);
		}
		return new SdkActionCallbackProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			
			// The proxy sends this one-way, so nothing is written to reply.
			case METHOD_ID_ON_ACTION_RESULT: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _arg0;
				_arg0 = data.createByteArray();
				
				this.onActionResult(_arg0);
				return true;
			}
		}
		
		return super.onTransact(code, data, reply, flags);
	}

}
