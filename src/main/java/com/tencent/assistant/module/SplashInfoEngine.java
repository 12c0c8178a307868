/*
 * Fetches splash screen entries through one shared instance and stores them for later display.
 * reqId keeps sendFlashRequest to one request at a time. On success the response is cached in
 * JceCacheManager and read back by getSplashInfoList as FlashInfo entries. Those are converted to
 * SplashInfo and saved through SplashManager. A response with no entries deletes all rows of
 * SplashInfoTable. The request method and both callbacks are synchronized on the instance.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.db.table.SplashInfoTable;
import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.manager.SplashManager;
import com.tencent.assistant.model.SplashInfo;
import com.tencent.assistant.protocol.jce.FlashInfo;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoRequest;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoResponse;
import com.tencent.assistant.protocol.jce.OpRegularInfo;
import com.tencent.assistant.protocol.jce.OpRegularParam;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * SplashInfoEngine用于获取和解析splash信息.
 */
public class SplashInfoEngine extends BaseDataModule {

    /**
     * mReqId
     */
    private int reqId;

    /**
     * Instance.
     */
    private static SplashInfoEngine instance = null;
    
    /**
     * SplashInfoEngine.
     */
    private SplashInfoEngine() {
    }

    /**
     * 获得SplashInfoEngine
     * @return SplashInfoEngine
     */
    public static synchronized SplashInfoEngine getInstance() {
    	if (instance == null) {
            instance = new SplashInfoEngine();
         }
         return instance;
    }
    
    /**
     * 发送splash请求
     */
    public synchronized int sendFlashRequest() {
        // reqId starts at 0 and both callbacks set it to -1, so only a pending id above zero stops
        // a second request.
        if (reqId > 0) {
            XLog.w("GetSplashInfoEngine", "pending request, return! mReqId:" + reqId);
            return reqId;
        }
        GetOpRegularInfoRequest request = new GetOpRegularInfoRequest();
        request.paramList = new ArrayList<OpRegularParam>();
        OpRegularParam opParam = new OpRegularParam();
        // Only splash entries, type 1, are requested, with version 0.
        opParam.type = 1; //splash广告
        opParam.version = 0;
        request.paramList.add(opParam);
        
        reqId = sendRequest(request);
        XLog.v("GetSplashInfoEngine", "sendFlashRequest, mReqId:" + reqId);
        return reqId;
    }
    
    /**
     * 构造flashinfo
     * @return
     */
    private FlashInfo buildFlashInfo(String imgUrl) {
    	FlashInfo flashInfo = new FlashInfo();
    	// Each field reads the clock separately. Example: at 50000 ms, id = 50000 % 12345 = 620,
    	// startTime = 50 seconds and endTime = 50 + 86400, one day later. id always falls between
    	// 0 and 12344.
    	flashInfo.id = System.currentTimeMillis() % 12345;
    	flashInfo.startTime = System.currentTimeMillis() / 1000;
    	flashInfo.endTime = System.currentTimeMillis() / 1000 + 24 * 60 * 60;
    	flashInfo.duration = 15;
    	flashInfo.imageUrl = imgUrl;
    	flashInfo.status = 1;
    	
    	return flashInfo;
    }
    
    /**
     * 构造splashInfo
     * @return
     */
    private OpRegularInfo buildOpRegularInfo(String imgUrl) {
    	OpRegularInfo opInfo = new OpRegularInfo();
    	// Type 1 is the value that getSplashInfoList matches when it decodes data back into a
    	// FlashInfo.
    	opInfo.type = 1;
    	opInfo.data = JceUtils.jceObj2Bytes(buildFlashInfo(imgUrl));
    	
    	return opInfo;
    }
    
