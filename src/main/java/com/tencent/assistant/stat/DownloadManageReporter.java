/*
 * Reporter for download-management actions, type 12, with a lazily created shared instance. On
 * flush, the actions buffered in pendingActions are serialized and written to the report database
 * in one batch.
 */
package com.tencent.assistant.stat;

import com.tencent.assistant.db.table.ReportDatabase;
import com.tencent.assistant.protocol.jce.StatDownloadManageAction;
import com.tencent.assistant.utils.JceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadManageReporter extends BaseReporter {
	private static DownloadManageReporter instance = null;
	private ArrayList pendingActions = null;

	public DownloadManageReporter() {
		this.pendingActions = new ArrayList();
	}

	public static synchronized DownloadManageReporter getInstance() {
		if (instance == null) {
			instance = new DownloadManageReporter();
		}
		return instance;
	}

	@Override
	public byte getType() {
		return 12;
	}

	@Override
	public void flush() {
		sendPending();
	}

	private void sendPending() {
		List list = new ArrayList();

		Iterator iterator = this.pendingActions.iterator();
		while (iterator.hasNext()) {
			StatDownloadManageAction action = (StatDownloadManageAction) iterator
					.next();
			list.add(JceUtils.jceObj2Bytes(action));
		}

		// The buffer is cleared only when the batch insert reports success. On failure the actions
		// stay buffered, so the next flush retries them along with any newer ones.
		if (ReportDatabase.getInstance().insert(getType(), list))
			this.pendingActions.clear();
	}
}
