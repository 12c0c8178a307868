/*
 * Singleton that turns JCE request structs into NetWorkTasks aimed at NAC route 1 and runs them on
 * a fixed pool of 20 threads. A map from each task's unique id to the caller's callback links
 * results back to callers. The manager is itself the callback of every task it creates: it reports
 * each result to NACManager, removes the pending entry and forwards the result. A network connect
 * or switch resets the shared HttpClient.
 */
package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.manager.NetworkListener;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.module.nac.NACManager;
import com.tencent.assistant.module.nac.NACRoute;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.ApnInfo;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.Net;
import com.tencent.assistant.protocol.jce.RspHead;
import com.tencent.assistant.utils.CommonUtil;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestManager implements NetworkListener, ResponseHandler {

	private static RequestManager instance;
	
	private HttpClientHolder httpClientProvider;
    protected ExecutorService executor;
	/**
	 * Maps a task's Integer unique id to its PendingRequest. An entry exists only from submission
	 * until a result arrives or the request is cancelled.
	 */
	protected ConcurrentHashMap pendingRequests;
    
	/**
	 * Synchronized, so concurrent first calls create a single instance.
	 */
	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	private RequestManager() {

		httpClientProvider = new HttpClientHolder();
		NetworkStateManager.getInstance().addNetworkListener(this);

	    executor = Executors.newFixedThreadPool(20);
	    pendingRequests = new ConcurrentHashMap();
	}

	/**
	 * Returns -1 for a null request or when no route exists, and otherwise the task's unique id.
	 * The entry is stored before submitting, so even a fast result finds it.
	 */
	public int sendRequest(JceStruct request, ResponseCallback callback) {
        if (request == null){
            return -1;
        }
	    int qid = -1;
		NetWorkTask task = createTask(request);
        if (task != null){
            PendingRequest pr = new PendingRequest();
            pr.callback = callback;
            pr.task = task;
            pendingRequests.put(task.getUniqueId(), pr);
            executor.submit(task);
            qid = task.getUniqueId();
        }
        return qid;
	}
	
	public void cancelRequest(int uniqueId) {
		// Removing the entry first means a result the task still reports later finds nothing, so
		// the caller's callback is not invoked.
		PendingRequest pr = (PendingRequest) pendingRequests.remove(uniqueId);
		if (pr != null) {
			NetWorkTask nwt = pr.task;
			nwt.cancel();
		}
	}

	private NetWorkTask createTask(JceStruct requestStruct) {
        NetWorkTask nwt = null;
		// hostIp stays 0 without an address, and hostType stays -1 without a route type.
		NACRoute route = NACManager.getInstance().getRouteById(1);
		if (route != null) {
			int ip = 0;
	    	if (route.address != null)
	    		ip = CommonUtil.stringIpToInt(route.address.ip);
	
	    	byte routeType = -1; 
	    	if (route.type != null)
	    		routeType = (byte)route.type.ordinal();

	    	ApnInfo apnInfo = NetworkUtils.getApnInfo();
	    	
	    	Net netInfo = new Net();
	    	netInfo.apn = apnInfo.apn.getValue();
		    netInfo.operator = apnInfo.operator;
		    netInfo.networkType = apnInfo.networkType;
		    netInfo.isProxy = apnInfo.proxied?(byte)1:(byte)0;
		    netInfo.hostIp = ip; // host ip
		    netInfo.hostType = routeType; // host type
	    	
	    	nwt = new NetWorkTask(httpClientProvider.getHttpClient(), route.getUrl());
		    nwt.setNetInfo(netInfo);
	    	nwt.setRequestStruct(requestStruct);
	    	nwt.setCallback(this);
	
	    	// The route host is sent under three header names. NetWorkTask skips these headers for
	    	// URLs containing "3g.qq.com".
	    	HashMap extraHeaders = new HashMap();
	    	extraHeaders.put("Host", route.host);
	    	extraHeaders.put("X-Online-Host", route.host);
	    	extraHeaders.put("x-tx-host", route.host);
	    	nwt.setExtraHeaders(extraHeaders);
	    	
		}
		
		return nwt;
	}

	/**
	 * NACManager is told of every result, including those for cancelled requests. The caller gets
	 * the head only on success, and always before onResult.
	 */
	@Override
	public void onResponse(int uniqueId, int errorCode, JceStruct requestStruct, RspHead rsHead, JceStruct response, long startTime) {
		// report to the nac manager
		NACManager.getInstance().reportResult(1, errorCode == 0, startTime);
		
		PendingRequest pr = (PendingRequest) pendingRequests.remove(uniqueId);
		if(pr != null) {
			ResponseCallback callback = pr.callback;
			if (errorCode == 0 && rsHead != null) {
				callback.onHeadReceived(rsHead);
			}
			callback.onResult(uniqueId, errorCode, requestStruct, response);
		}
	}

	@Override
	public void onNetworkConnected(APN apn) {
		// Only tasks created after the reset get the new client; queued tasks keep the client they
		// were given when built.
		httpClientProvider.resetHttpClient();
	}

	@Override
	public void onNetworkDisconnected(APN apn) {
	}

	@Override
	public void onNetworkSwitched(APN fromApn, APN toApn) {
		httpClientProvider.resetHttpClient();
	}

}
