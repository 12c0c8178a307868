/*
 * Reporter contract: storage type, flushing of buffered records, and batch building.
 */
package com.tencent.assistant.stat;

public abstract interface ReportSource {
	public abstract byte getType();

	public abstract void flush();

	public abstract ReportPackage buildReportItem();
}
