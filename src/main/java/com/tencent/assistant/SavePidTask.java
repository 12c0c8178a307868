/*
 * Saves Global.pid as it is at run time into the files-directory .pid file.
 */
package com.tencent.assistant;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.FileUtil;

final class SavePidTask implements Runnable {
	
	public void run() {
		FileUtil.write(AstApp.getInstance().getFilesDir().getAbsolutePath() + "/" + ".pid", Global.pid);
	}

}
