/*
 * Requests grouped app lists from the server, turns them into an ordered map from group info to
 * app models, and posts them to registered callbacks. Only the latest request counts: refreshData
 * cancels the one still pending, and replies for other ids are ignored. The paging context from
 * each reply is sent with the next request. The latest results are kept so that late subscribers
 * receive them at once.
 */
package qd.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.module.BaseDataModule;
import com.tencent.assistant.module.listener.Listener;
import com.tencent.assistant.protocol.jce.AppGroup;
import com.tencent.assistant.protocol.jce.GetGroupAppsRequest;
import com.tencent.assistant.protocol.jce.GetGroupAppsResponse;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 数据引擎。 目前仅仅使用 {@link GetGroupAppsResponse}
 * 
 */
public class EssentialAppsEngine extends BaseDataModule {

	/**
	 * Lazily creates and returns the shared engine; it is synchronized so that concurrent callers
	 * get the same instance.
	 */
	public static synchronized EssentialAppsEngine notifyUpdate() {
		if (instance == null) {
			instance = new EssentialAppsEngine();
		}
		return instance;
	}

	private static EssentialAppsEngine instance = null;

	LinkedHashMap groupResults;
	ArrayList extraList;

	/**
	 * -1 means no request has been sent; otherwise this is the id of the only reply that will be
	 * accepted.
	 */
	int requestId = -1;
	private long lastVersion = -1;

	/**
	 * Paging context, empty at first and replaced by each accepted reply; it is never reset, so
	 * every refresh sends the context from the last accepted reply.
	 */
	private byte[] cookie = new byte[0];
	private final int requestType = 1;

	private static int pageSize = 5;

	private EssentialAppsEngine() {
		cookie = new byte[0];
	}

	public int refreshData() {
		XLog.i("EssentialAppsEngine", "refreshData");
		if (requestId != -1) {
			cancelRequest(requestId);
		}
		requestId = sendRequest();
		return requestId;
	}

	private int sendRequest() {
		GetGroupAppsRequest request = new GetGroupAppsRequest();
		request.type = requestType;
		request.pageSize = pageSize;
		request.contextData = cookie;

		int findRequestId = sendRequest(request);
		return findRequestId;
	}

	@Override
	protected void onRequestSuccess(int requestId, JceStruct request,
			JceStruct response) {
		// Replies to canceled or older requests are dropped here.
		if (this.requestId != requestId)
			return;
		GetGroupAppsResponse resp = (GetGroupAppsResponse) response;
		GetGroupAppsRequest req = (GetGroupAppsRequest) request;
		// The cookie and version are updated before the empty-list check, so an empty reply still
		// changes the paging context but keeps the old results and notifies no one.
		cookie = resp.contextData;
		boolean isFirst = false;

		if (resp.version == lastVersion && ((req.contextData != null && req.contextData.length == 0)))
			isFirst = true;

		lastVersion = resp.version;
		if (resp.firstPageFlag == 1)
			isFirst = true;

		List list = resp.getGroupList();
		ArrayList extraList = resp.getExtraList();
		if (list == null || list.size() == 0)
			return;

		// LinkedHashMap keeps the groups in server order, each mapped to its converted app list.
		LinkedHashMap map = new LinkedHashMap();
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			AppGroup grp = (AppGroup) iterator.next();
			AppGroupInfo grpInfo = new AppGroupInfo();
			new ArrayList();
			grpInfo.setGroupId(grp.groupId);
			grpInfo.setGroupDesc(grp.groupDesc);
			grpInfo.setGroupIcon(grp.groupIcon);
			grpInfo.setGroupName(grp.groupName);
			grpInfo.setFlag(grp.flag);
			grpInfo.setCount(grp.count);
			if (grp.actionUrl != null)
				grpInfo.setActionUrl(grp.actionUrl);
			map.put(grpInfo, AppDataProcessor.toSimpleAppModelList(grp.appList));
		}
		
		// 保存结果
		groupResults = map;
		this.extraList = extraList;
		dispatchResults();
	}

	@Override
	protected void onRequestFailed(int requestId, int responseCode,
			JceStruct request, JceStruct response) {
		// 不处理
	}

	/**
	 * For each model in every group, scans installedApps by package name and keeps the models that
	 * are not installed; returns null when there are no results. Example: groups [A,B] and [A,C]
	 * with C installed give [A,B,A], because a model found in two groups is added twice.
	 */
	public List filterInstalled(List installedApps) {
		List resultList = null;
		if (groupResults != null && groupResults.size() > 0) {
			resultList = new ArrayList();
			Iterator groupIterator = groupResults.values().iterator();
			do {
				if (!groupIterator.hasNext())
					break;
				ArrayList group = (ArrayList) groupIterator.next();
				Iterator modelIterator = group.iterator();
				do {
					if (!modelIterator.hasNext())
						break;
					SimpleAppModel model = (SimpleAppModel) modelIterator.next();
					Iterator apkIterator = installedApps.iterator();
					boolean installed = false;
					LocalApkInfo info;
					do {
						if (!apkIterator.hasNext())
							break;
						info = (LocalApkInfo) apkIterator.next();
						if (!model.packageName.equals(info.packageName))
							continue;
						installed = true;
						break;
					} while (true);
					if (installed)
						continue;
					resultList.add(model);
				} while (true);
			} while (true);
		}
		return resultList;
	}

	// 订阅数据
	public void registerCallback(EssentialAppsCallback callback) {
		XLog.v("EssentialAppsEngine", "mResults not null:" + (groupResults != null)
				+ ", cb:" + callback);
		super.addListener(callback);
		// A late subscriber gets the stored results right away through a posted dispatch.
		if (groupResults != null) {
			dispatchResults();
		}

	}

	@Override
	public void addListener(Listener listener) {
		registerCallback((EssentialAppsCallback) listener);
	}

	/**
	 * Delivery goes through postCallback, with a dispatcher that reads the fields when it runs.
	 */
	private final void dispatchResults() {
		postCallback(new EssentialAppsDispatcher(this));
	}

}
