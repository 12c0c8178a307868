/*
 * Worker-thread body for one received push. When today's show quota and the push period both allow
 * it, it records the push in the show or ignore list and updates a space-separated list of the
 * last five distinct push ids. It then stores the push on PushMessageManager, sends notification
 * 115 and posts handler message 1075. Otherwise it does nothing.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.manager.notification.NotificationBar;
import com.tencent.assistant.manager.notification.NotificationSender;
import com.tencent.assistant.module.timer.job.AppUpdateTimerJob;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

class PushMessageShowTask implements Runnable {
	
    private final PushMessageManager manager;
    private final PushInfo pushInfo;
    
    PushMessageShowTask(PushMessageManager manager, PushInfo pushInfo) {
		this.manager = manager;
		this.pushInfo = pushInfo;
	}

	@Override
	public void run() {
		if(pushInfo == null){
			return;
		}
		
		XLog.v("PushMessageManager","canSHowpush:"+PushMessageManager.canShowOpPush()+", isInPushPeriod:"+AppUpdateTimerJob.isInPushPeriod());
		
		if(PushMessageManager.canShowOpPush() && AppUpdateTimerJob.isInPushPeriod()){
			// This result only chooses which list records the push; the notification below is sent
			// in both cases.
			boolean isLocalVersionNewer = NotificationBar.getInstance().isLocalVersionNewer(pushInfo.getActionUrl() == null ? "" : pushInfo.getActionUrl().getUrl());
			
			if (!isLocalVersionNewer) {
				manager.recordPushRecord((int)pushInfo.getId(), "key_push_show_time_list");
			} else {
				manager.recordPushRecord((int)pushInfo.getId(), "key_push_ignore_time_list");
			}
			String key = "key_push_info_id_list";
			String value = AppConfig.getInstance().getString(key, "");
			String[] shownPushInfoIds = (value + (TextUtils.isEmpty(value) ? "" : " ")
					+ this.pushInfo.getId()).split(" ");
			
			List<String> finalList = new ArrayList<String>();
			// Walks newest first, skipping repeated ids and ids that don't parse to a positive
			// value; "3 4 3" keeps 3 and 4 and is rebuilt as "4 3".
			for(int i = shownPushInfoIds.length -1 ; i >= 0; i--){
				String curId = shownPushInfoIds[i];
				if (TextUtil.parseLongValue(curId) <= 0) {
					continue;
				}
				if(!finalList.contains(curId)){
					finalList.add(curId);
				}
				if(finalList.size() >= 5){
					//最大取5个
					break;
				}
			}
			
			StringBuffer newMap = new StringBuffer("");
			for(int i = finalList.size() -1; i >= 0; i-- ){
				newMap.append(" "+finalList.get(i));
			}
			
			// Every id was prefixed with a space, so removing the first space leaves a list such
			// as "4 3".
			AppConfig.getInstance().putValue(key, newMap.toString().replaceFirst(" ", ""));
			
			manager.setPushInfo(this.pushInfo);
			NotificationSender.getInstance().send(115,this.pushInfo);
			XLog.v("PushMessageManager", "id:"+(int)pushInfo.id+", send msg UI_EVENT_PUSH_MESSAGE_NEW");
			AstApp.getInstance().getHandler().sendMessage(AstApp.getInstance().getHandler().obtainMessage(1075));
			return;
		}
	}
}
