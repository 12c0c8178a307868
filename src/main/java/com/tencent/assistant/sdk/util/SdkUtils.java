/*
 * Helpers for the IPC handlers. They map a download record to the numeric state sent to clients,
 * split a login value at its first "&", and encode a query value.
 */
package com.tencent.assistant.sdk.util;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.download2.DownloadManager;

import java.io.File;

public class SdkUtils {

	public static int getDownloadState(DownloadInfo info) {

		// Returns -1 for null info or for a state no branch covers. A locally found APK takes
		// priority: 4 is returned before the record's state is read.
		int state = -1;

		// 空安全
		if (info == null) {
			return state;
		}
		// 基于本地资源的查询
		LocalApkInfo localInfo = LocalResManager.getInstance().scanApkFile(info.packageName, info.versionCode);
		if (localInfo != null) {
			return 4;
		}

		else if (info.downloadState == DownloadState.DOWNLOADING) {
			// 分別是下載中（沒有真正添加到下載隊列中）・真正下載中
			state = DownloadManager.getInstance().hasTask(info.downloadFlag, info.appName) ? 1 : 2;
		} else if (info.downloadState == DownloadState.QUEUING) {
			// 排隊中
			state = 6;
		} else if (info.downloadState == DownloadState.FAIL) {
			// 失敗
			state = 3;
		} else if (info.downloadState == DownloadState.PAUSED) {
			// 暫停
			state = 2;
		} else if (info.downloadState == DownloadState.DELETED) {
			// 删除
			state = 9;
		} else if (info.downloadState == DownloadState.SUCC) {
			// 下載完成
			File dir = new File(info.getLocalFilePath());
			// A succeeded record whose file has since been removed gives 9, the same value as
			// DELETED.
			state = dir.exists() ? 4 : 9;
		} else if (info.downloadState == DownloadState.INSTALLING) {
			state = 8;
		}


		return state;
	}

	public static String trimAfterAmpersand(String source) {
		String result = "";
		if (TextUtils.isEmpty(source)) {
			return result;
		}
		// Example: "12345&buf=abc" gives "12345". Input without "&" comes back whole.
		int ampersandIndex = source.indexOf("&");
		if (ampersandIndex != -1) {
			return source.substring(0, ampersandIndex);
		}
		return source;
	}

	public static String extractQueryValue(String uin) {
		String result = "";
		if (TextUtils.isEmpty(uin)) {
			return result;
		}

		int ampersandIndex = uin.indexOf("&");
		if (ampersandIndex != -1) {
			String query = uin.substring(ampersandIndex + 1, uin.length());
			// Only the first "&" and the first "=" after it count. "1&a=b=c" gives "b=c", and
			// "1&abc" gives an empty result.
			int buffStrIndex = query.indexOf("=");
			if (buffStrIndex != -1) {
				return query.substring(buffStrIndex + 1, query.length());
			}
		}
		return result;
	}

	/**
	 * A value for a link's query: empty for none, otherwise URL-encoded.
	 */
	public static String toQueryValue(String value) {
		// Example: "a b" becomes "a%20b". Null input gives an empty result.
		return TextUtils.isEmpty(value) ? "" : Uri.encode(value);
	}

}
