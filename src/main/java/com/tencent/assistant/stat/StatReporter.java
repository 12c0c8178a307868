/*
 * Builds and reports user actions as report type 6. buildAction fills a StatUserAction from the
 * scene fields, login identity, ReportConfig values and a parameter map. Immediate calls send the
 * action length-prefixed to StatManager. Delayed calls post a task to the LogHandler thread that
 * either sends the action (dev builds) or queues it in actions, which flushActions writes to
 * ReportDatabase in one batch.
 */
package com.tencent.assistant.stat;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.db.table.ReportDatabase;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.jce.Reporter;
import com.tencent.assistant.protocol.jce.StatUserAction;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.JceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

public class StatReporter extends BaseReporter
{
	public static synchronized StatReporter getInstance()
	{
		if (instance == null)
		{
			instance = new StatReporter();
		}
		return instance;
	}

	public static StatReporter instance = null;
	/**
	 * Shared with the report tasks, which add to it and flush it first once it holds ten or more
	 * entries; it is synchronized because those tasks and flush callers may run on different
	 * threads.
	 */
	List actions = Collections.synchronizedList(new ArrayList());
	private Handler handler = null;

	private StatReporter()
	{
		handler = HandlerUtils.getHandler("LogHandler");
	}

	@Override
	public byte getType()
	{
		return 6;
	}

	@Override
	public void flush()
	{
		flushActions();
	}

	/**
	 * Maps an app state to its action code, so UPDATE gives 905; PAUSED and FAIL share 1201, and
	 * null or any unlisted state gives -1.
	 */
	public int toActionCode(AppConst.AppState state)
	{
		int i = -1;
		if (state != null)
		{
			switch (state)
			{
			case DOWNLOAD:
				i = 900;
				break;
			case UPDATE:
				i = 905;
				break;
			case DOWNLOADED:
				i = 305;
				break;
			case INSTALLED:
				i = 500;
				break;
			case PAUSED:
			case FAIL:
				i = 1201;
				break;
			case DOWNLOADING:
				i = 1202;
				break;
			case UNINSTALLING:
				i = 1001;
				break;
			default:
				break;
			}
		}
		return i;
	}

	/**
	 * Building is deferred 50 ms onto the LogHandler thread, so the action's time is taken when
	 * the task runs, not at this call.
	 */
	public void reportDelayed(int scene, int sourceScene, String slot, int action, byte mode, Map params)
	{
		this.handler.postDelayed(new SceneReportTask(this, scene, sourceScene, slot, action, params, mode), 50L);
	}

	public void reportDelayedWithBytes(int scene, int sourceScene, String slot, int action, byte mode, Map params, byte[] otherData)
	{
		this.handler.postDelayed(new ActionReportTask(this, scene, sourceScene, slot, action, mode, params, otherData), 50L);
	}

	/**
	 * Sends at once with mode 2 and bypasses the queue; extraData, advId and advType travel
	 * through the parameter map that buildAction reads.
	 */
	public void reportAdvAction(int scene, int sourceScene, String slot, int action, long pushId, String extraData, byte[] otherData, String advType, String advId)
	{
		HashMap params = new HashMap();
		params.put("tma_st_extradata", extraData);
		params.put("tma_adv_id", advId);
		params.put("tma_adv_type", advType);
		StatUserAction userAction = buildAction(scene, sourceScene, slot, action, (byte)2, params, otherData);
		userAction.pushId = pushId;
		sendAction(userAction);
	}

	public void reportAction(int scene, int sourceScene, String slot, int action, long pushId, String extraData, byte[] otherData)
	{
		HashMap params = new HashMap();
		params.put("tma_st_extradata", extraData);
		StatUserAction userAction = buildAction(scene, sourceScene, slot, action, (byte)2, params, otherData);
		userAction.pushId = pushId;
		sendAction(userAction);
	}

