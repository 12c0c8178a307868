/*
 * Runnable that refreshList posts to the main handler so notifyDataSetChanged runs there.
 */
package com.tencent.assistant.activity.item.adapter;

class TopicRefreshTask implements Runnable {
	final TopicAdapter adapter;

	TopicRefreshTask(TopicAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
