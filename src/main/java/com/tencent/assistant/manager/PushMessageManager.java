/*
 * Singleton that keeps push message history in AppConfig strings of comma-separated
 * pushid_timestamp records, capped at the newest five, and hands each received PushInfo to a
 * PushMessageShowTask on a worker thread. That task calls canShowOpPush, which counts the distinct
 * ids shown today. It also calls recordPushRecord, which appends to the show list, or to the
 * ignore list with timestamp 0. The two list getters parse the same format back into at most five
 * ids or timestamps.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class PushMessageManager {
	
	private static PushMessageManager instance = null;
	
	/**
	 * Set by PushMessageShowTask just before it sends the notification, so it holds the last push
	 * that passed the display checks.
	 */
	private PushInfo pushInfo = null;
	
	private PushMessageManager() {}
	
	public static synchronized PushMessageManager getInstance() {
		if (instance == null) {
			instance = new PushMessageManager();
		}
		return instance;
	}
	
	/**
	 * [pushid_timepopped, pushid_timepopped, pushid_timepopped ]
	 */
	public ArrayList<Long> getPushMessageIdList( String key ){
		
		ArrayList<Long> result = new ArrayList<Long>();
		
		String showlist = AppConfig.getInstance().getString(key, "");
		XLog.v("PushMessageManager", "showList:"+showlist);
		
		String[] firstSplit = showlist.split(",");
		if(firstSplit == null){
			return result;
		}
		
		for(String push : firstSplit){
			String[] secondSplit = push.split("_");
			// Pieces not in id_time form, or whose id fails to parse, are skipped; an id that was
			// already collected is not added again.
			if(secondSplit ==null ||secondSplit.length <= 0 || secondSplit.length!=2){
				continue;
			}
			
			try{
				long id = Long.parseLong(secondSplit[0]);
				XLog.v("PushMessageManager", "getPushMessageIdList contains dumplicated push id:"+result.contains(secondSplit[0])+", pushid:"+secondSplit[0]);
				if(!result.contains(id)){
					result.add(id);
				}
				
			}catch(Exception e){
				continue;
			}
			
			if(result.size() >= 5){
				break;
			}
		}
		
		return result;
	}
	
	public ArrayList<Long> getPushMessageTimeList( String key ){
		
		ArrayList<Long> result = new ArrayList<Long>();
		ArrayList<String> resultRealidStr = new ArrayList<String>();
		
		String showlist = AppConfig.getInstance().getString(key, "");
		
		String[] firstSplit = showlist.split(",");
		if(firstSplit == null){
			return result;
		}
		
		for(String push : firstSplit){
			String[] secondSplit = push.split("_");
			if(secondSplit ==null ||secondSplit.length <= 0 || secondSplit.length!=2){
				continue;
			}
			
			try{
				long timestamp = Long.parseLong(secondSplit[1]);
				XLog.v("PushMessageManager", "getPushMessageTimeListToServer contains dumplicated push id:"+resultRealidStr.contains(secondSplit[0])+", pushid:"+secondSplit[0]);
				// A record is kept only if neither its timestamp nor its id appeared before; for
				// example, "7_100,7_200,8_100" yields only 100.
				if(!result.contains(timestamp) && !resultRealidStr.contains(secondSplit[0])){
					resultRealidStr.add(secondSplit[0]);
					result.add(timestamp);
				}
			}catch(Exception e){
				continue;
			}
			
			if(result.size() >= 5){
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * 收到push请求
	 */
	public void onPushInfoReceived(final PushInfo info) {
		dispatchPushInfo(info);
	}   

	/**
	 * 每天最多只允许弹2个运营push
	 * @return true if has shown less than 2 pushes.
	 */
	public static boolean canShowOpPush() {
		
		final String key = "key_push_show_time_list";
		String showlist = AppConfig.getInstance().getString(key, "");
		final String[] pushInfoIdListTime = showlist.split(",");
		
		int count = 0;
		// With fewer than two records, at most one push can have been shown, so showing is allowed
		// without parsing anything.
		if(pushInfoIdListTime.length >= 2){
			ArrayList<String> resultRealidStr = new ArrayList<String>();
			for(String str : pushInfoIdListTime){
				String[] clustered = str.split("_");
				if(clustered.length != 2){
					// A record not in id_time form throws here, and PushMessageShowTask calls this
					// method without catching.
					throw new RuntimeException("illegal push shown record format '" + str + "'");
				}
				long timestamp = TextUtil.parseLongValue(clustered[1]);
				
				XLog.v("PushMessageManager", "canShowOpPush:"+clustered[0]+" is received today? "+DateUtils.isToday(timestamp)+", dumplicated push id ?"+resultRealidStr.contains(clustered[0]));
				// Counts the distinct ids whose timestamp falls on the current day; for
				// "7_t,7_t,8_t" with every t today the count is 2, so this returns false.
				if(DateUtils.isToday(timestamp)){
					if(!resultRealidStr.contains(clustered[0])){
						count++;
						resultRealidStr.add(clustered[0]);
					}
				}
			}
			
			return count < 2;
		}
		
		return true;
	}
    
	/**
	 * 记录 push 的展示时间和过滤时间
	 */
    final void recordPushRecord(int pushId, String key) {
		appendPushRecord(pushId, key);
    } 
	
	/**
	 * 记录这个push id被收到了
	 * 格式为：pushid_timestamp
	 */
	private synchronized void appendPushRecord(int pushId, String key) {
		String list = AppConfig.getInstance().getString(key, "");
		
		// The leading commas make the match cover a whole id: for pushId 12, the list "112_5"
		// becomes ",112_5", which does not contain ",12_".
		if (("," + list).contains("," + pushId + "_")) {
			XLog.w("PushMessageManager", "recordPushInfo dumplicated pushId:"+pushId+", skipped");
			return;
		}
		
		// Records in the ignore list store 0 in place of the time; records in any other list store
		// the current time in milliseconds.
		list = list + (TextUtils.isEmpty(list) ? "" : ",") + pushId + "_"+
				("key_push_ignore_time_list".equals(key) ? 0 : System.currentTimeMillis());
		StringBuilder newList = new StringBuilder();
		String subList[] = list.split(",");
		List<String> finalList = new ArrayList<String>();
		// Walks from the end to keep the newest five, and the next loop restores oldest-first
		// order; six records a..f become b,c,d,e,f.
		for(int i = subList.length -1 ; i >= 0; i--){
			finalList.add(subList[i]);
			if(finalList.size() >= 5){
				//取最新的5个
				break;
			}
		}
		
		for(int i = finalList.size() -1; i >= 0; i-- ){
			newList.append(finalList.get(i));
			if(i != 0){
				newList.append(",");
			}
		}
			
		XLog.v("PushMessageManager", "key:"+key+", value:"+newList.toString());
		AppConfig.getInstance().putValue(key, newList.toString());
	}
	
	/**
	 * 对收到的push进行UI显示。
	 */
	private void dispatchPushInfo(final PushInfo pushInfo) {
		XLog.v("PushMessageManager", "pushInfo:"+pushInfo);
		TemporaryThreadManager.get().start(new PushMessageShowTask(this,pushInfo));
	}
	
	public void setPushInfo(PushInfo pushInfo) {
		this.pushInfo = pushInfo;
	}

	public PushInfo getPushInfo() {
		return pushInfo;
	}
	
}
