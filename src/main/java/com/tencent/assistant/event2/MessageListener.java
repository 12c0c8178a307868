/*
 * Receives each message that UIMessageHandler handles; MessageDispatcher implements it.
 */
package com.tencent.assistant.event2;

import android.os.Message;

public interface MessageListener {
	
	public void dispatchMessage(Message msg);
	
}
