/*
 * Tracks app installs from download to outcome and reports them as report type 5. Download tasks
 * open or refresh a StatAppInstall record, keyed by package and version, in a concurrent map.
 * Silent-install events 1023 and 1024 and local APK state changes close the record through
 * recordInstallEnd, which fills in the result fields and sends the record length-prefixed to
 * StatManager. An end with no stored record sends nothing.
 */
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

public class StatAppInstallManager extends BaseReporter implements UIEventListener
{
	/**
	 * Creates the single instance lazily under the class lock; the constructor registers the
	 * listeners, so they are attached on the first call.
	 */
	public static synchronized StatAppInstallManager getInstance()
	{
		if (instance == null)
		{
			instance = new StatAppInstallManager();
		}
		return instance;
	}

	public static StatAppInstallManager instance = null;
	/**
	 * Open install records keyed by CommonUtil.getKey(packageName, versionCode); a report thread
	 * and the event callbacks may both reach it, hence the concurrent map.
	 */
	private ConcurrentHashMap installMap = null;
	private LocalApkListenerAdapter localListener = new LocalApkChangeListener(this);

	private StatAppInstallManager()
	{
		this.installMap = new ConcurrentHashMap();
		registerListeners();
		// When the app is a system app, no local APK listener is added, so only the silent-install
		// events close records.
		if (!PackageUtils.isSystemApp(AstApp.getInstance()))
			LocalResManager.getInstance().addListener(this.localListener);
	}

	public void reportDownloadTasks(List tasks, boolean force)
	{
		TemporaryThreadManager.get().start(new DownloadTaskReportTask(this, tasks, force));
	}

	public void reportDownloadTask(DownloadInfo info, boolean force)
	{
		// Maps download fields onto the record: patchMode 1 sets savePackage, force gives opType 0
		// (else 1), and a cached local APK gives type 1 (else 0).
		LocalApkInfo cachedApk = LocalResManager.getInstance().getCachedApkInfo(info.packageName);
		getInstance().recordInstallStart(info.packageName, info.versionCode, info.patchMode == 1,
				force ? (byte)0 : (byte)1, cachedApk == null ? (byte)0 : (byte)1, info.scene,
				info.statInfo.extraInfo, info.appId, info.appVersionId,
				info.statInfo.callerUin, info.statInfo.callerVia, info.channelId,
				info.patchVersion, info.statInfo.slotId, info.statInfo.abTestData,
				info.statInfo.categoryId, info.statInfo.recommendId);
	}

	private void recordInstallStart(String packageName, int versionCode, boolean savePackage, byte opType, byte type, int scene, String extraData, long appId, long apkId, long callerUin, String callerVia, String channelId, int actionFlag, String slot, byte[] abTestData, long categoryId, String recommendId)
	{
		if (!TextUtils.isEmpty(packageName))
		{
			// A second call for the same package and version reuses the stored record and
			// overwrites its fields, so the last start wins.
			String key = CommonUtil.getKey(packageName, versionCode);
			StatAppInstall record;
			if (this.installMap.containsKey(key))
			{
				record = (StatAppInstall)this.installMap.get(key);
			}
			else
			{
				record = new StatAppInstall();
				record.packageName = packageName;
				record.versionCode = versionCode;
				this.installMap.put(key, record);
			}
			record.savePackage = savePackage;
			record.opType = opType;
			record.type = type;
			record.scene = scene;
			record.extraData = extraData;
			record.appId = appId;
			record.apkId = apkId;
			record.callerUin = callerUin;
			record.callerVia = callerVia;
			record.channelId = channelId;
			record.actionFlag = actionFlag;
			record.slot = slot;
			record.abTestData = abTestData;
			record.categoryId = categoryId;
			record.recommendId = recommendId;
			// These ReportConfig values overwrite what was passed in: callerVia becomes the
			// channel id. Below, callerUin becomes the version name when that parses as a long, so
			// "42" gives 42; a non-numeric name leaves the passed callerUin.
			record.callFrom = ReportConfig.getAppKey();
			record.pushId = ReportConfig.getLastTime();
			record.callerVia = ReportConfig.getChannelId();
			if (!TextUtils.isEmpty(ReportConfig.getVersionName()))
			{
				try
				{
					record.callerUin = Long.valueOf(ReportConfig.getVersionName()).longValue();
				}
				catch (Throwable t)
				{
					t.printStackTrace();
				}
			}
			Reporter reporter = new Reporter();
			AppConst.IdentityType identityType = LoginProxy.getInstance().getIdentityType();
			// The reporter value is the mobile QQ uin or the WeChat open id; other identity types
			// leave it unset, and type is the enum ordinal.
			if (identityType == AppConst.IdentityType.MOBILEQ)
				reporter.value = String.valueOf(LoginProxy.getInstance().getMobileQUin());
			else if (identityType == AppConst.IdentityType.WX)
				reporter.value = LoginProxy.getInstance().getWxOpenId();
			reporter.type = identityType.ordinal();
			record.reporter = reporter;
		}
	}

