/*
 * Methods a client calls across the binder: two ways to register a result callback, a message with
 * no result, and a request that returns encoded bytes.
 */
package com.tencent.assistant.sdk.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface IBaseService extends IInterface {

	public int registerCallbackForPackage(String packageName, String appId, ISdkActionCallback callback) throws RemoteException;

	public int registerCallback(ISdkActionCallback callback) throws RemoteException;

	public void sendMessage(String packageName, byte[] actionMessage) throws RemoteException;

	public byte[] sendRequest(String packageName, byte[] actionMessage) throws RemoteException;
}
