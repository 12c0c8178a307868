/*
 * Task that initialises the network state manager with the application instance and returns true
 * unless that call throws.
 */
package com.tencent.assistant.module.task.job;

import com.qq.AppService.AstApp;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.module.task.AbstractTask;

public class ManagerInitTask extends AbstractTask {

	@Override
	public boolean execute() {
		try {
			NetworkStateManager.getInstance().init(AstApp.getInstance());
		}
		finally {
		}
		
		return true;
	}

}