	/**
	 * Sends only if a record was opened for this package and version. The record is sent whether
	 * it is kept or removed, so a kept record can be sent again by a later end.
	 */
	public void recordInstallEnd(String packageName, int versionCode, byte result, byte installType, String failDesc, boolean allowKeep)
	{
		if (!TextUtils.isEmpty(packageName))
		{
			String key = CommonUtil.getKey(packageName, versionCode);
			if (this.installMap.containsKey(key))
			{
				StatAppInstall record;
				// a successful result with install type 1 keeps the record, every other result removes it
				if (allowKeep && (installType == 1) && (result == 1))
					record = (StatAppInstall)this.installMap.get(key);
				else
					record = (StatAppInstall)this.installMap.remove(key);
				if (record != null)
				{
					record.time = System.currentTimeMillis();
					record.result = result;
					record.installType = installType;
					record.failDesc = failDesc;
					// Only a success (result 1) adds the signature, the app type and, when the
					// update engine knows the package, the manifest MD5 from the cached APK.
					if (result == 1)
					{
						LocalApkInfo apkInfo = LocalResManager.getInstance().getCachedApkInfo(packageName);
						if (apkInfo != null)
						{
							record.signatureMd5 = apkInfo.signature;
							if (AppUpdateEngine.notifyUpdate().getUpdateInfo(packageName) != null)
								record.manifestMd5 = apkInfo.manifestMd5;
							record.appType = apkInfo.getAppType();
						}
					}
					sendInstall(record);
				}
			}
		}
	}

	/**
	 * Frames the record as a CommonUtil.intToBytes length prefix followed by the Jce body; a
	 * 120-byte body gives a buffer sized 124.
	 */
	private void sendInstall(StatAppInstall record)
	{
		XLog.i("InstallStManager", "installLog:" + record);
		byte[] body = JceCodec.toBytes(record);
		byte[] lengthPrefix = CommonUtil.intToBytes(body.length);
		ByteArrayBuffer buffer = new ByteArrayBuffer(4 + body.length);
		buffer.append(lengthPrefix, 0, lengthPrefix.length);
		buffer.append(body, 0, body.length);
		StatManager.getInstance().addReportItem(getType(), buffer.buffer());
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

	private void registerListeners()
	{
		AstApp.getInstance().getConfig().addUIEventListener(1023, this);
		AstApp.getInstance().getConfig().addUIEventListener(1024, this);
	}

	@Override
	public void handleUIEvent(Message msg)
	{
		// 1023 ends with result 0, which removes the record. 1024 ends with result 1 and type 1,
		// which keeps it, and only when a download task exists for the bean's signature.
		switch (msg.what)
		{
		case 1023:
			if ((msg.obj != null) && (msg.obj instanceof TaskBean))
			{
				TaskBean bean = (TaskBean)msg.obj;
				recordInstallEnd(bean.packageName, bean.versionCode, (byte)0, (byte)1, bean.remark, true);
			}
			break;
		case 1024:
			if ((msg.obj != null) && (msg.obj instanceof TaskBean))
			{
				TaskBean bean = (TaskBean)msg.obj;
				DownloadInfo task = DownloadProxy.getInstance().getTask(bean.signature);
				if (task != null)
				{
					task.clearSecondaryFlag();
					recordInstallEnd(bean.packageName, bean.versionCode, (byte)1, (byte)1, bean.remark, true);
				}
			}
			break;
		default:
			break;
		}
	}

}
