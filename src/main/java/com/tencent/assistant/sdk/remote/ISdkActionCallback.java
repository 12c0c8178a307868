/*
 * Callback through which encoded result bytes are sent back to a client.
 */
package com.tencent.assistant.sdk.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISdkActionCallback extends IInterface {
	public void onActionResult(byte[] message) throws RemoteException;
}
