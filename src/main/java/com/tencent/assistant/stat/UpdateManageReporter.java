/*
 * Reporter for update-management actions, type 13, with a lazily created shared instance. On
 * flush, the actions buffered in pendingActions are serialized and written to the report database
 * in one batch.
 */
package com.tencent.assistant.stat;

import com.tencent.assistant.db.table.ReportDatabase;
import com.tencent.assistant.protocol.jce.StatUpdateManageAction;
import com.tencent.assistant.utils.JceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdateManageReporter extends BaseReporter {
	private static UpdateManageReporter instance = null;
	private ArrayList pendingActions = null;

	public UpdateManageReporter() {
		this.pendingActions = new ArrayList();
	}

	public static synchronized UpdateManageReporter getInstance() {
		if (instance == null) {
			instance = new UpdateManageReporter();
		}
		return instance;
	}

	@Override
	public byte getType() {
		return 13;
	}

	@Override
	public void flush() {
		sendPending();
	}

	private void sendPending() {
		List list = new ArrayList();

		Iterator iterator = this.pendingActions.iterator();
		while (iterator.hasNext()) {
			StatUpdateManageAction action = (StatUpdateManageAction) iterator
					.next();
			list.add(JceUtils.jceObj2Bytes(action));
		}

		// The buffer is cleared only when the insert reports success. Otherwise the actions stay
		// queued and are retried with newer ones on the next flush.
		if (ReportDatabase.getInstance().insert(getType(), list))
			this.pendingActions.clear();
	}
}
