package com.tencent.assistant.adapter;

/**
 * Asked to close the screen that shows the adapter's pages.
 */
public interface ActivityCloseListener {
	void onRequestFinish();
}
