/*
 * Static filters that narrow lists of download tasks, app models or update records. Each takes a
 * raw List and casts its elements, and several ask DownloadProxy for the task tied to a model. On
 * null or empty input, some return the input itself and others return null, so callers must handle
 * both.
 */
package qd.tencent.assistant.module;

import android.text.TextUtils;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.module.update.AppUpdateEngine;
import com.tencent.assistant.module.update.UpdateKey;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.utils.ApkStorageSelectorUtil;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.tencent.assistant.AppStatsHelper;

/**
 * 用来对列表过滤的工具类方法
 * 
 */
public class AppListFilter {
	
	/**
	 * Keeps only tasks whose secondary flag is not set, in their original order; null or empty
	 * input is returned as is.
	 */
	public static List removeCompletedTasks(List models) {
		List result = null;
		if (models != null && !models.isEmpty()) {
			result = new ArrayList();
			Iterator iterator = models.iterator();
			while (iterator.hasNext()) {
				DownloadInfo task = (DownloadInfo) iterator.next();
				if (!task.hasSecondaryFlag()) {
					result.add(task);
				}
				
			}
		} else {
			result = models;
		}
		return result;
	}
	
	/**
	 * 过滤容量不足的应用
	 * @param models
	 */
	public static List filterByStorage(List models) {
		// Reserves twice the size of each queued download, then accepts models in list order while
		// the remaining space stays above 83886080 bytes (80 MiB).
		List result = null;
		if (models != null && !models.isEmpty()) {
			try {
				long queueSize = 0;
				List list = DownloadProxy.getInstance().getDownloadingTasks();
				// 计算排队任务排列空间
				if (list != null) {
					for (DownloadInfo task : (List<DownloadInfo>) list) {
						if (task != null && task.downloadState == SimpleDownloadInfo.DownloadState.QUEUING) {
							queueSize = (long) (task.appSize * 2.0F + queueSize);
						}
					}
				}
				result = new ArrayList();
				// Example: capacity 500 MiB with one 50 MiB queued task leaves 400. A 100 MiB app
				// needs 200 and leaves 200, so it is kept. A 70 MiB app then needs 140 and would
				// leave 60, below the margin, so it is skipped, while later smaller apps can still
				// fit.
				long freeSpace = ApkStorageSelectorUtil.qdGetApkStorageCapacity() - queueSize;
				Iterator iterator = models.iterator();
				while (iterator.hasNext()) {
					SimpleAppModel model = (SimpleAppModel) iterator.next();
					if (null != model) {
						String softwareDir = LocalResManager.getInstance().getApkPath(model.packageName, model.apkType, model.position);
						// Only models with no local APK path are counted; models that have a path
						// are left out of the result.
						if (TextUtils.isEmpty(softwareDir)) {
							// 直接使用安装包大小的两倍计算占用空间，应该较为保险
							long appSize = (long) (model.fileSize * 2.0F);
							if (freeSpace - appSize > 83886080L) {
								freeSpace -= appSize;
								result.add(model);
							}
						}
					}
				}
			} catch (Exception e) {
				// Any failure discards the partial list and returns null instead.
				AppStatsHelper.reportException(e, e.getMessage());
				result = null;
			}
		} else {
			result = models;
		}
		return result;
	}
	
	/**
	 * Returns the DownloadInfo tasks, not the models, for models whose task succeeded and has the
	 * secondary flag set; null or empty input gives null.
	 */
	public static List selectSucceededTasks(List models) {
		List result = null;
		if (models != null && !models.isEmpty()) {
			result = new ArrayList();
			for (SimpleAppModel model : (List<SimpleAppModel>) models) {
				DownloadInfo task = DownloadProxy.getInstance().getTaskForModel(model);
				if (task != null && task.downloadState == SimpleDownloadInfo.DownloadState.SUCC) {
					if (task.hasSecondaryFlag()) {
						result.add(task);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 过滤已经存在的下载的任务
	 * @param models
	 */
	public static List excludeExistingTasks(List models) {
		List result = null;
		if (models != null && !models.isEmpty()) {
			result = new ArrayList();
			for (SimpleAppModel model : (List<SimpleAppModel>) models) {
				DownloadInfo task = DownloadProxy.getInstance().getTaskForModel(model);
				// Models that already have a download task, in any state, are left out and logged.
				if (task == null) {
					result.add(model);
				} else {
					XLog.i("AutoUpdateApp", "Exist task : " + model.packageName);
				}
			}
		} else {
			result = models;
		}
		return result;
	}
	
	/**
	 * 过滤用户选择忽略升级的应用
	 * @param updateInfos
	 */
	public static List excludeIgnoredUpdates(List updateInfos) {
		List result = null;
		if (updateInfos != null && !updateInfos.isEmpty()) {
			result = new ArrayList();
			// One key is refilled for each record and used only for lookups in the ignored set.
			UpdateKey key = new UpdateKey();
			Set ignoredSets = AppUpdateEngine.notifyUpdate().getIgnoredApps();
			for (AppUpdateInfo info : (List<AppUpdateInfo>) updateInfos) {
				key.setValues(info.packageName, info.versionName, info.versionCode);
				if (!ignoredSets.contains(key)) {
					// The kept entry is the app model looked up by package name, not the update
					// record itself.
					result.add(AppDataProcessor.getModelByPackage(info.packageName));
				} else {
					XLog.i("AutoUpdateApp", "Ignore : " + info.packageName);
				}
			}
		}
		return result;
	}
}
