/*
 * Runnable queued by ApiInvokingReporter.report. When it runs on the reporter's handler thread, it
 * serializes one invocation record and inserts the bytes into the report database under the
 * owner's type, 18.
 */
package com.tencent.assistant.stat;

import com.tencent.assistant.db.table.ReportDatabase;
import com.tencent.assistant.protocol.jce.StatApiInvoking;
import com.tencent.assistant.utils.JceUtils;

class ApiInvokingTask implements Runnable {
	final ApiInvokingReporter owner;
	final StatApiInvoking invoking;

	ApiInvokingTask(ApiInvokingReporter owner, StatApiInvoking invoking) {
		this.owner = owner;
		this.invoking = invoking;
	}

	@Override
	public void run() {
		ReportDatabase.getInstance().insert(this.owner.getType(),
				JceUtils.jceObj2Bytes(this.invoking));
	}
}