    @Override
    protected synchronized void onRequestSuccess(int seq, JceStruct request, JceStruct response) {
    	GetOpRegularInfoResponse requestResponse = null;
    	XLog.v("GetSplashInfoEngine", "onRequestSuccessed, response is not null:" + (response != null) + ", mReqId:" + reqId + ", seq:" + seq);
        // Cleared first, so a later sendFlashRequest is not blocked by this finished request.
        reqId = -1;
        if (response != null) {
            requestResponse = (GetOpRegularInfoResponse) response;
            // The response is cached first, because getSplashInfoList reads it back from
            // JceCacheManager rather than from this response.
            JceCacheManager.getInstance().saveSplashInfo(requestResponse);
            XLog.v("GetSplashInfoEngine", "infoList is not empty:" + (requestResponse.getOpRegularInfoList() != null && !requestResponse.getOpRegularInfoList().isEmpty()));
            if (requestResponse.getOpRegularInfoList() != null && !requestResponse.getOpRegularInfoList().isEmpty()) {
            	XLog.v("GetSplashInfoEngine", "before resolve splash");
            	// If no cached entry has type 1, the list is empty and resolveSplash saves an
            	// empty list.
            	resolveSplash(getSplashInfoList((byte) 1));
            } else {
            	SplashInfoTable splashInfoTable = new SplashInfoTable();
            	// A missing or empty entry list removes every stored splash row.
            	splashInfoTable.deleteAll();
            	XLog.v("GetSplashInfoEngine", "delete out of date splash db");
            }
        }
    }

    @Override
    protected synchronized void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        XLog.w("GetSplashInfoEngine", "mReqId:" + reqId + ", seq:" + seq + ", erroCode:" + errorCode);
        reqId = -1;
    }
    
    /**
     * 获取splash信息
     * @param pushType
     * @return
     */
    public ArrayList getSplashInfoList(byte pushType) {
    	ArrayList listPushInfo = null;
    	GetOpRegularInfoResponse response = JceCacheManager.getInstance().getSplashInfo();
    	ArrayList<OpRegularInfo> infoList = null;
		// Returns null when nothing is cached; otherwise it returns a list, which is empty when no
		// entry matches.
		if (response == null || (infoList = response.getOpRegularInfoList()) == null || (infoList.size() <= 0)) {
			return null;
		}
		listPushInfo = new ArrayList();
		Class pushInfoClazz = getSplashInfoClass(pushType);
		for (OpRegularInfo opInfo : infoList) {
			// Entries are decoded only when getSplashInfoClass returns a class, which happens only
			// for type 1.
			if(opInfo.type == pushType && pushInfoClazz != null) {
				
				listPushInfo.add(JceUtils.bytes2JceObj(opInfo.data, pushInfoClazz));
			}
		}
		return listPushInfo;
    }
    
    /**
     * 获取splashInfoClass
     * @param flash
     * @return
     */
    private Class getSplashInfoClass(byte flash) {
		Class clazz = null;
		switch (flash) {
		case 1:
			clazz = FlashInfo.class;
			break;
		default:
			break;
		}
		return clazz;
    }
    
    /**
     * 解析splash数据，并且保存
     * @param splashInfos
     */
    private void resolveSplash(ArrayList splashInfos) {
    	XLog.v("GetSplashInfoEngine", "obList:" + splashInfos + ", size:" + (splashInfos == null ? 0 : splashInfos.size()));
    	List<SplashInfo> splashInfoList = new ArrayList<SplashInfo>();
        // A null or empty input skips the loop, and null entries are dropped inside it.
        if(splashInfos != null && splashInfos.size() > 0) {
 			for (Object ob : splashInfos) {
 				FlashInfo flashInfo = (FlashInfo)ob;
 				if(flashInfo != null) {
 					SplashInfo splashInfo = new SplashInfo(flashInfo);
 					splashInfoList.add(splashInfo);
 				}
 			}
        }
		
		SplashManager splashManager = new SplashManager();
		// saveSplashList runs on every path, with an empty list when nothing usable arrived.
		splashManager.saveSplashList(splashInfoList);
    }
}
