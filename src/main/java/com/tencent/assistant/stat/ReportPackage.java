package com.tencent.assistant.stat;

import com.tencent.assistant.protocol.jce.StatReportItem;

import java.util.List;

public class ReportPackage {
	public boolean hasData = false;
	public StatReportItem reportItem;
	/**
	 * Set from the query's first list, matching the rows packed into reportItem.
	 */
	public List records;
}
