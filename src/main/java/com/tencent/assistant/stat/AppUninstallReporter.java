package com.tencent.assistant.stat;

import com.tencent.assistant.db.table.ReportDatabase;
import com.tencent.assistant.protocol.jce.StatAppUnInstall;
import com.tencent.assistant.utils.JceUtils;

public class AppUninstallReporter extends BaseReporter {
	private StatAppUnInstall uninstall = null;
	private boolean pending = false;

	public AppUninstallReporter() {
		this.uninstall = new StatAppUnInstall();
	}

	public void recordUninstall(short reservedFlag, short errorCode) {
		this.uninstall.reservedFlag = reservedFlag;
		this.uninstall.errorCode = errorCode;
		// hasError is set on every call, because the same record object
		// is reused across calls.
		this.uninstall.hasError = this.uninstall.errorCode > 0;
		this.uninstall.time = System.currentTimeMillis();

		this.uninstall.scene = 2010;
		this.pending = true;
		sendUninstall();
	}

	/**
	 * Writes the current record only if it has not been stored yet.
	 */
	private void sendUninstall() {
		if (this.uninstall != null && this.pending) {
			byte[] buffer = JceUtils.jceObj2Bytes(this.uninstall);
			if (buffer.length > 0) {
				ReportDatabase.getInstance().insert(getType(), buffer);
				this.pending = false;
			}
		}
	}

	@Override
	public byte getType() {
		return 10;
	}

	@Override
	public void flush() {
		sendUninstall();
	}
}
