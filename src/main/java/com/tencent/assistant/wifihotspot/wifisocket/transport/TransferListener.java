/*
 * Callbacks from a SocketConnection. Send results and send progress come from its send thread.
 * Received messages, receive progress and file failures come from its receive thread.
 */
package com.tencent.assistant.wifihotspot.wifisocket.transport;

import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;

public interface TransferListener {

	void onSent(SocketConnection sync, WifiCommand request);

	void onReceived(SocketConnection sync, ClientWifiSocketData message);
	
	/**
	 * fileId is the command's name, which is the FileOption transferId for file commands. total is
	 * the local file length.
	 */
	void onSendProgress(SocketConnection sync, WifiCommand request, String fileId, long sent, long total);
	
	void onReceiveProgress(SocketConnection sync, ClientWifiSocketData message, String fileId, long sent, long total);
	
	void onFileFailed(SocketConnection sync, ClientWifiSocketData message, String fileId);
	
}
