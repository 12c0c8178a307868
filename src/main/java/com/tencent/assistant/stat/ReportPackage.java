package com.tencent.assistant.stat;

import com.tencent.assistant.protocol.jce.StatReportItem;

import java.util.List;

public class ReportPackage {
	/**
	 * Set for an item sent directly; its data is stored again when the send fails.
	 */
	public boolean saveOnFailure = false;
	public StatReportItem item;
	/**
	 * Set from the query's first list, matching the rows packed into item.
	 */
	public List recordIds;
}
