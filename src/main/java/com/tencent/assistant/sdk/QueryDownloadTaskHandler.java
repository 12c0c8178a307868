/*
 * Answers a query about one app's download. It first looks up the download record, and if no
 * record has a progress object it falls back to a scan of local APK files. The request body is
 * captured during construction, which may also start a quick login. buildResponse repeats the
 * lookup on every call and returns null when neither source knows the app.
 */
package com.tencent.assistant.sdk;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.sdk.util.SdkUtils;
import com.tencent.assistant.sdk.param.jce.IPCBaseParam;
import com.tencent.assistant.sdk.param.jce.IPCRequest;
import com.tencent.assistant.sdk.param.jce.QueryDownloadTaskRequest;
import com.tencent.assistant.sdk.param.jce.QueryDownloadTaskResponse;

public class QueryDownloadTaskHandler extends IpcHandler {

	/**
	 * Assigned by handleRequest while the superclass constructor runs, which is why it has no
	 * initializer.
	 */
	private QueryDownloadTaskRequest queryRequest;
	private QueryDownloadTaskResponse queryResponse;
	
	public QueryDownloadTaskHandler(Context context, IPCRequest request) {
		super(context, request);
	}

	@Override
	public void handleRequest(JceStruct requestBody) {
		if (requestBody instanceof QueryDownloadTaskRequest) {
			queryRequest = (QueryDownloadTaskRequest) requestBody;
			if (queryRequest != null) {
				requestParam = queryRequest.baseParam;
				loginWithQuickLogin();
			}
		}
	}
	
	@Override
	protected JceStruct buildResponse() {
		if(queryRequest == null || queryRequest.getBaseParam() == null) {
			return null;
		}
		
		// A record is used only if it has a progress object; otherwise the local scan runs.
		DownloadInfo downloadInfo = DownloadInfoFinder.findDownloadInfo(queryRequest.getBaseParam());
		if (downloadInfo != null && downloadInfo.progress != null) {
			queryResponse = new QueryDownloadTaskResponse();
			queryResponse.receivedLen = downloadInfo.progress.downloadedBytes;
			queryResponse.totalLen = downloadInfo.progress.totalBytes;
			// getDownloadState returns 4 whenever a matching APK exists locally, even if the
			// record is still downloading.
			queryResponse.progress = SimpleDownloadInfo.progressPercent(downloadInfo);
			queryResponse.state = SdkUtils.getDownloadState(downloadInfo);
			return queryResponse;
			
		} else {
			// 基于本地资源的查询
			LocalApkInfo localInfo = LocalResManager.getInstance().scanApkFile(queryRequest.baseParam.packageName,
					Integer.valueOf(queryRequest.baseParam.versionCode));
			// The scan above parses versionCode as an integer. A found APK reports received and
			// total both equal to its size, plus the same state 4 that getDownloadState gives a
			// local APK.
			if (localInfo != null) {
				queryResponse = new QueryDownloadTaskResponse();
				queryResponse.receivedLen = localInfo.size;
				queryResponse.totalLen = localInfo.size;
				queryResponse.progress = localInfo.progress;
				queryResponse.state = 4;
				return queryResponse;
			}
		}
		return null;
	}

	@Override
	protected IPCBaseParam getBaseParam() {
		if (queryRequest == null) {
			return null;
		} else {
			return queryRequest.getBaseParam();
		}
	}
	
}
