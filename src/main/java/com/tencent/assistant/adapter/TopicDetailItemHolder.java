/*
 * Wraps one TopicDetailViewHolder for a special-topic detail list item.
 */
package com.tencent.assistant.adapter;

class TopicDetailItemHolder {
   final SpecailTopicDetailAdapter adapter;

   TopicDetailItemHolder(SpecailTopicDetailAdapter owner) {
		adapter = owner;
	}

	TopicDetailViewHolder holder;
}
