package com.tencent.assistant.stat;

import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.update.AppUpdateEngine;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.jce.Reporter;
import com.tencent.assistant.protocol.jce.StatAppInstall;
import com.tencent.assistant.silentinstall.PackageUtils;
import com.tencent.assistant.silentinstall.TaskBean;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Tracks an install from recordInstallStart to recordInstallEnd, keyed by package name plus
 * version code, and sends one framed type-5 item per finished install.
 */
public class StatAppInstallManager extends BaseReporter implements UIEventListener
{
	public static synchronized StatAppInstallManager getInstance()
	{
		if (instance == null)
		{
			instance = new StatAppInstallManager();
		}
		return instance;
	}

	public static StatAppInstallManager instance = null;
	private ConcurrentHashMap installMap = null;
	private LocalApkListenerAdapter localListener = new LocalApkChangeListener(this);

	/**
	 * The map is created before any listener is registered, so callbacks always find it. The local
	 * APK listener is added only when the app is not a system app; otherwise install ends arrive
	 * only through UI events 1023 and 1024.
	 */
	private StatAppInstallManager()
	{
		this.installMap = new ConcurrentHashMap();
		registerListeners();
		if (!PackageUtils.isSystemApp(AstApp.getInstance()))
			LocalResManager.getInstance().addListener(this.localListener);
	}

	/**
	 * Runs on a temporary worker thread rather than the caller's.
	 */
	public void reportDownloadTasks(List paramList, boolean paramBoolean)
	{
		TemporaryThreadManager.get().start(new DownloadTaskReportTask(this, paramList, paramBoolean));
	}

	/**
	 * force true gives opType 0 and false gives 1. type is 1 when a cached local APK exists for
	 * the package, else 0. savePackage is true only for patchMode 1. statInfo must be non-null.
	 */
	public void reportDownloadTask(DownloadInfo paramDownloadInfo, boolean paramBoolean)
	{
		LocalApkInfo localLocalApkInfo = LocalResManager.getInstance().getCachedApkInfo(paramDownloadInfo.packageName);
		getInstance().recordInstallStart(paramDownloadInfo.packageName, paramDownloadInfo.versionCode, paramDownloadInfo.patchMode == 1,
				paramBoolean ? (byte)0 : (byte)1, localLocalApkInfo == null ? (byte)0 : (byte)1, paramDownloadInfo.scene,
				paramDownloadInfo.statInfo.extraInfo, paramDownloadInfo.appId, paramDownloadInfo.appVersionId,
				paramDownloadInfo.statInfo.callerUin, paramDownloadInfo.statInfo.callerVia, paramDownloadInfo.channelId,
				paramDownloadInfo.patchVersion, paramDownloadInfo.statInfo.slotId, paramDownloadInfo.statInfo.abTestData,
				paramDownloadInfo.statInfo.categoryId, paramDownloadInfo.statInfo.recommendId);
	}

	/**
	 * An empty package name records nothing. A repeat start for the same key reuses the stored
	 * record and overwrites its fields.
	 */
	private void recordInstallStart(String paramString1, int paramInt1, boolean paramBoolean, byte paramByte1, byte paramByte2, int paramInt2, String paramString2, long paramLong1, long paramLong2, long paramLong3, String paramString3, String paramString4, int paramInt3, String paramString5, byte[] paramArrayOfByte, long paramLong4, String paramString6)
	{
		if (!TextUtils.isEmpty(paramString1))
		{
			String str = CommonUtil.getKey(paramString1, paramInt1);
			StatAppInstall localStatAppInstall;
			if (this.installMap.containsKey(str))
			{
				localStatAppInstall = (StatAppInstall)this.installMap.get(str);
			}
			else
			{
				localStatAppInstall = new StatAppInstall();
				localStatAppInstall.packageName = paramString1;
				localStatAppInstall.versionCode = paramInt1;
				this.installMap.put(str, localStatAppInstall);
			}
			localStatAppInstall.savePackage = paramBoolean;
			localStatAppInstall.opType = paramByte1;
			localStatAppInstall.type = paramByte2;
			localStatAppInstall.scene = paramInt2;
			localStatAppInstall.extraData = paramString2;
			localStatAppInstall.appId = paramLong1;
			localStatAppInstall.apkId = paramLong2;
			localStatAppInstall.callerUin = paramLong3;
			localStatAppInstall.callerVia = paramString3;
			localStatAppInstall.channelId = paramString4;
			localStatAppInstall.actionFlag = paramInt3;
			localStatAppInstall.slot = paramString5;
			localStatAppInstall.abTestData = paramArrayOfByte;
			localStatAppInstall.categoryId = paramLong4;
			localStatAppInstall.recommendId = paramString6;
			// These override the caller fields from ReportConfig, so the callerVia argument is
			// always replaced. callerUin keeps its argument only when the version name is empty or
			// not numeric.
			localStatAppInstall.callFrom = ReportConfig.getAppKey();
			localStatAppInstall.pushId = ReportConfig.getLastTime();
			localStatAppInstall.callerVia = ReportConfig.getChannelId();
			if (!TextUtils.isEmpty(ReportConfig.getVersionName()))
			{
				try
				{
					localStatAppInstall.callerUin = Long.valueOf(ReportConfig.getVersionName()).longValue();
				}
				catch (Throwable localThrowable)
				{
					localThrowable.printStackTrace();
				}
			}
			// The reporter value is set only for MOBILEQ and WX logins.
			Reporter localReporter = new Reporter();
			AppConst.IdentityType localIdentityType = LoginProxy.getInstance().getIdentityType();
			if (localIdentityType == AppConst.IdentityType.MOBILEQ)
				localReporter.value = String.valueOf(LoginProxy.getInstance().getMobileQUin());
			else if (localIdentityType == AppConst.IdentityType.WX)
				localReporter.value = LoginProxy.getInstance().getWxOpenId();
			localReporter.type = localIdentityType.ordinal();
			localStatAppInstall.reporter = localReporter;
		}
	}

