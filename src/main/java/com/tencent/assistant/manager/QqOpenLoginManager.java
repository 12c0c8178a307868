/*
 * Singleton that links a mobile QQ login to the app's handler messages. loginWithQQ starts the
 * login through LoginProxy and returns a new sequence number kept in pendingSeq. After
 * registerUIEventHandlers has subscribed this object, handleUIEvent turns the mobile QQ engine's
 * login results into messages 1057, 1058 or 1059 tagged with that number. Verify tasks tracked in
 * the inherited tasksById map are reported as 1060 on success, or retried and finally reported as
 * 1061 on error.
 */
package com.tencent.assistant.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.model.VerifyInfoHolder;

public class QqOpenLoginManager extends BaseTaskManager implements UIEventListener {

	private static QqOpenLoginManager instance;
	/**
	 * -1 means no login is waiting for a result; loginWithQQ sets it and handleUIEvent resets it
	 * after the first matching event.
	 */
	private int pendingSeq = -1;
	/**
	 * Resolved through AstApp when the class is initialised.
	 */
	public static String qqOpenAppId = AstApp.getInstance().getString(R.string.channel_qqopen_app_id);
	public static String openIdKey = "openid";
	public static String accessTokenKey = "access_token";
	public static String seqKey = "seq";

	private QqOpenLoginManager(){}
	
	public static QqOpenLoginManager getInstance(){
		if(instance == null){
			instance = new QqOpenLoginManager();
		}
		return instance;
	}
	
	public void registerUIEventHandlers(){
		AstApp.getInstance().getConfig().addUIEventListener(1087, this);
		AstApp.getInstance().getConfig().addUIEventListener(1088, this);
		AstApp.getInstance().getConfig().addUIEventListener(1089, this);
	}
	/**
	 * MobileQ登陆接口，返回seq
	 */
	public int loginWithQQ(Activity ctx){
		Bundle bundle = new Bundle();
		bundle.putInt("login_type", 5);
		LoginProxy.getInstance().login(AppConst.IdentityType.MOBILEQ, bundle);
		// The sequence number is taken after the login call, and the Activity argument is not
		// used.
		pendingSeq = nextTaskId();
		return pendingSeq;
	}

	@Override
	protected void onTaskSuccess(int seq, int taskId, int retCode) {
		// Looks the holder up by seq, but the posted message carries holder.taskId in arg2, not
		// seq.
		VerifyInfoHolder holder = (VerifyInfoHolder) tasksById.remove(seq);
		if (holder != null) {
			Message msg = AstApp.getInstance().getHandler().obtainMessage();
			msg.what = 1060;
			msg.arg1 = retCode;
			msg.arg2 = holder.taskId;
			msg.obj = holder;
			
	    	AstApp.getInstance().getHandler().sendMessage(msg);
		}
	}

	@Override
	protected void onTaskError(int taskId, int errorCode) {
		VerifyInfoHolder holder = (VerifyInfoHolder) tasksById.remove(taskId);
		if (holder != null) {
			// Retries while retryCount is at most 3, re-keying the holder under the new request id
			// so the next callback finds it; past that limit, message 1061 reports the failure.
			if(holder.retryCount <= 3 && holder.verifyInfo != null){
				int newId = dataModel.requestVerify(holder.verifyInfo);
				holder.retryCount++;
				tasksById.put(newId, holder);
			}else{
				Message msg = AstApp.getInstance().getHandler().obtainMessage();
				msg.what = 1061;
				msg.obj = holder;
				msg.arg2 = holder.taskId;
				
				AstApp.getInstance().getHandler().sendMessage(msg);
			}
		}
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch(msg.what){
			case 1087:
				// Only mobile QQ engine events during a pending login are forwarded, and resetting
				// pendingSeq afterwards drops any second result for the same login.
				if(msg.arg1 == AppConst.LoginEgnineType.ENGINE_MOBILE_QQ.ordinal() && this.pendingSeq != -1){
					Message qqMsg = AstApp.getInstance().getHandler().obtainMessage();
					qqMsg.what = 1057;
					LoginProxy.getInstance().getIdentity();
					Bundle bundle = new Bundle();
					bundle.putString("qqNumber", "" + LoginProxy.getInstance().getMobileQUin());
					qqMsg.obj = bundle;
					qqMsg.arg2 = this.pendingSeq;
					AstApp.getInstance().getHandler().sendMessage(qqMsg);
					this.pendingSeq = -1;
				}
				break;
			case 1089:
				if(msg.arg1 == AppConst.LoginEgnineType.ENGINE_MOBILE_QQ.ordinal() && this.pendingSeq != -1){
					Message qqMsg = AstApp.getInstance().getHandler().obtainMessage();
					qqMsg.what = 1059;
					qqMsg.arg2 = this.pendingSeq;
					AstApp.getInstance().getHandler().sendMessage(qqMsg);
					this.pendingSeq = -1;
				}
				break;
			case 1088:
				if(msg.arg1 == AppConst.LoginEgnineType.ENGINE_MOBILE_QQ.ordinal() && this.pendingSeq != -1){
					Message qqMsg = AstApp.getInstance().getHandler().obtainMessage();
					qqMsg.what = 1058;
					qqMsg.arg2 = this.pendingSeq;
					AstApp.getInstance().getHandler().sendMessage(qqMsg);
					this.pendingSeq = -1;
				}
				break;
		}
	}

}
