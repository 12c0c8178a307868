package com.tencent.assistant.wifihotspot.wifisocket.transport;

/**
 * Runs the connection's read loop on its receive thread.
 */
class ReceiveRunnable implements Runnable {

	final SocketConnection connection;
	
	ReceiveRunnable(SocketConnection connection) {
		this.connection = connection;
	}
	
	@Override
	public void run() {
		connection.readLoop();
	}

}
