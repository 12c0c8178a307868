/*
 * Uncaught-exception handler installed by CrashHandlerBase. It lets the owner react first, flushes
 * the managers' buffered records, then builds a StatCrash from the stack trace plus build and
 * login details. The crash is stored in the report database under the owner's type. Dev builds
 * also write a device report file and pass the crash to the previously installed handler. The
 * method then ends the process through CrashHandlerBase.exitApp.
 */
package com.tencent.assistant.stat;

import android.os.Build;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.Global;
import com.tencent.assistant.db.table.ReportDatabase;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.protocol.jce.StatCrash;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.XLog;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	final CrashHandlerBase owner;
	/**
	 * Captured at construction, so it holds whatever handler was the default before
	 * installCrashHandler replaced it.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	public CrashHandler(CrashHandlerBase owner) {
		this.owner = owner;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		owner.onCrash(thread, ex);

		String errLog = null;
		boolean flag = false;
		String errorInfo = ex.getLocalizedMessage();
		// The ignore flag only marks the record; the crash is still stored and the app still
		// exits.
		if (isIgnoredError(errorInfo)) {
			flag = true;
		}
		// Flushing before the crash record is built gives reporters with buffered data a chance to
		// persist it before the process dies.
		StatManager.getInstance().flushManagers();

		Writer stringWriter = null;
		PrintWriter printWriter = null;
		try {
			stringWriter = new StringWriter();
			printWriter = new PrintWriter(stringWriter);
			ex.printStackTrace(printWriter);
			errLog = stringWriter.toString();
			StatCrash crash = new StatCrash();
			int archInt = DeviceUtils.getSupportArchitecture();
			crash.architecture = archInt;
			crash.content = errLog.getBytes();
			crash.time = System.currentTimeMillis();
			crash.reserved = 0L;
			crash.qua = Global.getQuaHeader();
			String keyParam = "";
			if (AstApp.getBaseActivity() != null) {
				keyParam = AstApp.getBaseActivity().getClass().getSimpleName();
			}
			if (Global.isDevBuild()) {
				String buildNo = Global.getBuildNo();
				// A build number of "0000" is tagged "dev" with the "DE" prefix. Any other dev
				// build is tagged "dailybuild" and carries its build number and a build id.
				if (buildNo.equals("0000")) {
					crash.version = "dev";
					crash.extraInfo = ("DE," + keyParam);
				} else {
					crash.version = "dailybuild";
					crash.extraInfo = (buildNo + "," + keyParam);
					crash.buildId = Global.getRdmUuid();
				}
				XLog.v("CustomExceptionHandler", "exception:" + errLog);
			} else {
				crash.version = Global.getVersionNameWithBuild();

				// extraInfo joins identity and activity name, for example
				// "wx:<openid>--MainActivity" or "qq:<uin>--MainActivity". When neither login type
				// applies, it uses the channel id.
				StringBuffer userInfo = new StringBuffer();
				IdentityType identityType = LoginProxy.getInstance().getIdentityType();
				if (identityType == IdentityType.WX)
					userInfo.append("wx:").append(
							LoginProxy.getInstance().getWxOpenId());
				else
					userInfo = identityType == IdentityType.MOBILEQ ? userInfo
							.append("qq:").append(
									LoginProxy.getInstance().getMobileQUin())
							: userInfo.append(Global.getChannelId());
				userInfo.append("--").append(
						keyParam == null ? "" : keyParam);
				crash.extraInfo = userInfo.toString();
				crash.buildId = Global.getDexCrc();
			}

			// Stored as a byte: 1 when isIgnoredError matched the message, otherwise 0.
			crash.ignored = (byte) (flag ? 1 : 0);
			ReportDatabase.getInstance().insert(this.owner.getType(),
					JceUtils.jceObj2Bytes(crash));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stringWriter != null) {
				try {
					stringWriter.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			if (printWriter != null)
				printWriter.close();
		}

		// Only dev builds chain to the previous default handler, and they do so before exitApp.
		// Other builds go straight to exitApp.
		if (Global.isDevBuild()) {
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

			StringBuffer report = new StringBuffer();
			report.append("MODEL:" + Build.MODEL + "\r\n");
			report.append("PRODUCT:" + Build.PRODUCT + "\r\n");
			report.append("DEVICE:" + Build.DEVICE + "\r\n");
			report.append("DISPLAY:" + Build.DISPLAY + "\r\n");
			report.append("CURRENT_VERSION:" + Global.getBuildInfo()
					+ "\r\n");
			report.append(errLog);
			// The file name embeds the current time formatted as yyyyMMddHHmmss, giving at most
			// one distinct file per second.
			String fileName = "Exception-" + df.format(date) + ".txt";
			XLog.f(report.toString(), fileName, true);
			this.defaultHandler.uncaughtException(thread, ex);
		}
		CrashHandlerBase.exitApp();
	}

	// Known system or framework errors that are flagged as ignorable in the report.
	private boolean isIgnoredError(String errorInfo) {
		if (errorInfo == null) {
			return false;
		}
		if ((errorInfo.contains("Could not get input device information"))
				|| (errorInfo
						.contains("android.app.ANRAppManager.dumpMessageHistory"))
				|| (errorInfo.contains("Method name may not be null"))
				|| (errorInfo.contains("memory exhausted"))
				|| (errorInfo
						.contains("Bad notification posted from package com.tencent.android.qqdownloader: Coulding create icon"))
				|| (errorInfo.contains("AssetManager.finalize"))
				|| (errorInfo
						.contains("com.android.internal.os.BinderInternal$GcWatcher"))
				|| (errorInfo
						.contains("android.content.res.Resources$NotFoundException"))
				|| (errorInfo.contains("android.os.BinderProxy.finalize()"))
				|| (errorInfo.contains("eglConfig not initialized"))
				|| (errorInfo
						.contains("com.tencent.android.receive.NotificationReceiver"))
				|| (errorInfo.contains("Binary XML file line"))
				|| (errorInfo.contains("[generic"))) {
			return true;
		}
		return false;
	}
}
