/*
 * Writes the pid value given at construction, rather than Global.pid, to the .pid file in the
 * app's files directory.
 */
package com.tencent.assistant;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.FileUtil;

final class SavePidValueTask implements Runnable {

	final String pidValue;
	
	SavePidValueTask(String value) {
		pidValue = value;
	}

	public void run() {
		FileUtil.write(AstApp.getInstance().getFilesDir()
				.getAbsolutePath()
				+ "/" + ".pid", pidValue);
	}
}
