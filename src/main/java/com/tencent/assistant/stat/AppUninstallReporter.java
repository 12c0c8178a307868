package com.tencent.assistant.stat;

import com.tencent.assistant.db.table.ReportDatabase;
import com.tencent.assistant.protocol.jce.StatAppUnInstall;
import com.tencent.assistant.utils.JceUtils;

public class AppUninstallReporter extends BaseReporter {
	private StatAppUnInstall uninstall = null;

	public AppUninstallReporter() {
		this.uninstall = new StatAppUnInstall();
	}

	public void recordUninstall(short reservedFlag1, short errorCode) {
		this.uninstall.reservedFlag = reservedFlag1;
		this.uninstall.errorCode = errorCode;
		// hasError is set only for positive codes and never reset, because the same record object
		// is reused across calls.
		if (this.uninstall.errorCode > 0)
			this.uninstall.hasError = true;
		this.uninstall.time = System.currentTimeMillis();

		this.uninstall.scene = 2010;
		sendUninstall();
	}

	/**
	 * flush writes the current record again, so one uninstall can be stored more than once.
	 */
	private void sendUninstall() {
		if (this.uninstall != null) {
			byte[] buffer = JceUtils.jceObj2Bytes(this.uninstall);
			if (buffer.length > 0)
				ReportDatabase.getInstance().insert(getType(), buffer);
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
