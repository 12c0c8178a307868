/*
 * The callback that MessageDispatcher calls for service codes 3001 to 3999.
 */
package com.tencent.assistant.event;

import android.os.Message;

// 后台服务事件回调接口
public interface ServiceMessageListener {
	public void onServiceMessage(Message msg);
}
