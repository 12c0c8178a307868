package com.tencent.assistant.stat;

import com.tencent.assistant.utils.TemporaryThreadManager;

/**
 * 上报最近运行的app
 */
public class RecentAppReporter extends BaseReporter {

	/**
	 * 单例
	 */
	private static RecentAppReporter instance = null;

	/**
	 * 获取单例
	 * @return RecentAppReporter
	 */
	public synchronized static RecentAppReporter getInstance() {
		if (instance == null) {
			instance = new RecentAppReporter();
		}
		return instance;
	}

	@Override
	public byte getType() {
		return 17;
	}

	@Override
	public void flush() {
	}

	/**
	 * Collection runs on a worker thread and stores its result under this reporter's type.
	 */
	public void reportRecentApps() {
		TemporaryThreadManager.get().start(new RecentAppsCollectTask(this));
	}

}
