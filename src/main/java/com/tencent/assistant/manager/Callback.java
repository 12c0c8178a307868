/*
 * Single-method callback that WeakListenerManager calls, through onNotify, when it notifies.
 */
package com.tencent.assistant.manager;

public interface Callback {

	public void onNotify();
}
