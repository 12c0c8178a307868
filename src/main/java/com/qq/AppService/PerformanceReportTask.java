/*
 * Builds a StatDevicePerformance record from the given boot time, total memory, SD card totals and
 * the current time. It serializes the record with JceUtils and queues it with StatManager as
 * report item 11. AstApp runs it off the calling thread.
 */
package com.qq.AppService;

import com.tencent.assistant.protocol.jce.StatDevicePerformance;
import com.tencent.assistant.stat.ByteArrayPacker;
import com.tencent.assistant.stat.StatManager;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.JceUtils;

class PerformanceReportTask implements Runnable {

	final AstApp	app;
	final long		bootTime;

	PerformanceReportTask(AstApp app, long bootTime) {
		this.app = app;
		this.bootTime = bootTime;
	}

	@Override
	public void run() {
		StatDevicePerformance performance = new StatDevicePerformance();
		performance.bootTime = bootTime;
		performance.totalMemory = DeviceUtils.getTotalMemory();

		// Index 0 is read as total and index 1 as available, so the array must have at least two
		// entries.
		long[] sdCardMemory = DeviceUtils.getSDCardMemory();
		performance.sdCardTotal = sdCardMemory[0];
		performance.sdCardAvailable = sdCardMemory[1];
		performance.reportTime = System.currentTimeMillis();
		
		byte[] jce = JceUtils.jceObj2Bytes(performance);
		StatManager.getInstance().addReportItem((byte) 11, ByteArrayPacker.encodeBytes(jce));
	}
}
