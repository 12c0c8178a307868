/*
 * Keeps the app updates offered for installed apps and the set of updates the user ignores.
 * refreshUpdates sends the installed apps and the ignore list. onRequestSuccess keeps only updates
 * newer than the installed version and stores them in the JCE cache and UpdateInfoCache. It then
 * may send or drop an update push with a stat report, and posts message 1015 to the app handler.
 * Package events reach handleLocalChange on the main looper through LocalApkListener and
 * AppUpdateHandler. Ignores are held in memory and mirrored to AppUpdateIgnoreTable on background
 * threads.
 */
package com.tencent.assistant.module.update;

import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.db.table.AppUpdateIgnoreTable;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.SortHelper;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.manager.notification.NotificationSender;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.module.BaseRequestModule;
import com.tencent.assistant.module.ApkFileInfoReporter;
import com.tencent.assistant.module.timer.job.AppUpdateTimerJob;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.AppInfoForIgnore;
import com.tencent.assistant.protocol.jce.AppInfoForUpdate;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.GetAppUpdateRequest;
import com.tencent.assistant.protocol.jce.GetAppUpdateResponse;
import com.tencent.assistant.protocol.jce.PushIconInfo;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.TimeUtil;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qd.tencent.market.manager.ChannelInfoProxy;
import qd.tencent.market.manager.ChannelRequestReceiver;

public class AppUpdateEngine extends BaseRequestModule {
	private static AppUpdateEngine instance = null;

	/**
	 * Sequence number of the outstanding request, or -1 when none is outstanding. Responses
	 * carrying any other number are ignored.
	 */
	private int pendingSeq = -1;

	private GetAppUpdateRequest request;

	/**
	 * Shared with LocalApkListener for throttling: 3 s in handleLocalChange and 30 s in
	 * onApkListLoaded.
	 */
	long lastRefreshTime = 0;

	private LocalApkListener localListener;

	/**
	 * Bound to the main looper, so package events are handled on the main thread.
	 */
	Handler handler = new AppUpdateHandler(this, AstApp.getInstance()
			.getMainLooper());

	private UpdateInfoCache cache = new UpdateInfoCache();
	
	/**
	 * Persistent ignore table. Here it is written only through IgnoreTask and UnignoreTask on
	 * background threads.
	 */
	AppUpdateIgnoreTable store = new AppUpdateIgnoreTable(AstApp.getInstance());
	
	/**
	 * In-memory ignored keys, reloaded from the store and trimmed to the updates currently cached.
	 */
	private HashSet ignoredApps = new HashSet();
	/**
	 * Keys taken out by a removal event (type 2), put back when a type 1 event arrives for the
	 * same package name.
	 */
	private HashSet deferredIgnores = new HashSet();

	private AppUpdateEngine() {
		request = new GetAppUpdateRequest();
		pendingSeq = -1;
		localListener = new LocalApkListener(this);
		// Runs after localListener is created but before it is registered, so the cache is filled
		// before any package callback.
		loadLocalState();

		AppConfig.getInstance().getBoolean(
				"app_update_is_second_notifi_shown", false);
		AppConfig.getInstance().getBoolean(
				"app_update_is_normal_notifi_shown", false);

		LocalResManager.getInstance().addListener(localListener);
	}

	/**
	 * Lazily creates the singleton under the class lock.
	 */
	public synchronized static AppUpdateEngine notifyUpdate() {
		if (instance == null) {
			instance = new AppUpdateEngine();
		}
		return instance;
	}

	/**
	 * Restores the cache from the last saved update map, rebuilds the ignores against it, and
	 * posts 1017.
	 */
	private void loadLocalState() {
		Map map = JceCacheManager.getInstance().getAppUpdateInfoMap();
		cache.load(map);
		reloadIgnored();
		AstApp.getInstance().getHandler().sendMessage(
				AstApp.getInstance().getHandler()
						.obtainMessage(1017));
	}

