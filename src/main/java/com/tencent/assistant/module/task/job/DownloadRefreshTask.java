/*
 * Task that creates the download resolver singleton and initialises the download proxy. It returns
 * true unless a call throws, and reports a delay of 500 instead of 0.
 */
package com.tencent.assistant.module.task.job;

import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.task.AbstractTask;

public class DownloadRefreshTask extends AbstractTask {

	@Override
	public boolean execute() {
		try {
			DownloadMiddleResolver.getInstance(); 
			DownloadProxy.getInstance().initDownload();
		}
		finally {
		}
		
		return true;
	}
	
	public int getDelay() {
		return 500;
	}

}
