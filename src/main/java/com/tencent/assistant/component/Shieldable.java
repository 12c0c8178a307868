package com.tencent.assistant.component;

/**
 * A view whose swiping can be switched off while something on top of it takes the touches.
 */
public interface Shieldable {
	void setShielded(boolean shielded);
}