	void handleLocalChange(int eventType, String packageName,
			int versionCode) {
		// Type 2 hides the package's update, releases its ignores, saves the reduced map grouped
		// by type, and posts 1017.
		if (eventType == 2) {
			cache.hide(packageName);
			unignore(packageName);
			JceCacheManager.getInstance().saveAppUpdateInfoMap(
					cache.groupByType());
			AstApp.getInstance().getHandler().sendMessage(
					AstApp.getInstance().getHandler()
							.obtainMessage(1017));
		} else if (eventType == 1) {
			// At most one refresh per 3 s; for example, an event 1 s after the last refresh only
			// restores deferred ignores.
			if (System.currentTimeMillis() - lastRefreshTime > 3 * 1000) {
				lastRefreshTime = System.currentTimeMillis();
				refreshUpdates();
			}
			// Keys dropped at the package's last removal are ignored again and persisted. Names
			// compare case-insensitively.
			for (Iterator i = deferredIgnores.iterator(); i.hasNext();) {
				UpdateKey deferred = (UpdateKey) i.next();
				if (deferred.packageName.equalsIgnoreCase(packageName)) {
					addIgnored(deferred);
					i.remove();
				}
			}
		}
	}

	private void reportPush(int actionId, PushInfo pushInfo,
			byte[] recommendImagUrl, int switchFailReason) {
		// With a null pushInfo the id and type become 0 and strategy becomes "", so a drop report
		// with reason 3 carries "0||0|3".
		long pushId = pushInfo != null ? pushInfo.id : 0;
		byte pushTyp = pushInfo != null ? pushInfo.pushTemplate : 0;
		String strategy = pushInfo != null && pushInfo.extraData != null ? (String) pushInfo.extraData
				.get("extra_key_4")
				: "";
		String contentId = "";
		if (actionId == 2024) {
			// 推送时的动作统计中自定义字段格式:  push唯一标识|自定义数据strategy的内容(字符串)|push消息的类型（整型）
			contentId = pushId + "|" + strategy + "|" + pushTyp;
		} else if (actionId == 201003) {
			// 推送丢弃时的动作统计中自定义字段格式:  push唯一标识|自定义数据strategy的内容(字符串)|push消息的类型（整型）|丢弃原因（整型，1. 版本推送开关 2.切前台 3.没有推荐pushInfo）
			contentId = pushId + "|" + strategy + "|" + pushTyp + "|"
					+ switchFailReason;
		}

		// 上报push的统计
		StatReporter.getInstance().reportAction(actionId,
				2000, "-1", 100, pushId,
				contentId, recommendImagUrl);
	}

	/**
	 * Returns a default PushInfo, never null, when there are no updates. Otherwise the title uses
	 * the full count and the content names at most the first two apps. For example, 5 updates give
	 * a title with 5 and two names joined by the separator, using the plural content string. 1
	 * update uses the single-app string.
	 */
	private PushInfo buildPushInfo() {
		PushInfo pushInfo;
		List updatetList = AppDataProcessor.getUpdateInfos();
		if (updatetList == null || updatetList.isEmpty()) {
			pushInfo = new PushInfo();
		} else {
			int count = updatetList.size();
			AstApp app = AstApp.getInstance();
			String title = app.getString(R.string.channel_app_update_avaliable_title,
					String.valueOf(count));
			count = count > 2 ? 2 : count;
			String names = "";
			for (int i = 0; i < count; i++) {
				AppUpdateInfo info = (AppUpdateInfo) updatetList.get(i);
				names += info.appName;
				if (i < count - 1) {
					// the separator
					names += "、";
				}
			}
			int contentRes = count > 1 ? R.string.channel_app_update_avaliable_content :
				R.string.channel_app_update_avaliable_content_single;
			String content = app.getString(contentRes, names);
			XLog.v("AppUpdateEngine", "content:" + content);
			ActionUrl actionUrl = new ActionUrl(
					"tmast://update", 0);
			// 设置推送的图标
			String packageName = AstApp.getInstance().getPackageName();

			PushIconInfo iconInfo = new PushIconInfo(
					(byte) 2, packageName);
			pushInfo = new PushInfo(-1L, title, content, actionUrl, null,
					iconInfo, (byte) 5, new HashMap(), null);
		}

		return pushInfo;
	}

