/*
 * Main-thread runnable, posted by the download listener on error -11, that only calls
 * FunctionUtils.whenGetHtmlPage.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.utils.FunctionUtils;

class GetHtmlPageTask implements Runnable {
	final SelfUpdateDownloadListener owner;

	GetHtmlPageTask(SelfUpdateDownloadListener listener) {
	 this.owner = listener;
	}

	@Override
	public void run() {
	 FunctionUtils.whenGetHtmlPage();
	}
}
