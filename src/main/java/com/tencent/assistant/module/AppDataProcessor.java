/*
 * Converts server protocol records (cards, app details, update infos, recommendations) into
 * SimpleAppModel objects and works out each app's display state. It combines them with three
 * sources: cached local package info from LocalResManager, update info and the ignore list from
 * AppUpdateEngine, and download tasks from DownloadProxy. Builders such as fromCard, fromDetail
 * and fillAppInfo copy server fields, then overlay installed-package fields and, when a matching
 * newer update is known, update fields. fillSavePath then calls getAppState, which checks the
 * download task first and falls back to local package and downloaded APK checks. Every method is
 * static, and the class keeps no state of its own.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.update.AppUpdateEngine;
import com.tencent.assistant.module.update.UpdateKey;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.ApkDownUrl;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppDataProcessor {
	
	/**
	 * Returns the input unchanged when it is null or empty. Otherwise it builds a new list holding
	 * only the update infos whose package, versionName and versionCode key is not in the engine's
	 * ignored set.
	 */
	public static List removeIgnored(List list){
		if(list == null || list.isEmpty())
			return list;
		
		List retList = new ArrayList();
		// A single key object is reset for each item and used only for the contains lookup, never
		// stored.
		UpdateKey key = new UpdateKey();
		Set ignoredApp = AppUpdateEngine.notifyUpdate().getIgnoredApps();
		for(Object obj : list){
			AppUpdateInfo info = (AppUpdateInfo)obj;
			key.setValues(info.packageName, info.versionName, info.versionCode);
			if(!ignoredApp.contains(key)){
				retList.add(obj);
			}
		}
		return retList;
	}
	
	/**
	 * Keeps recommendations that have no download task and no cached local package info for their
	 * package. Unlike removeIgnored, null or empty input yields null rather than the input.
	 */
	public static List removeInstalledRecommend(List list){
		if(list == null || list.size() == 0)
			return null;
		
		List retList = new ArrayList();
		for(Object obj : list){
			RecommendAppInfo info = (RecommendAppInfo)obj;
			
			//1.如果下载列表里面有这个packageName，不添加
			List downloadInfoList = DownloadProxy.getInstance().getTasksByPackage(info.pkgName);
			if(downloadInfoList != null && downloadInfoList.size() != 0)
				continue;
			//2.如果有安装包，不添加
			LocalApkInfo localApkInfo = LocalResManager.getInstance().getCachedApkInfo(info.pkgName);
			
			if(localApkInfo != null)
				continue;
			
			retList.add(obj);
		}
		return retList;
	}
	
	/**
	 * Builds one model per card. For packages present locally it copies the installed fields and
	 * marks the model checked only when an update is known and the card's apkType exceeds the
	 * installed versionCode. Example: installed 30 with card apkType 31 and an update present
	 * gives checked true; apkType 30 gives false and keeps the card's own fields.
	 */
	public static ArrayList fromCardsWithUpdates(ArrayList cards){
		ArrayList result = new ArrayList();
		if(cards == null || cards.size() == 0)
			return result;
		
		for(CardItem card : (ArrayList<CardItem>) cards){
			SimpleAppModel model = fromCard(card);
			if(model == null){
				continue;
			}
			
			LocalApkInfo localApkInfo = LocalResManager.getInstance().getCachedApkInfo(model.packageName);
			if(localApkInfo != null){
				LocalApkInfo info = LocalResManager.getInstance().getCachedApkInfo(model.packageName);
				copyLocalInfo(info, model);
				AppUpdateInfo updateInfo = AppUpdateEngine.notifyUpdate().getUpdateInfo(model.packageName);
				model.checked = updateInfo != null && model.apkType > localApkInfo.versionCode;
				if(model.checked){
					model.developerName = updateInfo.developerName;
					model.categoryName = updateInfo.categoryName;
					model.filePath = updateInfo.filePath;
					// Type 1 entries of apkDownUrls feed tagList and type 2 entries feed
					// permissionList, here and in the other builders.
					model.tagList = getUrlsByType((byte) 1, updateInfo.apkDownUrls);
					model.fileSize = updateInfo.fileSize;
					model.tipText = updateInfo.tipText;
					model.permissionList = getUrlsByType((byte) 2, updateInfo.apkDownUrls);
					model.flags = updateInfo.flags;
					model.hintText = updateInfo.hintText;
				}
			}
			fillSavePath(model);
			result.add(model);
		}
		return result;
	}
	
	/**
	 * apkId goes into versionCode and the detail's versionCode into apkType, the same crossing
	 * used by fromCard and copyUpdateInfo.
	 */
	public static SimpleAppModel fromDetail(AppSimpleDetail detail){
		if(detail == null)
			return null;
		SimpleAppModel model = new SimpleAppModel();
		model.appId = detail.appId;
		model.versionCode = detail.apkId;
		model.packageName = detail.packageName;
		model.apkType = detail.versionCode;
		model.versionName = detail.versionName;
		model.appName = detail.appName;
		model.signature = detail.signature;
		model.channel = detail.channel;
		model.developerName = detail.developerName;
		model.categoryName = detail.categoryName;
		model.fileSize = detail.fileSize;
		model.tagList = getUrlsByType((byte) 1, detail.apkDownUrls);
		model.flags = detail.flags;
		model.hintText = detail.hintText;
		model.permissionList = getUrlsByType((byte) 2, detail.apkDownUrls);

		// Local and update data are consulted only when the detail lacks a category or hint.
		// checked then means only that some update is known. Update fields override the detail's
		// only when the server version is above the installed one and the update's apkId equals
		// this detail's apkId.
		if(TextUtils.isEmpty(model.categoryName) || TextUtils.isEmpty(model.hintText)){
			LocalApkInfo info = LocalResManager.getInstance().getCachedApkInfo(model.packageName);
			if(info != null){
				copyLocalInfo(info, model);
				AppUpdateInfo updateInfo = AppUpdateEngine.notifyUpdate().getUpdateInfo(model.packageName);
				model.checked = updateInfo != null;
				
				if(model.checked && model.apkType > info.versionCode && updateInfo.apkId == model.versionCode){
					model.developerName = updateInfo.developerName;
					model.categoryName = updateInfo.categoryName;
					model.tagList = getUrlsByType((byte) 1, updateInfo.apkDownUrls);
					model.fileSize = updateInfo.fileSize;
					model.permissionList = getUrlsByType((byte) 2, updateInfo.apkDownUrls);
					model.flags = updateInfo.flags;
					model.hintText = updateInfo.hintText;
				}
			}
		}
		return model;
	}
	
	/**
	 * Returns null when the local package list is not available. Otherwise it returns a map from
	 * package name to installed versionCode, the form removeNotNewer reads.
	 */
	public static HashMap loadLocalAppMap(){
			
		List<LocalApkInfo> localApps = LocalResManager.getInstance().getAllApkInfos();
		boolean isLocalAppLoaded = (localApps != null);
		XLog.v("AppRelatedDataProcesser", "isLocalAppLoaded:" + isLocalAppLoaded + ", localApps:" + (localApps == null));
		HashMap localAppMap = null;
		if(!isLocalAppLoaded)
			return null;
		
		long time = System.currentTimeMillis();
		localAppMap = new HashMap();
		for (LocalApkInfo info : localApps) {
			localAppMap.put(info.packageName, info.versionCode);
		}
		localApps.clear();
		XLog.v("AppRelatedDataProcesser", "initLoadedApp takes:" + (System.currentTimeMillis() - time));
		return localAppMap;
	}
	
	/**
	 * Removes, in place through the iterator, apps whose installed versionCode is at least their
	 * apkType, and returns the same list. Null entries and packages not installed stay. Example:
	 * installed 20 removes an app with apkType 20 but keeps one with apkType 21.
	 */
	public static List removeNotNewer(List appList, Map localAppMap){
		
		if(appList == null || localAppMap == null)
			return appList;
		XLog.v("AppRelatedDataProcesser","before filter app size:" + appList.size());
		long time = System.currentTimeMillis();
		
		SimpleAppModel filterApp;
		for(Iterator iter = appList.iterator();iter.hasNext();){
			filterApp = (SimpleAppModel) iter.next();
			
			if(filterApp == null) continue;
			Integer versionCode = (Integer)localAppMap.get(filterApp.packageName);
			if(versionCode != null && versionCode >= filterApp.apkType)
				iter.remove();
		}
		
		XLog.v("AppRelatedDataProcesser","after filter app size:" + appList.size() + ", takes:" + (System.currentTimeMillis() - time));
		
		return appList;
	}
	
	/**
	 * Returns null when the package has no cached local info, so only installed packages yield a
	 * model, which fillAppInfo then fills.
	 */
	public static SimpleAppModel getModelByPackage(String packageName){
		SimpleAppModel model = null;
		LocalApkInfo info = LocalResManager.getInstance().getCachedApkInfo(packageName);
		if(info != null){
			model = new SimpleAppModel();
			model.packageName = info.packageName;
			fillAppInfo(model);
		}
		return model;
	}
	
	/**
	 * Runs the same update check as fillAppInfo but copies no local fields. versionIsNewer
	 * therefore compares against whatever localVersionCode the model already holds, and the state
	 * is not recomputed.
	 */
	public static SimpleAppModel fillUpdateInfo(SimpleAppModel model){
		if(model == null)
			return model;
		
		LocalApkInfo info = LocalResManager.getInstance().getCachedApkInfo(model.packageName);
		boolean localPackageExists = info != null;
		if(localPackageExists){
			AppUpdateInfo updateInfo = AppUpdateEngine.notifyUpdate().getUpdateInfo(model.packageName);
			boolean hasUpdate = updateInfo != null;
			// An apkType of -1 passes the version check outright, and a versionCode of -99 accepts
			// any update apkId. Otherwise the update must be newer than the installed version and
			// carry the model's apkId.
			boolean versionIsNewer = (model.apkType == -1) || (model.apkType > model.localVersionCode);
			boolean sameApp = hasUpdate && ((model.versionCode == -99) || (model.versionCode == updateInfo.apkId));
			if(hasUpdate && versionIsNewer && sameApp){
				copyUpdateInfo(updateInfo, model);
			}
		}
		return model;
	}
	
	public static SimpleAppModel fillAppInfo(SimpleAppModel model){
		if(model == null)
			return model;
		
		LocalApkInfo info = LocalResManager.getInstance().getCachedApkInfo(model.packageName);
		boolean localPackageExists = info != null;
		if(localPackageExists){
			// Local fields must be copied first so that localVersionCode below is the installed
			// version.
			copyLocalInfo(info, model);
			AppUpdateInfo updateInfo = AppUpdateEngine.notifyUpdate().getUpdateInfo(model.packageName);
			boolean hasUpdate = updateInfo != null;
			boolean versionIsNewer = (model.apkType == -1) || (model.apkType > model.localVersionCode);
			boolean sameApp = hasUpdate && ((model.versionCode == -99) || (model.versionCode == updateInfo.apkId));
			if(hasUpdate && versionIsNewer && sameApp){
				copyUpdateInfo(updateInfo, model);
			}
		}
		// State is computed last, after the update fields may have changed apkType.
		fillSavePath(model);
		return model;
	}
	
	/**
	 * Fills each model in place and returns the same list; fillAppInfo ignores a null element.
	 */
	public static List fillAllAppInfo(List modelList){
		
		if(modelList == null || modelList.isEmpty()){
			return modelList;
		}
		
		for (Object o : modelList) {
			SimpleAppModel model = (SimpleAppModel)o;
			fillAppInfo(model);
		}
		
		return modelList;
		
	}
	
	/**
	 * Does nothing unless the package name is non-empty and cached local info exists; in every
	 * case the same object is returned.
	 */
	public static DownloadInfo fillLocalInfo(DownloadInfo downloadInfo){	
		if(downloadInfo!= null && ! TextUtils.isEmpty(downloadInfo.packageName)){
			LocalApkInfo info = LocalResManager.getInstance().getCachedApkInfo(downloadInfo.packageName);
			if(info != null){
				downloadInfo.sha1 = info.appName;
				downloadInfo.minSdkVersion = info.versionCode;
				downloadInfo.maxSdkVersion = info.flags;
				downloadInfo.localFile_bak = info.filePath;
				downloadInfo.tag = info.signature;
				downloadInfo.speedLimit = info.installTime;
		        downloadInfo.expireTime = info.lastModified;
		        downloadInfo.tagText = info.fileName;
				downloadInfo.dataSize = info.size;
			}
		}	
		return downloadInfo;
	}
	
	/**
	 * Returns null only for a null card. Card-level fields are always copied, but app fields only
	 * when the card holds an app; otherwise they keep their defaults.
	 */
	public static SimpleAppModel fromCard(CardItem card){
		if(card == null) return null;
		SimpleAppModel model = new SimpleAppModel();
		
		model.cardTitle = card.title;
		// The rows show screenshotUrl as the card's text and open subtitle in the browser.
		model.screenshotUrl = card.editorIntro;
		model.bannerUrl = card.imageUrl;
		model.subtitle = card.videoUrl;
		model.actionUrl = card.actionUrl;
		model.extraData = card.extraData;
		
		SimpleAppInfo info = card.app;
		if(info != null){
			model.appId = info.appId;
			model.versionCode = info.apkId;
			model.appName = info.appName;
			model.packageName = info.packageName;
			model.apkType = info.versionCode;
			model.versionName = info.versionName;
			// apkStatus receives minSdkVersion, which getAppState compares with the device SDK
			// level to report SDKUNSUPORT.
			model.apkStatus = info.minSdkVersion;
			model.iconUrl = info.iconUrl;
			model.fileSize = info.fileSize;
			model.filePath = info.apkUrl;
			model.tagList = getUrlsByType((byte) 1, info.apkDownUrl);
			model.downloadCount = info.appDownCount;
			if(info.appRating != null)
				model.score = info.appRating.averageRating;
			if(info.apkRating != null)
				model.ratio = info.apkRating.averageRating;
			model.attrFlags = info.flag;
			model.permission = info.verifyType;
			model.channel = info.channelId;
		}
		
		// Card types 1 to 3 map to NORMAL, QUALITY and SIMPLE; any other value gives UNKNOWN.
		switch(card.type){
			case 1:
				model.cardType = SimpleAppModel.CARD_TYPE.NORMAL;
				break;
			case 2:
				model.cardType = SimpleAppModel.CARD_TYPE.QUALITY;
				break;
			case 3:
				model.cardType = SimpleAppModel.CARD_TYPE.SIMPLE;
				break;
			default:
				model.cardType = SimpleAppModel.CARD_TYPE.UNKNOWN;
		}
		
		return model;
	}
	
	/**
	 * Copies installed-package fields into the model's local fields and also overwrites
	 * packageName with the local one.
	 */
	private static void copyLocalInfo(LocalApkInfo info, SimpleAppModel model){
		if(info == null || model == null)
			return;
		model.packageName = info.packageName;
		model.localName = info.versionName;
		model.localVersionCode = info.versionCode;
		model.localFlag = info.flags;
		model.localPath = info.filePath;
		model.localSignature = info.signature;
		model.localInstallTime = info.installTime;
		model.localModifyTime = info.lastModified;
		model.localPathName = info.fileName;
		model.localSize = info.size;
	}
	
	/**
	 * 不给定packageName
	 * @param updateInfo 新版本信息
	 * @param model 旧版本的model信息
	 */
	public static void copyUpdateInfo(AppUpdateInfo updateInfo, SimpleAppModel model){
		// appId, apkId, appName, developerName and signature are overwritten only when the update
		// supplies a non-zero or non-empty value. The other fields, including versionName and
		// apkType, are always replaced, and checked becomes true.
		if(updateInfo == null || model == null)
			return;
		
		if(updateInfo.appId != 0)
			model.appId = updateInfo.appId;
		
		if(updateInfo.apkId != 0)
			model.versionCode = updateInfo.apkId;
		
		if(!TextUtils.isEmpty(updateInfo.appName))
			model.appName = updateInfo.appName;
		
		if(!TextUtils.isEmpty(updateInfo.developerName))
			model.developerName = updateInfo.developerName;
		
		if(updateInfo.signatureInfo != null && !TextUtils.isEmpty(updateInfo.signatureInfo.signature))
			model.signature = updateInfo.signatureInfo.signature;
		
		model.versionName = updateInfo.versionName;

		model.apkType = updateInfo.versionCode;
		
		model.iconUrl = updateInfo.iconUrl;
		
		model.createTime = updateInfo.createTime;
		
		if(updateInfo.rating != null)
			model.ratio = updateInfo.rating.value;
		
		model.categoryName = updateInfo.categoryName;
		model.filePath = updateInfo.filePath;
		model.tagList = getUrlsByType((byte) 1, updateInfo.apkDownUrls);
		model.fileSize = updateInfo.fileSize;
		model.tipText = updateInfo.tipText;
		model.permissionList = getUrlsByType((byte) 2, updateInfo.apkDownUrls);
		model.flags = updateInfo.flags;
		model.hintText = updateInfo.hintText;
		model.checked = true;
		model.extraData = updateInfo.extraData;
	}
	
	public static SimpleAppModel fillSavePath(SimpleAppModel model){
		if(model != null) {
			model.state = getAppState(model);
		}
		return model;
	}
	
	/**
	 * Returns the URLs of the first entry whose type matches; later entries of the same type are
	 * ignored. A matching entry with no URLs ends the search with an empty list, and null or empty
	 * input also yields an empty list, never null.
	 */
	public static ArrayList getUrlsByType(byte type, ArrayList downUrls){
		ArrayList urls = new ArrayList();
		if(downUrls == null || downUrls.isEmpty())
			return urls;
		
		ApkDownUrl url;
		for(int i = 0; i< downUrls.size(); ++i){
			url = (ApkDownUrl)downUrls.get(i);
			if(url.getType() == type){
				if(url.getUrls() != null && ! url.getUrls().isEmpty())
					urls.addAll(url.getUrls());
				break;
			}
		}
		
		return urls;
	}
	
	
	/**
	 * Returns null when no non-ignored updates exist. Otherwise it returns models only for update
	 * packages installed locally, since getModelByPackage drops the rest.
	 */
	public static List getUpdateModels(){
		List infos = getUpdateInfos();
		if(infos == null || infos.isEmpty())
			return null;
		
		List models = new ArrayList();
		for(Object obj : infos){
			AppUpdateInfo info = (AppUpdateInfo)obj;
			
			SimpleAppModel model = getModelByPackage(info.packageName);
			if(model != null)
				models.add(model);
		}
		return models;
	}
	
	/**
	 * Builds models for installed packages in the ignored set, or returns null when the set is
	 * null or empty.
	 */
	public static List getIgnoredModels(){
		Set set = AppUpdateEngine.notifyUpdate().getIgnoredApps();
		if(set == null || set.isEmpty())
			return null;
		
		List models = new ArrayList();
		for(Object obj:set){
			UpdateKey key = (UpdateKey)obj;
			
			SimpleAppModel model = getModelByPackage(key.packageName);
			if(model != null)
				models.add(model);
		}
		return models;
	}
	
	
	/**
	 * 获得有更新的软件集合
	 */
	public static List getUpdateInfos(){
		List list = AppUpdateEngine.notifyUpdate().getUpdateList();
		return removeIgnored(list);
	}
	
	/**
	 * Precedence: SDK requirement first, then the download task's state, then the installed
	 * package comparison, and finally whether an APK for this apkType and position exists locally.
	 * Example: no task and not installed, with a matching APK on disk, gives DOWNLOADED; without
	 * the APK it gives DOWNLOAD.
	 */
	public static AppConst.AppState getAppState(SimpleAppModel model){
		if(model == null){
			return AppConst.AppState.ILLEGAL;
		}
		
		//先判断sdk版本，如果更低，则状态为sdk不支持
		if(model.apkStatus > CommonUtil.getAndroidSDKVersion()){
			return AppConst.AppState.SDKUNSUPORT;
		}
		
		AppConst.AppState state =  AppConst.AppState.ILLEGAL;
		//先从下载模块去更新状态
		DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForModel(model);
		if(downloadInfo != null){
			//如果下载任务存在，记录当前下载状态
			state = getDownloadState(downloadInfo);
		}
		//如果下载状态不明，则优先切换到本地包状态
		if(state == AppConst.AppState.ILLEGAL){
			LocalApkInfo info = LocalResManager.getInstance().getCachedApkInfo(model.packageName);
			if(info != null){
				state = getStateFromLocal(model, info);
			}
			else{
				LocalApkInfo downloadApk = LocalResManager.getInstance().getApkInfo(model.packageName, model.apkType, model.position);
				state = (downloadApk != null) ? AppConst.AppState.DOWNLOADED : AppConst.AppState.DOWNLOAD;
			}
		}
		
		return state;
	}
	
	/**
	 * position acts as the patch slice. A newer server version gives DOWNLOAD if no update is
	 * known, otherwise DOWNLOADED or UPDATE depending on a local APK. At equal versions with slice
	 * 3, installed patch 2 gives UPDATE and patch 3 or 4 gives INSTALLED. Both zero gives
	 * INSTALLED, and exactly one zero falls through to the APK check.
	 */
	public static AppConst.AppState getStateFromLocal(SimpleAppModel model, LocalApkInfo info){
		int slice = model.position;

		if (info.versionCode < model.apkType) 
		{
			boolean hasUpdate = AppUpdateEngine.notifyUpdate().hasUpdate(model.packageName);
			if (hasUpdate) {
				LocalApkInfo downloadApk = LocalResManager.getInstance().getApkInfo(model.packageName, model.apkType, slice);
				return (downloadApk != null) ? AppConst.AppState.DOWNLOADED : AppConst.AppState.UPDATE;
			}
			else {
				return AppConst.AppState.DOWNLOAD;
			}
		} 
		else 
		{
			if (info.versionCode > model.apkType) {
				//本地包版本号大于安装包版本号，状态应当是已安装
				return AppConst.AppState.INSTALLED;
			}
			
			if (slice != 0 && info.patchVersion != 0) {
				if (info.patchVersion > slice || info.patchVersion == slice) { // 已装包的分片版本号不低于当前分片版本号则为已安装，否则更新
					return AppConst.AppState.INSTALLED;
				}
				return AppConst.AppState.UPDATE;
				
			} else if (slice == 0 && info.patchVersion == 0) {
				// 都是完整版
				return AppConst.AppState.INSTALLED;
			}
			
			LocalApkInfo downloadApk = LocalResManager.getInstance().getApkInfo(model.packageName, model.apkType, slice);
			return (downloadApk != null) ? AppConst.AppState.DOWNLOADED : AppConst.AppState.DOWNLOAD;
		}
	}
	
	/**
	 * 将下载下来的DownloadInfo转换成相应的app状态
	 */
	public static AppConst.AppState getDownloadState(DownloadInfo downloadInfo){
		
		// Both skip flags are off, so the SUCC and INSTALLED cases always check local packages and
		// the target file.
		return resolveState(downloadInfo, false, false);	
	}
	
	/**
	 * Resumable downloads report the task's percentThreshold; the others use the computed
	 * percentage.
	 */
	public static int getDownloadProgress(DownloadInfo downloadInfo, AppConst.AppState state) {
		if (SimpleDownloadInfo.isResumable(downloadInfo, state)) {
			return downloadInfo.progress.percentThreshold;
		}
		return SimpleDownloadInfo.progressPercent(downloadInfo);
	}
	
	
	/**
	 * 检测方法，计算DownloadInfo的状态
	 * @param info
	 * @param skipFile  跳过检测安装包是否存在。
	 * @param skipLocal 跳过检测本地目录。
	 */
	public static AppConst.AppState resolveState(DownloadInfo info, boolean skipFile, boolean skipLocal) {
		if(info == null){
			return AppConst.AppState.ILLEGAL;
		}
		
		// COMPLETE still reports DOWNLOADING and INIT reports ILLEGAL; any state without a case
		// falls through to ILLEGAL at the end.
		switch(info.downloadState){
		case SUCC:
			
			LocalApkInfo cachedInfo = LocalResManager.getInstance().getCachedApkInfo(info.packageName);
			
			
			// With the same version installed, equal patch numbers mean INSTALLED. When both
			// patches are non-zero, a higher downloaded patch gives DOWNLOADED and a lower one
			// INSTALLED; if exactly one is zero the result is DOWNLOADED. Example: downloaded
			// patch 5 over installed patch 3 gives DOWNLOADED.
			if(cachedInfo != null && info.versionCode == cachedInfo.versionCode){
				
				if (info.patchVersion == cachedInfo.patchVersion) {
					// 完整安装包 或者 下载的增量版本和安装的版本相同的时候就是已安装
					return AppConst.AppState.INSTALLED;
				}
				if(info.patchVersion!= 0 && cachedInfo.patchVersion!= 0) {
					if(info.patchVersion > cachedInfo.patchVersion) {
						return AppConst.AppState.DOWNLOADED;
					}
					else {
						return AppConst.AppState.INSTALLED;
					}
				}
				
				return AppConst.AppState.DOWNLOADED;
			}else{
				// Not installed at this version: the app counts as downloaded if skipFile is set,
				// the target file exists, or a local APK matches version and patch. Otherwise it
				// is UPDATE when the engine knows an update, else DOWNLOAD.
				if(skipFile || info.isTargetFileExists() || LocalResManager.getInstance().getApkInfo(info.packageName, info.versionCode, info.patchVersion) != null)
					return AppConst.AppState.DOWNLOADED;
				else{
					return AppUpdateEngine.notifyUpdate().hasUpdate(info.packageName)? AppConst.AppState.UPDATE : AppConst.AppState.DOWNLOAD;
				}
			}
		case DOWNLOADING:
			return AppConst.AppState.DOWNLOADING;
			
		case FAIL:
			return AppConst.AppState.FAIL;
			
		case INIT:
			return AppConst.AppState.ILLEGAL;
			
		case COMPLETE:
			return AppConst.AppState.DOWNLOADING;
			
		case QUEUING:
			return AppConst.AppState.QUEUING;
			
		// With skipLocal the task's own state is trusted. Otherwise the SUCC version and patch
		// rules apply. A different installed version gives UPDATE only when the task's version is
		// higher and no matching APK exists on disk, else DOWNLOADED.
		case INSTALLED:
			if(skipLocal){
				return AppConst.AppState.INSTALLED;
			}
			LocalApkInfo localInfo = LocalResManager.getInstance().getCachedApkInfo(info.packageName);
			if(localInfo != null){
				if(info.versionCode == localInfo.versionCode){
					if(info.patchVersion == localInfo.patchVersion)
						return AppConst.AppState.INSTALLED;
					if(info.patchVersion != 0 && localInfo.patchVersion != 0)
						return info.patchVersion > localInfo.patchVersion ? AppConst.AppState.DOWNLOADED : AppConst.AppState.INSTALLED;
					return AppConst.AppState.DOWNLOADED;
				}
				// 曾经安装过 但是未升级
				return (info.versionCode > localInfo.versionCode
						&& LocalResManager.getInstance().getApkInfo(info.packageName, info.versionCode, info.patchVersion) == null)
						? AppConst.AppState.UPDATE : AppConst.AppState.DOWNLOADED;
			}
			// With no cached package info, this falls back to the same file and update checks used
			// for SUCC.
			if(skipFile || info.isTargetFileExists() || LocalResManager.getInstance().getApkInfo(info.packageName, info.versionCode, info.patchVersion) != null)
				return AppConst.AppState.DOWNLOADED;
			return AppUpdateEngine.notifyUpdate().hasUpdate(info.packageName)? AppConst.AppState.UPDATE : AppConst.AppState.DOWNLOAD;
		case INSTALLING:
			
			return AppConst.AppState.INSTALLING;
		
		case ILLEGAL:
			
			return AppConst.AppState.ILLEGAL;
		case PAUSED:
			return AppConst.AppState.PAUSED;
		}
		
		return AppConst.AppState.ILLEGAL;
	}
	
	public static int getRecommendCount(){
		return getUpdateInfos().size();
	}
	
	public static int getUpdateCount(){
		return AppUpdateEngine.notifyUpdate().getIgnoredApps().size();
	}
	
	public static boolean isValidUpdate(AppUpdateInfo info){
		if(info == null || TextUtils.isEmpty(info.packageName))
			return false;
		return true;
	}
    
    /**
     * A filter of "0" matches an empty condition or one containing '0'; any other filter matches
     * by substring. A null condition counts as empty. Example: filter "3" with condition "13"
     * matches.
     */
    public static boolean matchesFilter(String filter, String energyCondition) {
        if (energyCondition == null) {
            energyCondition = "";
        }
        if ("0".equals(filter)) {
            return energyCondition.length() == 0 || energyCondition.contains("0");
        } else {
            return energyCondition.contains(filter);
        }
    }
    
    /**
     * A connection type containing '2' turns auto-install off. The download starts when the type
     * contains '1', or contains '3' while on Wi-Fi. Example: "23" on Wi-Fi starts without
     * auto-install, while a null type starts nothing and leaves auto-install on.
     */
    public static void dispatchDownload(DownloadInfo downloadInfo, String connectionType) {
        downloadInfo.autoInstall = !matchesFilter("2", connectionType);
        if ((matchesFilter("3", connectionType) && NetworkUtils.isWifi()) || matchesFilter("1", connectionType)) {
            DownloadMiddleResolver.startDownload(downloadInfo);
        }
    }

	/**
	 * Each app becomes the model that fromCard makes of a normal card holding it. Null entries are
	 * skipped, and a null list gives an empty one.
	 */
	public static ArrayList toSimpleAppModelList(ArrayList appList){
		ArrayList models = new ArrayList();
		if(appList == null)
			return models;
		for(Object item : appList){
			if(item == null)
				continue;
			CardItem card = new CardItem();
			card.type = 1;
			card.app = (SimpleAppInfo) item;
			models.add(fromCard(card));
		}
		return models;
	}
    
}
