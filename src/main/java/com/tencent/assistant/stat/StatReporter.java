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

/**
 * Collects user-action records. In non-dev builds they are buffered in actions and written to the
 * report database by flushActions. In dev builds each one is framed and handed to StatManager at
 * once.
 */
public class StatReporter extends BaseReporter
{
	/**
	 * Lazily creates the single instance; synchronized so concurrent first calls build only one.
	 */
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
	 * Wrapped in a synchronized list so that single add, size and clear calls from the handler
	 * tasks are atomic.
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
	 * Maps an app state to an action code. A null or unlisted state gives -1, and PAUSED and FAIL
	 * share 1201.
	 */
	public int toActionCode(AppConst.AppState paramAppState)
	{
		int i = -1;
		if (paramAppState != null)
		{
			switch (paramAppState)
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
	 * Builds and queues the action on the handler about 50 ms later, so the caller does no
	 * encoding. No extra bytes are passed, so mode 2 ends up with no otherData.
	 */
	public void reportDelayed(int paramInt1, int paramInt2, String paramString, int paramInt3, byte paramByte, Map paramMap)
	{
		this.handler.postDelayed(new SceneReportTask(this, paramInt1, paramInt2, paramString, paramInt3, paramMap, paramByte), 50L);
	}

	/**
	 * Same 50 ms delay, but the bytes become otherData when mode is 2.
	 */
	public void reportDelayedWithBytes(int paramInt1, int paramInt2, String paramString, int paramInt3, byte paramByte, Map paramMap, byte[] paramArrayOfByte)
	{
		this.handler.postDelayed(new ActionReportTask(this, paramInt1, paramInt2, paramString, paramInt3, paramByte, paramMap, paramArrayOfByte), 50L);
	}

	/**
	 * Sends at once as type 2, skipping both the buffer and the dev-build check. The ad fields
	 * travel in the map only so buildAction copies them, and empty ones are skipped there.
	 */
	public void reportAdvAction(int paramInt1, int paramInt2, String paramString1, int paramInt3, long paramLong, String paramString2, byte[] paramArrayOfByte, String paramString3, String paramString4)
	{
		HashMap localHashMap = new HashMap();
		localHashMap.put("tma_st_extradata", paramString2);
		localHashMap.put("tma_adv_id", paramString4);
		localHashMap.put("tma_adv_type", paramString3);
		StatUserAction localStatUserAction = buildAction(paramInt1, paramInt2, paramString1, paramInt3, (byte)2, localHashMap, paramArrayOfByte);
		localStatUserAction.pushId = paramLong;
		sendAction(localStatUserAction);
	}

	/**
	 * Same as reportAdvAction without the ad fields.
	 */
	public void reportAction(int paramInt1, int paramInt2, String paramString1, int paramInt3, long paramLong, String paramString2, byte[] paramArrayOfByte)
	{
		HashMap localHashMap = new HashMap();
		localHashMap.put("tma_st_extradata", paramString2);
		StatUserAction localStatUserAction = buildAction(paramInt1, paramInt2, paramString1, paramInt3, (byte)2, localHashMap, paramArrayOfByte);
		localStatUserAction.pushId = paramLong;
		sendAction(localStatUserAction);
	}

	/**
	 * The frame is a 4-byte length prefix followed by the JCE body, so a 120-byte body yields a
	 * 124-byte item.
	 */
	void sendAction(StatUserAction paramStatUserAction)
	{
		byte[] arrayOfByte1 = JceCodec.toBytes(paramStatUserAction);
		byte[] arrayOfByte2 = CommonUtil.intToBytes(arrayOfByte1.length);
		ByteArrayBuffer localByteArrayBuffer = new ByteArrayBuffer(4 + arrayOfByte1.length);
		localByteArrayBuffer.append(arrayOfByte2, 0, arrayOfByte2.length);
		localByteArrayBuffer.append(arrayOfByte1, 0, arrayOfByte1.length);
		StatManager.getInstance().addReportItem(getType(), localByteArrayBuffer.buffer());
	}

	/**
	 * Clears the buffer only when the database save reports success, so a failed save keeps the
	 * actions for the next flush.
	 */
	final void flushActions()
	{
		ArrayList localArrayList = new ArrayList();
		for (StatUserAction localStatUserAction : (List<StatUserAction>) this.actions)
		{
			localArrayList.add(JceUtils.jceObj2Bytes(localStatUserAction));
		}
		if (ReportDatabase.getInstance().insert(getType(), localArrayList))
		{
			this.actions.clear();
		}
	}

	/**
	 * Fills a StatUserAction from the arguments, the logged-in identity and ReportConfig. The
	 * reporter value stays unset for identities other than MOBILEQ and WX. The reporter type is
	 * the enum ordinal, so reordering that enum changes the reported values.
	 */
	public StatUserAction buildAction(int paramInt1, int paramInt2, String paramString, int paramInt3, byte paramByte, Map paramMap, byte[] paramArrayOfByte)
	{
		StatUserAction localStatUserAction = new StatUserAction();
		localStatUserAction.scene = paramInt1;
		localStatUserAction.sourceScene = paramInt2;
		localStatUserAction.slot = paramString;
		localStatUserAction.action = paramInt3;
		localStatUserAction.type = paramByte;
		localStatUserAction.time = System.currentTimeMillis();
		Reporter localReporter = new Reporter();
		AppConst.IdentityType localIdentityType = (LoginProxy.getInstance()).getIdentityType();
		if (localIdentityType == AppConst.IdentityType.MOBILEQ)
		{
			Object localObject = LoginProxy.getInstance().getMobileQUin();
			localReporter.value = String.valueOf(localObject);
		}else if(localIdentityType == AppConst.IdentityType.WX)
		{
			localReporter.value = LoginProxy.getInstance().getWxOpenId();
		}else if(localIdentityType == AppConst.IdentityType.COOLME)
		{
		}
		localReporter.type = localIdentityType.ordinal();
		localStatUserAction.reporter = localReporter;
		try
		{
			// The version name is parsed as a number for callerUin. A non-numeric value is logged
			// and leaves the field unset.
			if (!TextUtils.isEmpty(ReportConfig.getVersionName()))
				localStatUserAction.callerUin = Long.valueOf(ReportConfig.getVersionName());
		}
		catch (Throwable localThrowable1)
		{
			localThrowable1.printStackTrace();
		}
		localStatUserAction.callerVia = ReportConfig.getChannelId();
		if (paramMap != null)
		{
			localStatUserAction.extraData = ((String)paramMap.get("tma_st_extradata"));
			localStatUserAction.cfr = ((String)paramMap.get("tma_st_cfr"));
			try
			{
				// A non-numeric appid is logged and ignored in the same way.
				if (!TextUtils.isEmpty((CharSequence)paramMap.get("tma_st_appid")))
					localStatUserAction.appId = Long.valueOf((String)paramMap.get("tma_st_appid"));
			}
			catch (Throwable localThrowable2)
			{
				localThrowable2.printStackTrace();
			}
			if (!TextUtils.isEmpty((CharSequence)paramMap.get("tma_adv_type")))
			{
				try
				{
					localStatUserAction.advType = ((String)paramMap.get("tma_adv_type"));
				}
				catch (Exception localException2)
				{
				}
			}
			if (!TextUtils.isEmpty((CharSequence)paramMap.get("tma_adv_id")))
			{
				try
				{
					localStatUserAction.advId = ((String)paramMap.get("tma_adv_id"));
				}
				catch (Exception localException1)
				{
				}
			}
			// Mode 1 takes otherData from the map string in the platform default charset, mode 2
			// uses the bytes argument, and other modes set none. This is only reached with a
			// non-null map.
			if (paramByte == 1)
			{
				String str = (String)paramMap.get("tma_st_other_extradata");
				if (!TextUtils.isEmpty(str))
					localStatUserAction.otherData = str.getBytes();
			}
			else if ((paramByte == 2) && (paramArrayOfByte != null))
			{
				localStatUserAction.otherData = paramArrayOfByte;
			}
		}
		return localStatUserAction;
	}
}
