/*
 * Fetches regular push messages through one shared instance and hands the first one to
 * PushMessageManager. sendRequest lists the push ids and times already shown or filtered, and
 * reqId keeps it to one request at a time. On success the response is cached in JceCacheManager
 * and read back by getPushInfoList as PushInfo entries. Stats go out through StatReporter and
 * UserAction, and resolvePushData passes on the first entry. On failure reqId is cleared and a
 * failure stat is sent. The methods that touch reqId are synchronized on the instance.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.manager.PushMessageManager;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoRequest;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoResponse;
import com.tencent.assistant.protocol.jce.OpRegularInfo;
import com.tencent.assistant.protocol.jce.OpRegularParam;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.beacon.event.UserAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * GetOpRegularPushEngine用于获取和解析push消息.
 */
public class OpRegularPushEngine extends BaseDataModule {

    /**
     * Instance.
     */
    private static OpRegularPushEngine instance = null;
    
    /**
     * mReqId.
     */
    private int reqId;
    
    /**
     * lastRequestTime.
     */
    private static long lastRequestTime = 0; 
    
    /**
     * OpRegularPushEngine.
     */
    private OpRegularPushEngine() {
    }
    
    /**
     * 获得GetOpRegularPushEngine
     * @return GetOpRegularPushEngine
     */
    public static synchronized OpRegularPushEngine getInstance() {
    	if (instance == null) {
            instance = new OpRegularPushEngine();
        }
        return instance;
    }
    
    /**
     * 发送push请求
     */
    public synchronized int sendRequest() {
    	// A reqId above zero means a request is still pending, so its id is returned and no
    	// duplicate is sent. reqId starts at 0 and both callbacks set it to -1, so the first call
    	// goes through, and so does each call made after a reply.
    	if (reqId > 0) {
    		XLog.w("GetOpRegularPushEngine", "pending request, return. mReqId:" + reqId);
    		return reqId;
    	}
    	GetOpRegularInfoRequest request = new GetOpRegularInfoRequest();
    	request.paramList = new ArrayList<OpRegularParam>();
    	OpRegularParam opParam = new OpRegularParam();
    	opParam.type = 3; //消息推送
    	opParam.version = 0;
    	// Both lists receive the entries under the shown key first and those under the ignore key
    	// second, so ids and times are appended in the same key order.
    	opParam.idList = PushMessageManager.getInstance().getPushMessageIdList("key_push_show_time_list"); //已展示的推送消息id列表
    	opParam.timeList = PushMessageManager.getInstance().getPushMessageTimeList("key_push_show_time_list"); //已展示的推送消息展示时间列表
    	opParam.idList.addAll(PushMessageManager.getInstance().getPushMessageIdList("key_push_ignore_time_list")); //过滤的推送消息id列表
    	opParam.timeList.addAll(PushMessageManager.getInstance().getPushMessageTimeList("key_push_ignore_time_list")); //过滤的推送消息展示时间列表
    	request.paramList.add(opParam);
    	
    	// If sendRequest returns 0 or less, reqId will not block the next call.
    	reqId = sendRequest(request);
    	XLog.v("GetOpRegularPushEngine", "sendRequest, idList:" + opParam.idList + ", timeList:" + opParam.timeList + ", mReqId:" + reqId);
    	return reqId;
    }
    
    @Override
    protected synchronized void onRequestSuccess(int seq, JceStruct request, JceStruct response) {
    	GetOpRegularInfoResponse requestResponse = null;
    	XLog.v("GetOpRegularPushEngine", "onRequestSuccessed, response is not null:" + (response != null) + ", mReqId:" + reqId + ", seq:" + seq);
    	// reqId is cleared before anything else, so a new sendRequest is no longer held back by
    	// this finished request.
    	reqId = -1;
        if (response != null) {
        	requestResponse = (GetOpRegularInfoResponse) response;
        	//保存该待推送消息
        	JceCacheManager.getInstance().saveRegularPushInfo(requestResponse);
        	
        	//为了上报拉取成功的统计，需要找到拉到的数据
        	ArrayList<PushInfo> mSaveInfoList = getPushInfoList((byte) 3);
            // The list is read back from JceCacheManager rather than from the response. Stat
            // 2025 takes the first entry's id, type and template, or 0, "" and 0 when no entry
            // matched.
            if (mSaveInfoList != null && mSaveInfoList.size() > 0) {
            	reportStat(2025, mSaveInfoList.get(0), null, 0);
            } else {
            	reportStat(2025, null, null, 0);
            }
            
            XLog.v("GetOpRegularPushEngine", "infoList is not empty:" + (requestResponse.getOpRegularInfoList() != null && !requestResponse.getOpRegularInfoList().isEmpty()));
            // This check counts entries of every type, while getPushInfoList keeps only type 3. If
            // none are type 3, the list is empty and resolvePushData reports stat 2014 with result
            // 7.
            if (requestResponse.getOpRegularInfoList() != null && !requestResponse.getOpRegularInfoList().isEmpty()) {
            	resolvePushData(getPushInfoList((byte) 3));
            } else {
                XLog.w("GetOpRegularPushEngine", "empty push!!");
                // Result code 3 marks a response with no entries at all, while 7 marks entries
                // with no usable PushInfo.
                reportStat(2014, null, null, 3);
            }
        }
        // This success stat is sent even when the response itself is null.
        UserAction.onUserAction("push_req_succ_stat", true, -1, -1, null, true);
    }