	/**
	 * Sends only when a start was recorded for the key. A record that is kept can be reported
	 * again by a later end for the same key.
	 */
	public void recordInstallEnd(String paramString1, int paramInt, byte paramByte1, byte paramByte2, String paramString2, boolean paramBoolean)
	{
		if (!TextUtils.isEmpty(paramString1))
		{
			String str = CommonUtil.getKey(paramString1, paramInt);
			if (this.installMap.containsKey(str))
			{
				StatAppInstall localStatAppInstall;
				// a successful result with install type 1 keeps the record, every other result removes it
				if (paramBoolean && (paramByte2 == 1) && (paramByte1 == 1))
					localStatAppInstall = (StatAppInstall)this.installMap.get(str);
				else
					localStatAppInstall = (StatAppInstall)this.installMap.remove(str);
				if (localStatAppInstall != null)
				{
					localStatAppInstall.time = System.currentTimeMillis();
					localStatAppInstall.result = paramByte1;
					localStatAppInstall.installType = paramByte2;
					localStatAppInstall.failDesc = paramString2;
					// Signature, manifest hash and app type are added only for result 1 with a
					// cached APK. The manifest hash also needs an update entry for the package.
					if (paramByte1 == 1)
					{
						LocalApkInfo localLocalApkInfo = LocalResManager.getInstance().getCachedApkInfo(paramString1);
						if (localLocalApkInfo != null)
						{
							localStatAppInstall.signatureMd5 = localLocalApkInfo.signature;
							if (AppUpdateEngine.notifyUpdate().getUpdateInfo(paramString1) != null)
								localStatAppInstall.manifestMd5 = localLocalApkInfo.manifestMd5;
							localStatAppInstall.appType = localLocalApkInfo.getAppType();
						}
					}
					sendInstall(localStatAppInstall);
				}
			}
		}
	}

	/**
	 * Uses the same length-prefixed framing as the other reporters.
	 */
	private void sendInstall(StatAppInstall paramStatAppInstall)
	{
		XLog.i("InstallStManager", "installLog:" + paramStatAppInstall);
		byte[] arrayOfByte1 = JceCodec.toBytes(paramStatAppInstall);
		byte[] arrayOfByte2 = CommonUtil.intToBytes(arrayOfByte1.length);
		ByteArrayBuffer localByteArrayBuffer = new ByteArrayBuffer(4 + arrayOfByte1.length);
		localByteArrayBuffer.append(arrayOfByte2, 0, arrayOfByte2.length);
		localByteArrayBuffer.append(arrayOfByte1, 0, arrayOfByte1.length);
		StatManager.getInstance().addReportItem(getType(), localByteArrayBuffer.buffer());
	}

	@Override
	public byte getType()
	{
		return 5;
	}

	@Override
	public void flush()
	{
	}

	/**
	 * Both events carry a TaskBean and end an install with result 0 or 1 respectively.
	 */
	private void registerListeners()
	{
		AstApp.getInstance().getConfig().addUIEventListener(1023, this);
		AstApp.getInstance().getConfig().addUIEventListener(1024, this);
	}

	@Override
	public void handleUIEvent(Message paramMessage)
	{
		switch (paramMessage.what)
		{
		case 1023:
			if ((paramMessage.obj != null) && (paramMessage.obj instanceof TaskBean))
			{
				TaskBean localTaskBean1 = (TaskBean)paramMessage.obj;
				recordInstallEnd(localTaskBean1.packageName, localTaskBean1.versionCode, (byte)0, (byte)1, localTaskBean1.remark, true);
			}
			break;
		// The end is recorded only if a download task matches the bean's signature, and that
		// task's secondary flag is cleared first.
		case 1024:
			if ((paramMessage.obj != null) && (paramMessage.obj instanceof TaskBean))
			{
				TaskBean localTaskBean2 = (TaskBean)paramMessage.obj;
				DownloadInfo localDownloadInfo = DownloadProxy.getInstance().getTask(localTaskBean2.signature);
				if (localDownloadInfo != null)
				{
					localDownloadInfo.clearSecondaryFlag();
					recordInstallEnd(localTaskBean2.packageName, localTaskBean2.versionCode, (byte)1, (byte)1, localTaskBean2.remark, true);
				}
			}
			break;
		default:
			break;
		}
	}

}
