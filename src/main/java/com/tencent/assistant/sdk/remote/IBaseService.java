package com.tencent.assistant.sdk.remote;

import android.os.IInterface;

public interface IBaseService extends IInterface {

	public int registerCallbackForPackage(String packageName, String appId, ISdkActionCallback callback);

	public int registerCallback(ISdkActionCallback callback);

	public void sendMessage(String packageName, byte[] actionMessage);

	public byte[] sendRequest(String packageName, byte[] actionMessage);
}
