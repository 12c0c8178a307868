/*
 * Builds and queues a report of the installed apps no more often than the interval set in
 * ChannelSettings. checkAndReport needs a network. If the local APK list is not loaded yet, it
 * registers a listener that later calls reportInstalledApps; otherwise it reports at once. The
 * report encodes each app's name, package, built-in flag, version and APK modified time into a
 * StatOtherAppList, prefixes it with its length, and queues it with StatManager. Only then is the
 * report time stored.
 */
package qd.tencent.assistant.stat;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalApkListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.jce.StatOtherApp;
import com.tencent.assistant.protocol.jce.StatOtherAppList;
import com.tencent.assistant.stat.BaseReporter;
import com.tencent.assistant.stat.StatManager;
import com.tencent.assistant.utils.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

import app.tencent.assistant.ChannelSettings;
import qd.tencent.assistant.util.DeviceUtil;

/**
 * 客户端安装列表上报
 * 
 */
public class InstalledAppReporter extends BaseReporter {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static InstalledAppReporter instance = null;

	public static InstalledAppReporter getInstance() {
		if (instance == null) {
			instance = new InstalledAppReporter();
		}
		return instance;
	}

	private InstalledAppReporter() {
	}

	/**
	 * Every registration in checkAndReport passes this same listener object.
	 */
	private LocalApkListener listener = new InstalledAppListener(this);

	@Override
	public byte getType() {
		// 安装列表的上报类型
		return 65;
	}

	@Override
	public void flush() {

	}

	/**
	 * Returns the installed APK's last-modified time in milliseconds, as File.lastModified gives
	 * it. It returns 0 when there is no app instance, the package is not found, or any lookup
	 * throws.
	 */
	private long getApkModifiedTime(String packageName) {
		if (AstApp.getInstance() == null)
			return 0;
		PackageManager packageManager = AstApp.getInstance()
				.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					packageName, PackageManager.GET_SIGNATURES);
			if (packageInfo != null) {
				File apkFile = new File(packageInfo.applicationInfo.sourceDir);
				if (apkFile != null) {
					return apkFile.lastModified();
				}
			}
		} catch (Exception e) {
			return 0;
		}
		return 0;
	}

	/**
	 * 外部调用此方法判断是否要上报应用列表
	 */
	public void checkAndReport() {
		if (!NetworkUtils.isNetworkAvailable())
			return;

		List<LocalApkInfo> localApkList = LocalResManager.getInstance()
				.getAllApkInfos();
		if (localApkList == null) {
			LocalResManager.getInstance().addListener(listener);
		} else {
			reportInstalledApps();
		}
	}

	final void reportInstalledApps() {
		// Checked again because this also runs later from the listener, which calls it directly.
		if (!NetworkUtils.isNetworkAvailable())
			return;
		List<LocalApkInfo> localApkList = LocalResManager.getInstance()
				.getAllApkInfos();
		// An empty or missing list reports nothing and leaves the stored time alone, so the next
		// call tries again.
		if (localApkList == null || localApkList.size() == 0) {
			return;
		}

		// A stored time of 0 marks the first report, which gives reportType 1; all later reports
		// use 2.
		boolean isfirstReport = ChannelSettings.getLastReportUserAppTime() == 0;

		// Both times are in seconds. With last 1000, now 4600 and an interval of 3600, the
		// difference 3600 is enough to report. The absolute value also lets a clock that moved
		// backwards by at least the interval trigger a report.
		if (Math.abs(ChannelSettings.getLastReportUserAppTime()
				- DeviceUtil.currentTimeSeconds()) >= ChannelSettings
				.getReportUserAppInterval()) {
			StatOtherAppList statList = new StatOtherAppList();
			statList.reportType = isfirstReport ? 1 : 2;
			statList.itemList = new ArrayList<StatOtherApp>();
			for (LocalApkInfo apk : localApkList) {
				StatOtherApp statOtherApp = new StatOtherApp();
				statOtherApp.appName = apk.appName;
				statOtherApp.packageName = apk.packageName;
				statOtherApp.isbuiltin = apk.isBuiltin();
				statOtherApp.versionCode = apk.versionCode;
				statOtherApp.versionName = apk.versionName;
				statOtherApp.updateTime = getApkModifiedTime(statOtherApp.packageName);
				statList.itemList.add(statOtherApp);
			}
			// size mirrors the number of items just added.
			statList.size = statList.itemList.size();

			byte[] body = JceCodec.encode(statList);

			// 包体长度
			byte[] lenBytes = CommonUtil.intToBytes(body.length);

			ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(
					body.length + 4);
			byteArrayBuffer.append(lenBytes, 0, lenBytes.length);
			byteArrayBuffer.append(body, 0, body.length);

			// With a 4-byte header the backing array is exactly filled, so buffer() holds only
			// header plus body.
			StatManager.getInstance().addReportItem(getType(),
					byteArrayBuffer.buffer());

			// 设置时间
			ChannelSettings.setLastReportUserAppTime(DeviceUtil
					.currentTimeSeconds());
		}
	}

}
