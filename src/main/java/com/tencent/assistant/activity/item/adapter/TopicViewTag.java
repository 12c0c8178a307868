/*
 * Wrapper set as a row's view tag; getView reads the holder from it.
 */
package com.tencent.assistant.activity.item.adapter;

class TopicViewTag {
	TopicViewHolder holder;
	final TopicAdapter adapter;

	TopicViewTag(TopicAdapter adapter) {
		this.adapter = adapter;
	}
}
