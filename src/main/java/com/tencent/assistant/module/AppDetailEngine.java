/*
 * Builds a single-app detail request from a SimpleAppModel, sends it through the base module, and
 * later turns the server's detail list into a SimpleAppModelBuilder enriched with locally cached
 * APK info. Callers get back an AppDetailRequestResult that holds only the request id. The built
 * model arrives afterwards through a GroupInfoCallback posted from onRequestSuccess, or a
 * RequestFailCallback is posted on failure. The two request methods build the same parameter,
 * except that the second also sends the local signature and version code when local info is given.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModelBuilder;
import com.tencent.assistant.protocol.jce.AppDetailParam;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.assistant.protocol.jce.GetAppDetailRequest;
import com.tencent.assistant.protocol.jce.GetAppDetailResponse;

import java.util.ArrayList;

public class AppDetailEngine extends BaseDataModule {
	/*
	 * Gets the detail data for a single app.
	 * 
	 */
	public synchronized AppDetailRequestResult getAppDetail(SimpleAppModel simpleAppModel, byte pageContext) {

		AppDetailRequestResult appDetailHolder = null;
		// A null model yields a null result rather than a holder, so callers must check before
		// reading requestId.
		if (simpleAppModel == null) {
			return appDetailHolder;
		}

		appDetailHolder = new AppDetailRequestResult();

		AppDetailParam param = new AppDetailParam();
		param.appId = simpleAppModel.appId;
		param.packageName = simpleAppModel.packageName;
		param.developerName = simpleAppModel.developerName;
		param.apkType = simpleAppModel.apkType;
		param.versionCode = simpleAppModel.versionCode;
		param.position = simpleAppModel.position;
		param.channel = simpleAppModel.channel;
		// A null channel is replaced by an empty string, so the request never carries a null
		// channel.
		if (param.channel == null) {
			param.channel = "";
		}
		param.pageContext = pageContext;

		ArrayList params = new ArrayList();
		params.add(param);

		GetAppDetailRequest request = new GetAppDetailRequest(params);

		// The holder's requestId is what callbacks use to identify this request.
		appDetailHolder.requestId = sendRequest(request);
		return appDetailHolder;

	}

	/*
	 * Gets the detail data for a single app.
	 * 
	 */
	public synchronized AppDetailRequestResult getAppDetailWithLocalInfo(SimpleAppModel simpleAppModel, LocalApkInfo localApkInfo,
			byte pageContext) {
		AppDetailRequestResult appDetailHolder = null;
		if (simpleAppModel == null) {
			return appDetailHolder;
		}

		appDetailHolder = new AppDetailRequestResult();

		AppDetailParam param = new AppDetailParam();
		param.appId = simpleAppModel.appId;
		param.packageName = simpleAppModel.packageName;
		param.developerName = simpleAppModel.developerName;
		param.apkType = simpleAppModel.apkType;
		param.versionCode = simpleAppModel.versionCode;
		param.channel = simpleAppModel.channel;
		param.position = simpleAppModel.position;
		if (param.channel == null) {
			param.channel = "";
		}
		param.pageContext = pageContext;

		// Local info is optional; when it is null, localSignature and localVersionCode keep the
		// defaults of a new AppDetailParam.
		if (localApkInfo != null) {
			param.localSignature = localApkInfo.signature;
			param.localVersionCode = localApkInfo.versionCode;
		}
		ArrayList params = new ArrayList();
		params.add(param);

		GetAppDetailRequest request = new GetAppDetailRequest(params);
		appDetailHolder.requestId = sendRequest(request);
		return appDetailHolder;
	}

	protected synchronized SimpleAppModelBuilder buildAppDetail(GetAppDetailRequest request,
			ArrayList appList) {

		SimpleAppModelBuilder model = null;
		// Returns null when there is no list, no request, or a request with an empty parameter
		// list.
		if ((appList == null) || (request == null) || (request.getParams().size() == 0)) {
			return model;
		}

		// Each entry replaces model, so the returned builder reflects the last entry of the list;
		// an empty list returns null.
		for (AppDetailWithComment detail : (ArrayList<AppDetailWithComment>) appList) {
			model = new SimpleAppModelBuilder(detail);
			if (model.getPackageName() != null) {
				// Locally cached APK info is looked up by package name and attached only when the
				// cache has an entry.
				LocalApkInfo localApkInfo = LocalResManager.getInstance().getCachedApkInfo(model.getPackageName());

				if (localApkInfo != null) {
					model.setLocalApkInfo(localApkInfo);
				}
			}
		}

		return model;
	}

	@Override
	protected void onRequestSuccess(int seqId, JceStruct request, JceStruct response) {
		GetAppDetailResponse rsp = (GetAppDetailResponse) response;

		// The model may be null, and the callback is posted with it either way.
		SimpleAppModelBuilder model = buildAppDetail((GetAppDetailRequest) request, rsp.appDetailList);
		postCallback(new GroupInfoCallback(this,
				seqId, model));
	}

	@Override
	protected void onRequestFailed(int seqId, int errorCode, JceStruct request, JceStruct response) {
		postCallback(new RequestFailCallback(this,
				seqId, errorCode));
	}
}
