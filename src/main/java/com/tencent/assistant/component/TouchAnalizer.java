package com.tencent.assistant.component;

/**
 * Kinds of touch gesture told apart on a picture view.
 */
public class TouchAnalizer {
	public enum BehaviorType {
		SINGLE_CLICK, DRAG, SINGLE_DRAG
	}
}
