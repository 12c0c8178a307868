/*
 * Runs off the caller's thread to collect usage stats for white-listed packages, serialise each
 * stat to bytes and store the batch in ReportDatabase.
 */
package com.tencent.assistant.manager;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.db.table.ReportDatabase;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.PkgUsageStatUtil;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

class PkgUsageStatUploadTask implements Runnable {

	private final PkgUsageStatManager manager;
	
    PkgUsageStatUploadTask(PkgUsageStatManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		List whitList = PkgUsageStatUtil.getWhitList();
		if (whitList != null && !whitList.isEmpty()) {
			// Caps the package list at the reporter's pending count; for example, 10 white-listed
			// packages with a pending count of 4 keeps only the first 4.
			if (whitList.size() > manager.getPendingCount()) {
				whitList = whitList.subList(0, manager.getPendingCount());
			}
			
			List pkgStats = PkgUsageStatUtil.getAllPkgUsageStats(whitList);
			if (pkgStats != null && pkgStats.size() > 0) {
				XLog.v("PkgUsageStatManager", "pkgStats:"+pkgStats);
				List<byte[]> dataList = new ArrayList<byte[]>();
				for (int i = 0; i < pkgStats.size(); i++) {
					byte[] data = JceUtils.jceObj2Bytes((JceStruct) pkgStats.get(i));
					// Items that serialise to null or to zero bytes are dropped rather than
					// stored.
					if (data != null && data.length > 0) {
						dataList.add(data);
					}
				}
				
				// Saved under the same type byte getType returns; insert is still called if every
				// item was dropped.
				ReportDatabase.getInstance().insert((byte) 66, dataList);
			}
		}
	}

}
