/*
 * Callbacks SocketClient uses to report a connection outcome, including later disconnects reported
 * as failures.
 */
package com.tencent.assistant.wifihotspot.wifisocket.transport;

public interface ConnectListener {

    public void onConnected(SocketClient client, SocketConnection connection);
    
    public void onConnectFailed(SocketClient client, SocketConnection connection);
	
}
