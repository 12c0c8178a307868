/*
 * One callback that WeakListenerRegistry.dispatch applies to each live listener.
 */
package com.tencent.assistant.module.listener;

public interface ListenerAction {
	public void accept(Object listener);
}