	void sendAction(StatUserAction userAction)
	{
		byte[] body = JceCodec.toBytes(userAction);
		byte[] lengthPrefix = CommonUtil.intToBytes(body.length);
		ByteArrayBuffer buffer = new ByteArrayBuffer(4 + body.length);
		buffer.append(lengthPrefix, 0, lengthPrefix.length);
		buffer.append(body, 0, body.length);
		StatManager.getInstance().addReportItem(getType(), buffer.buffer());
	}

	/**
	 * All queued actions are encoded and inserted as one batch. The list is cleared only if the
	 * insert reports success; otherwise the actions stay queued for the next flush.
	 */
	final void flushActions()
	{
		ArrayList encoded = new ArrayList();
		for (StatUserAction userAction : (List<StatUserAction>) this.actions)
		{
			encoded.add(JceUtils.jceObj2Bytes(userAction));
		}
		if (ReportDatabase.getInstance().insert(getType(), encoded))
		{
			this.actions.clear();
		}
	}

	public StatUserAction buildAction(int scene, int sourceScene, String slot, int action, byte mode, Map params, byte[] otherData)
	{
		StatUserAction userAction = new StatUserAction();
		userAction.scene = scene;
		userAction.sourceScene = sourceScene;
		userAction.slot = slot;
		userAction.action = action;
		userAction.type = mode;
		userAction.time = System.currentTimeMillis();
		Reporter reporter = new Reporter();
		// The reporter value holds the mobile QQ uin or the WeChat open id; COOLME and other types
		// leave it unset, and type is the enum ordinal.
		AppConst.IdentityType identityType = (LoginProxy.getInstance()).getIdentityType();
		if (identityType == AppConst.IdentityType.MOBILEQ)
		{
			Object uin = LoginProxy.getInstance().getMobileQUin();
			reporter.value = String.valueOf(uin);
		}else if(identityType == AppConst.IdentityType.WX)
		{
			reporter.value = LoginProxy.getInstance().getWxOpenId();
		}else if(identityType == AppConst.IdentityType.COOLME)
		{
		}
		reporter.type = identityType.ordinal();
		userAction.reporter = reporter;
		try
		{
			// callerUin comes from the version name when that parses as a long; a failed parse is
			// printed and leaves the default.
			if (!TextUtils.isEmpty(ReportConfig.getVersionName()))
				userAction.callerUin = Long.valueOf(ReportConfig.getVersionName());
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		userAction.callerVia = ReportConfig.getChannelId();
		// With a null map, none of the parameter-based fields or otherData are set, even for mode
		// 2 with bytes.
		if (params != null)
		{
			userAction.extraData = ((String)params.get("tma_st_extradata"));
			userAction.cfr = ((String)params.get("tma_st_cfr"));
			try
			{
				if (!TextUtils.isEmpty((CharSequence)params.get("tma_st_appid")))
					userAction.appId = Long.valueOf((String)params.get("tma_st_appid"));
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
			if (!TextUtils.isEmpty((CharSequence)params.get("tma_adv_type")))
			{
				try
				{
					userAction.advType = ((String)params.get("tma_adv_type"));
				}
				catch (Exception e)
				{
				}
			}
			if (!TextUtils.isEmpty((CharSequence)params.get("tma_adv_id")))
			{
				try
				{
					userAction.advId = ((String)params.get("tma_adv_id"));
				}
				catch (Exception e)
				{
				}
			}
			// Mode 1 takes otherData from the tma_st_other_extradata string in params, using the
			// platform charset. Mode 2 uses the passed bytes, and other modes set none.
			if (mode == 1)
			{
				String otherExtraData = (String)params.get("tma_st_other_extradata");
				if (!TextUtils.isEmpty(otherExtraData))
					userAction.otherData = otherExtraData.getBytes();
			}
			else if ((mode == 2) && (otherData != null))
			{
				userAction.otherData = otherData;
			}
		}
		return userAction;
	}
}