	@Override
	protected void onRequestSuccess(int seqNo, JceStruct request,
			JceStruct response) {
		XLog.hoot("AppUpdateEngine", "AppUpdateEngine onRequestSuccessed");
		// Only the reply to the latest request is used. refreshUpdates overwrites pendingSeq, so
		// an older reply still in flight is ignored.
		if (pendingSeq == seqNo) {
			pendingSeq = -1;
			// This time gates the daily flag reset in refreshUpdates and the cutoff in
			// filterNewInstalls.
			AppConfig.getInstance().putValue(
					"app_update_refresh_suc_time",
					Long.valueOf(System.currentTimeMillis()));
			if (response != null && response instanceof GetAppUpdateResponse) {
				GetAppUpdateResponse resp = (GetAppUpdateResponse) response;
				ArrayList list = filterAndStore(resp.getAppUpdateInfoGroup());

				XLog.i("AppUpdateEngine", "getAppUpdateResponse.isHotspot = "
						+ resp.isHotspot);

				byte[] strategy = null;

				if (list != null && list.size() > 0) {
					XLog.v("AppUpdateEngine", "update size:" + list.size()
							+ ", avail size:"
							+ AppDataProcessor.getRecommendCount());

					// The first kept update's statData becomes the stat payload for both push and
					// drop reports.
					AppUpdateInfo updateInfo = (AppUpdateInfo) list.get(0);
					strategy = updateInfo.statData;
				}

				long lastShowTime = AppConfig.getInstance().getLong(
						"update_push_show_time_in_mills", 0L);
				// A push is built only if none was shown today and the timer job is inside its
				// push period. Otherwise pushInfo is null and a drop is reported.
				if (!DateUtils.isToday(lastShowTime)
						&& AppUpdateTimerJob.isInPushPeriod()) {
					resp.pushInfo = buildPushInfo();
				} else {
					resp.pushInfo = null;
				}

				// A push is attempted only when the app is in the background and update prompts
				// are on.
				boolean shouldPush = false;
				// 在前台时不推送。
				if (!AstApp.getInstance().isInForeground()) {
					// 是否关闭了版本自更新推送
					boolean isSWUpdatePrompt = AppConfig.getInstance()
							.isSoftwareUpdatePrompt();
					if (isSWUpdatePrompt) {
						shouldPush = true;
					}
				}

				if (shouldPush) {
					// 上报户外push的show的动作结果
					if (resp.pushInfo != null) {
						XLog.hoot("AppUpdateEngine", "pushInfo:"
								+ resp.pushInfo);
						// 上报户外push的show的动作结果
						reportPush(2024, resp.pushInfo, strategy,
								0);
						// 发送升级的推送
						NotificationSender.getInstance().send(
								112,
								resp.pushInfo);
					} else {
						// 上报push drop 的统计
						reportPush(201003, resp.pushInfo, strategy,
								3);
					}

				} else {
					// Reason 2 (foreground) is checked before reason 1 (prompts off); 3 is the
					// fallback.
					int switchFailReason = 3;
					if (AstApp.getInstance().isInForeground()) {
						// 当在前台时不在前台提示应用升级
						switchFailReason = 2;
					} else if (!AppConfig.getInstance()
							.isSoftwareUpdatePrompt()) {
						// 是否关闭了版本自更新推送
						switchFailReason = 1;
					}

					// 上报push drop 的统计
					reportPush(201003, resp.pushInfo, strategy,
							switchFailReason);
				}

				// reloadIgnored must follow filterAndStore so the ignored keys are trimmed against
				// the new cache.
				saveSizes(list);
				reloadIgnored();

				notifyChannel(shouldPush);
			}
			// 1015 and the APK file report run for any matching reply, even one that is not a
			// GetAppUpdateResponse.
			AstApp.getInstance().getHandler().sendMessage(
					AstApp.getInstance().getHandler()
							.obtainMessage(1015));
			ApkFileInfoReporter.getInstance().setUpdateList(getUpdateList());
			ApkFileInfoReporter.getInstance().startReport();
		}
	}

