/*
 * Waits for the local APK list to finish loading and then asks the reporter to report. The list it
 * receives is ignored, since reportInstalledApps reads the list again itself.
 */
package qd.tencent.assistant.stat;

import java.util.List;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;

class InstalledAppListener extends LocalApkListenerAdapter {
	final InstalledAppReporter reporter;

	InstalledAppListener(InstalledAppReporter reporter) {
		this.reporter = reporter;
	}

	@Override
	public void onApkListLoaded(List localApkList) {
		reporter.reportInstalledApps();
	}
}
