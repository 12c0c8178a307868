/*
 * Opens a TCP connection to one host in the background and wraps it in a SocketConnection that
 * moves commands and files. start runs onStart and then execute on a new thread. execute connects
 * and reports the result to the ConnectListener. Only after that can sendRequest queue commands.
 * The client is the connection's DisconnectListener, and it passes a lost connection on as
 * onConnectFailed. stop clears both listeners and then closes the connection.
 */
package com.tencent.assistant.wifihotspot.wifisocket.transport;

import java.io.IOException;
import java.net.Socket;

public class SocketClient extends BackgroundTask implements DisconnectListener {
	private String host = null;
	/**
	 * Stays null until execute has connected, so sendRequest returns false before that point and
	 * after stop.
	 */
	private SocketConnection connection = null;
	
    protected ConnectListener connectListener;
    
	protected TransferListener transferListener;

	public SocketClient(String host) {
		this.host = host;
	}

	/**
	 * A true result only means the command was queued; the send thread writes it later, and onSent
	 * reports completion.
	 */
	public boolean sendRequest(WifiCommand request) {
		boolean result = false;

		if (this.connection != null) {
			this.connection.enqueue(request);
			result = true;
		}
		return result;
	}

	@Override
	protected void execute() {
		Socket socket;
		try {
			// Blocking connect to the fixed port 2123; it runs on the background thread that start
			// created.
			socket = new Socket(this.host, 2123);

			this.connection = new SocketConnection(socket, this, transferListener);

			notifyListener(this, this.connection, true);
		} catch (IOException exception) {
			// When the connect fails, the listener gets a null connection.
			notifyListener(this, null, false);
			exception.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		this.connection = null;
	}
	
	@Override
	protected void onStop() {
        this.connectListener = null;

        this.transferListener = null;
        
		if (this.connection != null) {
			this.connection.close();
			this.connection = null;
		}
		
	}
	
    protected void notifyListener(SocketClient client, SocketConnection connection, boolean result) {
        if (this.connectListener != null) {
            if (result) {
                this.connectListener.onConnected(client, connection);
            } else {
                this.connectListener.onConnectFailed(client, connection);
            }
        }
    }

	@Override
	public void onDisconnected(SocketConnection connection) {
        synchronized(this) {
            notifyListener(this, connection, false);
        }
	}

    public void setConnectListener(ConnectListener listener) {
        this.connectListener = listener;
    }
    
	public void setTransferListener(TransferListener listener) {
		this.transferListener = listener;
	}
	
}