	@Override
	protected void onRequestFailed(int seqNo, int retCode, JceStruct request,
			JceStruct response) {
		// A failure also clears the pending number, so only the latest request posts 1016.
		if (pendingSeq == seqNo) {
			pendingSeq = -1;
			AstApp.getInstance().getHandler().sendMessage(
					AstApp.getInstance().getHandler()
							.obtainMessage(1016));
		}
	}

	private ArrayList filterAndStore(Map map) {
		ArrayList list, availables, resList = new ArrayList();
		Map availMap = new Hashtable();
		// Types are looked up with autoboxed Integer keys 1 to 3. Key 0 holds extra entries for
		// type 1.
		for (int type = 1; type <= 3; type++) {
			list = (ArrayList) map.get(type);
			if (type == 1) {
				// Entries under key 0 are put in front of type 1. For example, {0:[a], 1:[b]}
				// makes type 1 [a, b]. When type 1 exists, the response's own list is modified.
				ArrayList incrList = (ArrayList) map.get(0);
				if (incrList != null && !incrList.isEmpty()) {
					if (list == null) {
						list = new ArrayList();
					}
					list.addAll(0, incrList);
				}
			}
			availables = filterAvailable(list);
			// Types with nothing left are neither returned nor stored.
			if (availables == null || availables.isEmpty()) continue;

			resList.addAll(availables);
			availMap.put(type, availables);
		}
		// cache.load clears the previous entries, so the cache ends up holding only this filtered
		// map.
		JceCacheManager.getInstance().saveAppUpdateInfoMap(availMap);
		cache.load(availMap);
		return resList;
	}

