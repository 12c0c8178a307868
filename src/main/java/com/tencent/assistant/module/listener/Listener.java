package com.tencent.assistant.module.listener;

/**
 * Common base of the callback interfaces. It declares nothing; WeakListenerRegistry holds any
 * Listener and each sub-interface adds its own calls.
 */
public interface Listener {
}
