package com.tencent.assistant.stat;

/**
 * Sends the common statistics records (item type 2) kept in ReportDatabase. It holds nothing in
 * memory, so flush has nothing to write.
 */
public class CommonStatReporter extends BaseReporter {
	private static CommonStatReporter instance = null;

	private CommonStatReporter() {
	}

	public static synchronized CommonStatReporter getInstance() {
		if (instance == null) {
			instance = new CommonStatReporter();
		}
		return instance;
	}

	@Override
	public byte getType() {
		return 2;
	}

	@Override
	public void flush() {
	}
}
