package com.qq.AppService;

import com.tencent.assistant.protocol.jce.StatDevicePerformance;
import com.tencent.assistant.stat.ByteArrayPacker;
import com.tencent.assistant.stat.StatManager;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.JceUtils;

/**
 * Runs on a worker thread started by reportBootDone. bootTime is the elapsed milliseconds since
 * markBootStart.
 */
class PerformanceReportTask implements Runnable {

	final AstApp	app;
	final long		bootTime;

	PerformanceReportTask(AstApp app, long bootTime) {
		this.app = app;
		this.bootTime = bootTime;
	}

	@Override
	public void run() {
		StatDevicePerformance devPerfomence = new StatDevicePerformance();
		devPerfomence.a = bootTime;
		devPerfomence.c = DeviceUtils.getTotalMemory();

		// Needs at least two entries; only the first two are read.
		long[] state = DeviceUtils.getSDCardMemory();
		devPerfomence.b = state[0];
		devPerfomence.d = state[1];
		devPerfomence.e = System.currentTimeMillis();
		
		byte[] jce = JceUtils.jceObj2Bytes(devPerfomence);
		StatManager.getInstance().addReportItem((byte) 11, ByteArrayPacker.encodeBytes(jce));
	}
}
