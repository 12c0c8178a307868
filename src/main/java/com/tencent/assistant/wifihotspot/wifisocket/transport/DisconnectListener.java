/*
 * Called by SocketConnection when the peer closes the stream or reading and writing fail.
 */
package com.tencent.assistant.wifihotspot.wifisocket.transport;

public interface DisconnectListener {

	void onDisconnected(SocketConnection connection);
	
}
