/*
 * Server side of the IBaseService binder interface. Each incoming transaction is checked against
 * the descriptor, its arguments are read in a fixed order, and they are passed to the methods a
 * subclass implements. Callback binders from clients are turned into ISdkActionCallback objects
 * through SdkActionCallbackStub.asInterface. Results follow writeNoException in the reply, so the
 * calling side must write and read in the same order.
 */
package com.tencent.assistant.sdk.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseServiceStub extends Binder implements
		IBaseService {

	private static final String DESCRIPTOR = "com.tencent.assistant.sdk.remote.BaseService";
	
	/**
	 * These codes must match the caller's numbering, starting at FIRST_CALL_TRANSACTION:
	 * registerCallbackForPackage, registerCallback, sendRequest, sendMessage.
	 */
	private static final int METHOD_ID_REGISTER_CALLBACK_FOR_PACKAGE = IBinder.FIRST_CALL_TRANSACTION + 0;
	private static final int METHOD_ID_REGISTER_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 1;
	private static final int METHOD_ID_SEND_REQUEST = IBinder.FIRST_CALL_TRANSACTION + 2;
	private static final int METHOD_ID_SEND_MESSAGE = IBinder.FIRST_CALL_TRANSACTION + 3;

	public BaseServiceStub() {
		// Registers this object under the descriptor, so queryLocalInterface on it returns this
		// object.
		this.attachInterface(this, DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			
			case METHOD_ID_REGISTER_CALLBACK_FOR_PACKAGE: {
				// enforceInterface throws SecurityException when the caller's interface token
				// differs from the descriptor.
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				String _arg1;
				_arg1 = data.readString();
				ISdkActionCallback _arg2;
				// A null binder yields a null callback.
				_arg2 = SdkActionCallbackStub.asInterface(data.readStrongBinder());
				
				int _result = this.registerCallbackForPackage(_arg0, _arg1, _arg2);
				
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			
			case METHOD_ID_REGISTER_CALLBACK: {
				data.enforceInterface(DESCRIPTOR);
				ISdkActionCallback _arg0 = SdkActionCallbackStub.asInterface(data.readStrongBinder());
				
				int _result = this.registerCallback(_arg0);
				
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			
			case METHOD_ID_SEND_REQUEST: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				byte[] _arg1;
				_arg1 = data.createByteArray();
				
				byte[] _result = this.sendRequest(_arg0, _arg1);
				
				reply.writeNoException();
				// A null result is written as length -1, which the caller reads back as null.
				reply.writeByteArray(_result);
				return true;
			}
			
			case METHOD_ID_SEND_MESSAGE: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				byte[] _arg1;
				_arg1 = data.createByteArray();
				
				this.sendMessage(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
		}
		
		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
