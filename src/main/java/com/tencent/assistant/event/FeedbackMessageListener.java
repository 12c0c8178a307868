/*
 * The callback that MessageDispatcher calls for feedback codes 5001 to 5099.
 */
package com.tencent.assistant.event;

import android.os.Message;

// Feedback事件回调接口
public interface FeedbackMessageListener {
	public void onFeedbackMessage(Message msg);
}
