/*
 * Resolves an IPC request's base parameters to a download task. It first checks the in-memory
 * tasks for the package and accepts the first one only if its version code equals the requested
 * positive version. Otherwise it reads the download ticket stored for that package in the download
 * database and loads the task by that ticket through the DAO. It returns null when nothing
 * matches, when the ticket is empty, or when the database lookup throws.
 */
package com.tencent.assistant.sdk;

import android.database.Cursor;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.table.DownloadInfoDao;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.sdk.param.jce.IPCBaseParam;

import java.util.List;

public class DownloadInfoFinder {
	public static DownloadInfo findDownloadInfo(IPCBaseParam param) {
		if (param == null) {
			return null;
		}

		List infoList = DownloadProxy.getInstance()
				.getTasksByPackage(param.taskPackageName);
		// Only the first task for the package is compared; a taskVersion of "0" or a version
		// mismatch falls through to the database lookup.
		if ((infoList != null)
				&& (!infoList.isEmpty())
				&& (!TextUtils.isEmpty(param.taskVersion))
				&& (Integer.valueOf(param.taskVersion).intValue() > 0)
				&& (((DownloadInfo) infoList.get(0)).versionCode == Integer
						.valueOf(param.taskVersion).intValue())) {
			return (DownloadInfo) infoList.get(0);
		}

		// Otherwise look the task up in the download database by package name.
		Cursor cursor = null;
		try {
			DownloadInfoDao dao = new DownloadInfoDao(AstApp.getInstance());
			cursor = dao
					.getHelper()
					.getReadableDatabase()
					.query("downloadsinfo",
							new String[] { "downloadTicket" },
							"packageName = ?", new String[] { param.taskPackageName },
							null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				String ticket = cursor.getString(cursor
						.getColumnIndexOrThrow("downloadTicket"));
				if (TextUtils.isEmpty(ticket))
					return null;
				return dao.findByTicket(ticket);
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			// Closing in finally releases the cursor on both early returns and after a caught
			// exception.
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}
}
