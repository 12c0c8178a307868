package com.tencent.assistant.component.invalidater;

/**
 * Takes invalidate messages for views and delivers them when the owner is ready to redraw.
 */
public interface IViewInvalidater
{
	/**
	 * Delivers the message now if possible, otherwise keeps it until the owner is ready.
	 */
	void sendMessage(ViewInvalidateMessage msg);

	/**
	 * Like sendMessage, but delivery happens on the main thread.
	 */
	void postMessage(ViewInvalidateMessage msg);
}
