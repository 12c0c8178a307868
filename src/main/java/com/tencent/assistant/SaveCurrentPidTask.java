/*
 * Writes Global.pid, as read when the task runs, to the app's .pid file.
 */
package com.tencent.assistant;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.FileUtil;

final class SaveCurrentPidTask implements Runnable {

	public void run() {
		FileUtil.write(AstApp.getInstance().getFilesDir().getAbsolutePath() + "/" + ".pid", Global.pid);
	}
}
