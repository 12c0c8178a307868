/*
 * The callback that MessageDispatcher calls for UI event codes 1001 to 1999.
 */
package com.tencent.assistant.event;

import android.os.Message;

public interface UIEventListener {
	public void handleUIEvent(Message msg);
}
