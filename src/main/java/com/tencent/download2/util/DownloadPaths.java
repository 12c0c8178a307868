package com.tencent.download2.util;

import com.tencent.assistant.utils.FileUtil;

/**
 * Default place of a download whose task names none.
 */
public class DownloadPaths {

	public static String getSaveDir() {
		return FileUtil.getAPKDir();
	}

	/**
	 * A new name each call, e.g. "download_1400000000000.tmp"; the task table keeps it for resuming.
	 */
	public static String getFileName() {
		return "download_" + System.currentTimeMillis() + ".tmp";
	}
}
