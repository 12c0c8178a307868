/*
 * A singleton Handler, built with Handler's default constructor, that runs on the looper of the
 * thread that first calls getInstance and forwards each message to one MessageListener. Only the
 * first getInstance argument is kept, and setMessageListener replaces it.
 */
package com.tencent.assistant.event2;

import android.os.Handler;
import android.os.Message;

// 统一UI线程事件分发器
public class UIMessageHandler extends Handler {
	private static UIMessageHandler instance = null;
	private MessageListener messageListener = null;
	
	private UIMessageHandler(MessageListener messageListener) {
		this.messageListener = messageListener;
	}
	
	public static UIMessageHandler getInstance(MessageListener messageListener) {
		if(instance == null) {
			instance = new UIMessageHandler(messageListener);
		}
		return instance;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(this.messageListener != null) {
			this.messageListener.dispatchMessage(msg);
		}
		super.handleMessage(msg);
	}
	
	public void setMessageListener(MessageListener messageListener) {
		this.messageListener = messageListener;
	}
}