    @Override
    protected synchronized void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
    	XLog.v("GetOpRegularPushEngine", "mReqId:" + reqId + ", seq:" + seq + ", erroCode:" + errorCode);
    	reqId = -1;
    	
		Map<String, String> p = new HashMap<String, String>();  
		p.put("errorCode", String.valueOf(errorCode));
		UserAction.onUserAction("push_req_succ_stat", false, -1, -1, p, true);
    }

    /**
     * 统计上报
     * @param actionId 
     * @param info
     * @param errorMsg
     */
    private void reportStat(int actionId, PushInfo info, byte[] errorMsg, int resultCode) {
    	// Without a PushInfo, the report uses id 0, an empty type and template 0.
    	long pushId = 0;
    	byte pushTemplate = 0;
    	String pushInfoType = "";
    	if (info != null) {
    		pushId = info.id;
    		pushTemplate = info.pushTemplate;
    		if (info.extraData != null) {
    			pushInfoType = (String) info.extraData.get("extra_key_4"); //pushInfo的类型
    		}
    	}
    	
    	String reportKey = "";
    	// Example: id 42, type "a" and template 2 give "42|a|2" for action 2025, and with
    	// resultCode 7 they give "42|a|2|7" for action 2014. The 2014 calls in this class pass no
    	// info, so their key is "0||0|3" or "0||0|7". Any other action id gets an empty key.
    	if (actionId == 2025) {
    		reportKey = pushId + "|" + pushInfoType + "|" + pushTemplate;
    	} else if (actionId == 2014) {
    		reportKey = pushId + "|" + pushInfoType + "|" + pushTemplate + "|" + resultCode;
    	}
    	
        // pushId is passed both as a number and as a string.
        StatReporter.getInstance().reportAdvAction(actionId, 2000, "-1", 100, pushId, reportKey, errorMsg, "10", "" + pushId);
    }
    
    /**
     * 获取推送信息
     * @param pushType
     * @return
     */
    public ArrayList getPushInfoList(byte pushType) {
    	ArrayList listPushInfo = null;
    	GetOpRegularInfoResponse response = JceCacheManager.getInstance().getRegularPushInfo();
    	ArrayList<OpRegularInfo> infoList = null;
		// Returns null when nothing is cached; otherwise it returns a list, which is empty when no
		// entry has the given type.
		if (response == null || (infoList = response.getOpRegularInfoList()) == null || (infoList.size() <= 0)) {
			return null;
		}
		listPushInfo = new ArrayList();
		Class pushInfoClazz = getPushInfoClass(pushType);
		for (OpRegularInfo opInfo : infoList) {
			if(opInfo.type == pushType) {
				// Each matching entry's bytes are decoded into the class from getPushInfoClass and
				// added without a null check; resolvePushData checks only the first entry for
				// null.
				listPushInfo.add(JceUtils.bytes2JceObj(opInfo.data, pushInfoClazz));
			}
		}
		return listPushInfo;
    }
    
    /**
     * 获取pushInfoClass
     * @param pushType
     * @return
     */
    private Class getPushInfoClass(byte pushType) {
		Class clazz = null;
		// Only type 3 maps to a class, PushInfo; every other type yields null.
		switch (pushType) {
		case 3:
			clazz = PushInfo.class;
			break;
		default:
			break;
		}
		return clazz;
    }
    
    /**
     * 解析push消息
     * @param pushInfos
     */
    private void resolvePushData(ArrayList pushInfos) {
    	XLog.v("GetOpRegularPushEngine", "resolvePushMessageData:" + pushInfos + ", size:" + (pushInfos == null ? 0 : pushInfos.size()));
        // Only the first PushInfo is delivered. An empty list or a null first entry is reported as
        // stat 2014 with result 7.
        if (pushInfos.size() > 0) {
        	PushInfo pushInfo = (PushInfo) pushInfos.get(0);
        	XLog.v("GetOpRegularPushEngine", "pushInfo is null:" + (pushInfo == null));
        	if (pushInfo != null) {
        		PushMessageManager.getInstance().onPushInfoReceived(pushInfo);
        	} else {
        		reportStat(2014, null, null, 7);
        	}
        } else {
        	reportStat(2014, null, null, 7);
        }
    }

    /**
     * 设置lastRequestTime
     * @param time 
     */
	public static synchronized void setLastRequestTime(long time) {
		// Being static synchronized, this uses the class lock, not the instance lock held by the
		// request methods.
		lastRequestTime = time;
	}

    
}
