package com.tencent.assistant.component.invalidater;

/**
 * Receiver of the invalidate messages that name it as their target.
 */
public abstract class ViewInvalidateMessageHandler
{
	public abstract void handleMessage(ViewInvalidateMessage msg);
}
