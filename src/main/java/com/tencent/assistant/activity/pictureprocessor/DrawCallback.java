/*
 * Single-method callback that a view invokes each time it draws.
 */
package com.tencent.assistant.activity.pictureprocessor;

public interface DrawCallback {
	void onDrawn();
}
