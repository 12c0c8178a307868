package com.tencent.assistant;

import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.FileUtil;

import java.io.File;

/**
 * Copies the phone's android id to the SD card file that DeviceUtils.getAndroidIdInSdCard reads,
 * so the id survives a reinstall. Without a writable card nothing is saved.
 */
final class SaveAndroidIdTask implements Runnable {

	private final String androidId;

	SaveAndroidIdTask(String androidId) {
		this.androidId = androidId;
	}

	public void run() {
		if (FileUtil.isSDCardExistAndCanWrite()) {
			FileUtil.write(FileUtil.getCommonRootDir() + File.separator + DeviceUtils.ANDROID_ID_FILE, androidId);
		}
	}
}
