/*
 * Requests apps to recommend for a scene through one shared engine. The request carries the
 * current app, the downloaded and downloading lists and an exposure count. Success posts
 * RecommendAppListCallback with the response, and failure posts ArrayListDelivery with the seq and
 * error code.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.protocol.jce.GetRecommendAppListRequest;
import com.tencent.assistant.protocol.jce.GetRecommendAppListResponse;
import com.tencent.assistant.protocol.jce.InstalledAppItem;

import java.util.ArrayList;

public class RecommendAppListEngine extends BaseDataModule
{
	private static RecommendAppListEngine instance = null;

	public static synchronized RecommendAppListEngine getInstance()
	{
		if (instance == null)
		{
			instance = new RecommendAppListEngine();
		}

		return instance;
	}

	public int requestRecommendAppList(int scene, InstalledAppItem curApp, ArrayList downloadedAppList,
			ArrayList downloadingAppList, byte exposureNum)
	{
		GetRecommendAppListRequest reqVO = new GetRecommendAppListRequest();
		reqVO.scene = scene;
		reqVO.curApp = curApp;
		reqVO.downloadedAppList = downloadedAppList;
		reqVO.downloadingAppList = downloadingAppList;
		reqVO.exposureNum = exposureNum;
		// The seq is returned so the caller can match it in onArrayList.
		int seq = sendRequest(reqVO);
		return seq;
	}

	@Override
	protected void onRequestSuccess(int seq, JceStruct request, JceStruct response)
	{
		// A null response posts nothing, so listeners get neither a list nor a failure for that
		// seq.
		if (response == null)
			return;

		GetRecommendAppListResponse realResponse = (GetRecommendAppListResponse) response;
		ListenerAction action = new RecommendAppListCallback(this, seq, realResponse);
		postCallback(action);
	}

	@Override
	protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response)
	{
		ListenerAction action = new ArrayListDelivery(this, seq, errorCode);
		postCallback(action);
	}
}
