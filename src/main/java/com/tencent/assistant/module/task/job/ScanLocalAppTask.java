/*
 * Task that initialises the local resource manager with the application instance and returns true
 * unless that call throws.
 */
package com.tencent.assistant.module.task.job;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.module.task.AbstractTask;

public class ScanLocalAppTask extends AbstractTask {

	@Override
	public boolean execute() {
		try {
			LocalResManager.getInstance().init(AstApp.getInstance());
		} finally {
		}
		
		return true;
	}

}
