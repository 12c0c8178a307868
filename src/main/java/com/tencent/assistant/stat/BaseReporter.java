/*
 * Shared base for reporters. buildReportItem checks the network mask and the configured batch
 * size, then reads up to that many stored rows for the subclass's type. It packs them into a
 * ReportPackage whose recordIds name the rows sent. Subclasses supply getType and flush and may
 * override the interval.
 */
package com.tencent.assistant.stat;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.db.table.ListPair;
import com.tencent.assistant.db.table.ReportDatabase;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.StatReportItem;

import qd.tencent.assistant.util.DeviceUtil;

public abstract class BaseReporter implements ReportSource {
	// Each bit of the configured mask enables reporting on one network type.
	protected boolean isNetworkAllowed() {
		boolean flag = true;
		byte allowType = AppConfig.getInstance().getReportNetType(getType());
		if (NetworkUtils.isCmnet()) {
			// Example: a mask of 5 (binary 101) passes the isCmnet and isWifi checks but not
			// isCtNet. A network that matches none of the three checks leaves flag true.
			flag = (allowType & 0x1) == 1;
		} else if (NetworkUtils.isCtNet()) {
			flag = (allowType & 0x2) == 2;
		} else if (NetworkUtils.isWifi()) {
			flag = (allowType & 0x4) == 4;
		}

		return flag;
	}

	protected long getReportInterval() {
		return 1L;
	}

	public int getPendingCount() {
		return AppConfig.getInstance().getReportSize(getType());
	}

	@Override
	public ReportPackage buildReportItem() {
		ReportPackage itemPack = null;
		int pendingCount = getPendingCount();

		// A negative configured size skips the query entirely, and the method returns null,
		// meaning nothing to send.
		if ((isNetworkAllowed()) && (pendingCount >= 0)) {
			ListPair pair = ReportDatabase.getInstance().query(getType(),
					pendingCount);
			// A null or empty row list also yields null, so every caller must handle a null
			// package.
			if ((pair.second != null) && (pair.second.size() != 0)) {
				StatReportItem item = new StatReportItem();
				item.type = getType();
				item.data = ByteArrayPacker.encodeList(pair.second);
				item.interval = getReportInterval();
				item.qimei = DeviceUtil.getQimei();

				itemPack = new ReportPackage();
				itemPack.item = item;
				itemPack.recordIds = pair.first;
			}
		}

		return itemPack;
	}
}