	private ArrayList filterAvailable(ArrayList list) {
		// A null or empty input is returned as is, and the caller skips it.
		if (list == null || list.isEmpty()) return list;

		ArrayList newList = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			AppUpdateInfo info = (AppUpdateInfo) list.get(i);
			if (TextUtils.isEmpty(info.packageName)) {
				continue;
			}

			LocalApkInfo apkInfo = LocalResManager.getInstance()
					.getCachedApkInfo(info.packageName);
			// An update is kept only if the app is installed locally and the offered version code
			// is strictly higher (installed 10 with offered 10 is dropped, 11 is kept), the file
			// size is positive, and the name is non-empty.
			if (apkInfo == null || apkInfo.versionCode >= info.versionCode
					|| info.fileSize <= 0
					|| TextUtils.isEmpty(info.appName)) {
				continue;
			}
			newList.add(info);
		}
		return newList;
	}

	private void saveSizes(List list) {
		// Only positive sizes are passed on, keyed by package name.
		if (list == null || list.isEmpty()) return;

		HashMap sizeMap = new HashMap();
		AppUpdateInfo update = null;
		for (Iterator i = list.iterator(); i.hasNext();) {
			update = (AppUpdateInfo) i.next();
			if (update.fileSize > 0)
				sizeMap.put(update.packageName, update.fileSize);
		}
		LocalResManager.getInstance().saveSizes(sizeMap);
	}

	public void refresh() {
		LocalResManager.getInstance().addListener(localListener);
	}

	final void refreshUpdates() {
		// When no refresh has succeeded today, both notification-shown flags are reset to false.
		if (!TimeUtil.isInThisDay(AppConfig.getInstance().getLong(
				"app_update_refresh_suc_time", 0L))) {
			AppConfig.getInstance().putValue(
					"app_update_is_second_notifi_shown",
					Boolean.valueOf(false));
			AppConfig.getInstance().putValue(
					"app_update_is_normal_notifi_shown",
					Boolean.valueOf(false));
		}

		// Passing false sends every installed app; filterNewInstalls is skipped.
		ArrayList apps = collectLocalApps(false);
		ArrayList ignoreApps = buildIgnoreList();

		request.setFlag((byte) 0);
		request.setAppInfoForUpdateList(apps);
		request.setAppInfoForIgnoreList(ignoreApps);
		// Storing the new sequence number makes any earlier reply stale.
		pendingSeq = sendRequest(request);
	}

	private ArrayList collectLocalApps(boolean excludeNewInstall) {
		List list = LocalResManager.getInstance().getAllApkInfos();
		SortHelper.sortByName(list);
		if (excludeNewInstall) {
			list = filterNewInstalls(list);
		}
		// Returns null rather than an empty list when there are no installed apps.
		return (list == null || list.isEmpty()) ? null : toUpdateRequests(list);
	}

	private ArrayList buildIgnoreList() {
		ArrayList ignoreApps = new ArrayList();
		for (Iterator i = ignoredApps.iterator(); i.hasNext();) {
			UpdateKey app = (UpdateKey) i.next();

			AppInfoForIgnore ignore = new AppInfoForIgnore();
			// Each ignored key becomes one request entry with its package, version code and
			// signature fields.
			ignore.setPackageName(app.packageName);
			ignore.setVersionCode(app.versionCode);
			ignore.setSignature(app.signature);
			ignoreApps.add(ignore);
		}
		return ignoreApps;
	}

	// Keeps only apps installed today after the last successful refresh
	private List filterNewInstalls(List list) {
		long lastRefresSucTime = AppConfig.getInstance().getLong(
				"app_update_refresh_suc_time", 0L);
		ArrayList newList = new ArrayList();
		int count = list.size();
		for (int i = 0; i < count; i++) {
			LocalApkInfo info = (LocalApkInfo) list.get(i);
			boolean isNewInstalled = TimeUtil.getDayFromCurrent(info.installTime) == 0;
			if (isNewInstalled && info.installTime >= lastRefresSucTime) {
				newList.add(info);
			}
		}
		return newList;
	}

	private ArrayList toUpdateRequests(List list) {
		ArrayList newList = new ArrayList();
		for (Iterator i = list.iterator(); i.hasNext();) {
			LocalApkInfo info = (LocalApkInfo) i.next();
			AppInfoForUpdate update = new AppInfoForUpdate();
			update.packageName = info.packageName;
			update.versionCode = info.versionCode;
			update.versionName = info.versionName;
			// The local signature goes into the signatureMd5 field.
			update.signatureMd5 = info.signature;
			update.manifestMd5 = info.manifestMd5;
			update.appType = info.getAppType();
			update.appName = info.appName;

			update.launchTimes = info.launchCount;
			update.launchRecentTime = info.lastLaunchTime;
			newList.add(update);
		}
		return newList;
	}

	public int getCount() {
		// Hidden entries are not counted.
		return cache.size();
	}

	public List getUpdateList() {
		return cache.getAll();
	}

	public AppUpdateInfo getUpdateInfo(String packageName) {
		return cache.getInfo(packageName);
	}

	public boolean hasUpdate(String packageName) {
		return getUpdateInfo(packageName) != null;
	}

	public ArrayList getUpdateTypes(String packageName) {
		return cache.getTypes(packageName);
	}

	/**
	 * Returns the field itself, not a copy, so callers see later changes.
	 */
	public synchronized Set getIgnoredApps() {
		return ignoredApps;
	}

	public synchronized int getIgnoredCount() {
		return getIgnoredApps().size();
	}
	
	public synchronized void ignoreApp(SimpleAppModel app) {
		if (app == null)
			return;
		// Only a package with an update currently in the cache can be ignored; a hidden one
		// cannot.
		if (cache.contains(app.packageName)) {
			addIgnored(new UpdateKey(app.packageName, app.versionName, app.apkType));
		}
	}
	
	private void addIgnored(UpdateKey key) {
		// Duplicate keys return early, so 1018, the store write and the broadcast happen once per
		// key.
		if (key == null || ignoredApps.contains(key)) return;
		ignoredApps.add(key);
		AstApp.getInstance().getHandler().sendMessage(
				AstApp.getInstance().getHandler()
						.obtainMessage(1018));
		
		// The store write runs on another thread and may finish after this method returns.
		submitIgnore(key);
		
		notifyChannel(true);
	}

	private synchronized void unignore(String packageName) {
		if (TextUtils.isEmpty(packageName)) return;
		ArrayList ignores = new ArrayList(ignoredApps);
		ArrayList deferred = new ArrayList();
		for (Iterator i = ignores.iterator(); i.hasNext();) {
			UpdateKey app = (UpdateKey) i.next();
			// Names compare case-insensitively, so every key for the package leaves memory.
			if (app.packageName.equalsIgnoreCase(packageName)) {
				deferred.add(app);
			}
		}
		if (!deferred.isEmpty()) {
			ignoredApps.removeAll(deferred);
			AstApp.getInstance().getHandler().sendMessage(
					AstApp.getInstance().getHandler()
							.obtainMessage(1019));
			// Only the first matched key is removed from the store and kept for restore by a later
			// type 1 event.
			submitUnignore((UpdateKey)deferred.get(0));
			deferredIgnores.add(deferred.get(0));
			deferred.clear();
		}
	}

	public synchronized void unignoreApp(SimpleAppModel app) {
		if (app == null)
			return;
		UpdateKey key = new UpdateKey(app.packageName, app.versionName, app.apkType);
		// Needs an exact key match, unlike unignore, which matches by package name.
		if (ignoredApps.contains(key)) {
			ignoredApps.remove(key);
			AstApp.getInstance().getHandler().sendMessage(
					AstApp.getInstance().getHandler()
							.obtainMessage(1019));
			submitUnignore(key);
			notifyChannel(true);
		}
	}
	
	/**
	 * Keeps only ignored keys equal to a key built from a cached update's package name, version
	 * name and version code; the key's signature slot holds the version name, as ignoreApp builds it.
	 */
	private void filterIgnored() {
		List updates = new ArrayList();
		List infos = cache.getAll();
		for (Iterator i = infos.iterator(); i.hasNext();) {
			AppUpdateInfo info = (AppUpdateInfo) i.next();
			UpdateKey key = new UpdateKey(info.packageName, info.versionName, info.versionCode);
			if (ignoredApps.contains(key)) {
				updates.add(key);
			}
		}
		// clear followed by addAll keeps the same Set instance that getIgnoredApps hands out.
		ignoredApps.clear();
		ignoredApps.addAll(updates);
	}
	
	/**
	 * Ignores for updates that are no longer cached leave memory but stay in the store.
	 */
	private void reloadIgnored() {
		ignoredApps.clear();
		ignoredApps.addAll(store.getAll());
		filterIgnored();
	}

	private void submitIgnore(UpdateKey entry) {
		TemporaryThreadManager.get().start(new IgnoreTask(this, entry));
	}

	private void submitUnignore(UpdateKey entry) {
		TemporaryThreadManager.get().start(new UnignoreTask(this, entry));
	}

	public int getPendingCount() {
		// For example, 5 cached updates with 2 ignored give 3.
		return getCount() - getIgnoredCount();
	}

	private void notifyChannel(boolean updateAvilable) {
		// The broadcast is sent only when the channel enables update notifications.
		if (ChannelInfoProxy.getInstance().isUpdateNotifyEnabled()) {
			ChannelRequestReceiver.sendAppUpdateResultBroadcast(AstApp
					.getInstance(), updateAvilable);
		}
	}
}
