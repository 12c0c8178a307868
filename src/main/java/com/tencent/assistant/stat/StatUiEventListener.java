package com.tencent.assistant.stat;

import android.os.Message;

import com.tencent.assistant.event.UIEventListener;

/**
 * UI事件监听器
 */
class StatUiEventListener implements UIEventListener {
	
	final StatReportManager owner;
	
	StatUiEventListener(StatReportManager owner) {
		this.owner = owner;
	}

	/**
	 * 消息上报的广播
	 */
	@Override
	public void handleUIEvent(Message msg) {
		// 1029 is the event StatReportManager registers for. It triggers the rate-limited flush.
		switch (msg.what) {
		case 1029:
			owner.flushIfDue();
			break;
		default:
			break;
		}
		
	}

}
