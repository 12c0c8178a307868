package com.tencent.assistant.wifihotspot.wifisocket.transport;

/**
 * Runs the connection's write loop on its send thread.
 */
class SendRunnable implements Runnable {

	final SocketConnection connection;
	
	SendRunnable(SocketConnection connection) {
		this.connection = connection;
	}
	
	@Override
	public void run() {
		connection.writeLoop();
	}

}
