/*
 * Holds process-wide static state about this build and device: build type, channel id, pid,
 * version strings, the device Terminal and the QUA header assembled with QUABuilder. init runs its
 * loaders once, in a fixed order: DeviceUtils, channel, pid and version info, then the Terminal
 * (only when no pid was saved), and last the header. Several getters build their value on demand
 * while it is still null or empty. The channel id and server index are written back to AppConfig.
 * Pid changes are saved to a .pid file in the app's files directory on TemporaryThreadManager
 * threads.
 */
package com.tencent.assistant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.protocol.jce.Terminal;
import com.tencent.assistant.silentinstall.PackageUtils;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.QUABuilder;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Global {

	/**
	 * Kind of build: DEV (test tools and logs), GRAY (pre-release) or OFFICIAL.
	 */
	public enum AppStatus {
		DEV, GRAY, OFFICIAL
	}
	
	// 开发包标识
	public static final boolean isDev = resolveAppStatus() == AppStatus.DEV;
	
	//是否显示【测试】版本
	public static final boolean showTestTag = "true".equalsIgnoreCase(AstApp.getInstance().getString(R.string.channel_show_test_tag));
	
	/**
	 * Set from resources when the class loads. Only enableDevMode changes it, and it can change it
	 * only to DEV. isDevBuild and buildQuaHeader read it.
	 */
	private static AppStatus appStatus = resolveAppStatus();
	private static String channelId;
	/**
	 * Package-private so the .pid save tasks can read it when they run. "" means no pid, and
	 * getPid turns "NA" into "".
	 */
	static String pid = "";
	/**
	 * Built by init, or lazily by getQuaHeader. Nothing rebuilds it once it is set, so later
	 * changes to status or channel don't show in it.
	 */
	private static String quaHeader;
	private static String buildInfo;
	private static String extraInfo = "";
	private static Terminal terminal;
	private static short appFlag = 0;
	private static boolean initialized = false;
	private static boolean devModeForced = false;
	
	
	/**
	 * Before the application object exists the status is OFFICIAL. Otherwise it is DEV only when
	 * the channel_is_dev resource reads "true" in any case.
	 */
	private static AppStatus resolveAppStatus() {
		if (AstApp.getInstance() == null) {
			return AppStatus.OFFICIAL;
		}
		
		if ("true".equalsIgnoreCase(AstApp.getInstance().getString(R.string.channel_is_dev))) {
			return AppStatus.DEV;
		} else {
			return AppStatus.OFFICIAL;
		}
	}
	
	public static void init() {
		synchronized ("NA") {
			if(!initialized) {
				// DeviceUtils goes first because buildQuaHeader reads its screen size fields and
				// initTerminal reads its device ids.
				DeviceUtils.init(AstApp.getInstance());
				loadChannelFromAssets();
				BaseChannel.init();
				loadPidFromFile();
				loadVersionInfo();
				// The Terminal is built here only when no pid was saved. Otherwise getTerminal
				// builds it on first use.
				if(TextUtils.isEmpty(pid)) {
					initTerminal();
				}
				buildQuaHeader();
				// Set last, so later calls to init skip the whole sequence.
				initialized = true;
			}
		}
	}
	
	public static boolean isInitialized() {
		return initialized;
	}

	public static boolean isDevBuild()
	{
		return appStatus == AppStatus.DEV;
	}
	
	public static boolean isDevModeForced() {
		return devModeForced;
	}
	
	/**
	 * Forces DEV even in an official build, which makes getServerAddress use the index stored in
	 * AppConfig. The QUA header reflects this only if it has not been built yet.
	 */
	public static void enableDevMode() {
		devModeForced = true;
		appStatus = AppStatus.DEV;
	}
	
	private static String getChannelIdFromConfig()
	{
		return BaseChannel.getChannelId();
	}

	/**
	 * 判斷是否为天猫渠道
	 * @return boolean 是否是天猫渠道
	 */
	public static boolean isTmalChannel()
	{
		// Compares the value from ChannelInfoProxy's getQua, not the channel id loaded from config
		// or assets.
		return "TMAL".equals(getChannelIdFromConfig());
	}
	
	public static String[] getServerAddressAll() {
		return AstApp.getInstance().getResources().getStringArray(R.array.channel_server_address_all);
	}
	
	public static String getServerAddress()
	{
		// A run on this machine can point the app at another port of its server with the setting
		// -Dstoreserver.address=host:port.
		String configured = System.getProperty("storeserver.address");
		if (!TextUtils.isEmpty(configured)) {
			return configured;
		}
		String serverAddress = null;
		
		// Index saved in AppConfig. In dev builds a Connect_Server ini entry can replace it.
		int serverIndex = AppConfig.getInstance().getServerAddress();
		String[] serverAddressAll = getServerAddressAll();
		
		
		if (Global.isDevModeForced()) {
			// An index outside the array, including a negative one, gives null instead of
			// throwing.
			if (serverIndex < 0 || serverIndex >= serverAddressAll.length) {
				serverAddress = null;
			}else {
				serverAddress = serverAddressAll[serverIndex];
			}
		} else {
			// 未强制开发模式，按包类型取配置
			if (Global.isDevBuild()) {
				serverAddress = AstApp.getInstance().getString(R.string.channel_server_address_dev);
			} else {  
				serverAddress = AstApp.getInstance().getString(R.string.channel_server_address_office);
			}
			
			// Keeps AppConfig in step with the chosen address. With addresses [a, b, c], the
			// official string b and a stored index 0, index 1 is saved and b is returned. An
			// address not found in the array is still returned, and nothing is saved.
			for (int idx = 0; idx < serverAddressAll.length; ++idx) {
				if (serverAddressAll[idx].equals(serverAddress)) {
					// 更新配置文件
					if (idx != serverIndex) {
						AppConfig.getInstance().setServerAddress(idx);
					}
					break;
				}
			}
		}
		
		return serverAddress;
	}
	
	public static String getQuaHeader()
	{
		if (quaHeader == null) {
			buildQuaHeader();
		}
		return quaHeader;
	}

	public static final String getPid() {
		// Turns "NA" or empty into "" and stores that back into pid.
		if(TextUtils.isEmpty(pid) || pid.equals("NA"))
			pid = "";
		return pid;
	}

	public static final String getExtraChannel() {
		return BaseChannel.getExtraChannel();
	}

	public static final void setPid(String pidValue) {
		if(TextUtils.isEmpty(pidValue))
			return;

		// "NA" clears pid and queues a write of the now empty pid. A new value replaces pid and
		// queues a write of it. An unchanged value queues nothing in this block.
		if(pidValue.equals("NA")) {
			pid = "";
			TemporaryThreadManager.get().start(new SaveCurrentPidTask());
		} else {
			if(TextUtils.isEmpty(pid) || !pid.equals(pidValue)) {
				pid = pidValue;
				TemporaryThreadManager.get().start(new SavePidTask());
			}
		}
		if(TextUtils.isEmpty(pid) || !pid.equals(pidValue)) {
			if(!pidValue.equals("NA"))
				pid = pidValue;
			TemporaryThreadManager.get().start(new SavePidValueTask(pidValue));
		}
	}

	public static final Terminal getTerminal() {
		// Locked on Global.class, so concurrent first calls through this method get the same
		// Terminal.
		synchronized (Global.class) {
			if(terminal == null)
				initTerminal();
			return terminal;
		}
	}

	public static final Terminal getTerminalAlt() {
		synchronized (Global.class) {
			if(terminal == null)
				initTerminal();
			return terminal;
		}
	}

	public static String getExtraInfo() {
		return extraInfo;
	}

	public static void setExtraInfo(String info) {
		extraInfo = info;
	}

	private static void buildQuaHeader() {
		QUABuilder build = new QUABuilder();
		String channel;
		// The build type becomes the channel tag: DEV gives "DEV", GRAY gives "P" and OFFICIAL
		// gives an empty string.
		switch (appStatus) {
		case DEV:
			channel = "DEV";
			break;
		case GRAY:
			channel = "P";
			break;
		case OFFICIAL:
			channel = "";
			break;
		default:
			channel = "DEV";
			break;
		}
		// The header comes from ChannelInfoProxy's getQua, while the channel id slot takes the
		// config or asset value from getChannelId.
		build.setHeader(getChannelIdFromConfig());
		build.setBuildNo(getBuildNo());
		build.setChannel(channel);
		build.setChannelId(getChannelId());
		build.setAdrRelease(getAdrRelease());
		build.setDeviceHeight(DeviceUtils.currentDeviceHeight);
		build.setDeviceWidth(DeviceUtils.currentDeviceWidth);
		// A system app is reported as ROOTED whatever AppConfig holds.
		if (PackageUtils.isSystemApp(AstApp.getInstance())) {
			build.setRootStatus(AppConst.ROOT_STATUS.ROOTED.ordinal());
		} else {
			build.setRootStatus(getRootStatus().ordinal());
		}
		build.setUA(getUserAgent());
		build.setVersionName(AppConfig.getInstance().getVersion());
		quaHeader = build.get();
	}
	
	/**
	 * RDM的uuid
	 */
	public static String getRdmUuid() {
		String rdmUuid = "";
		Context ctx = AstApp.getInstance();
		try {
			// Any exception, or a missing meta-data entry, leaves the result as "".
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				String uuidTmp = appInfo.metaData.getString("com.tencent.rdm.uuid");
				if (uuidTmp != null) {
					rdmUuid = uuidTmp;
				}
			}
		} catch (Exception e) {
		}
		return rdmUuid;
	}
	
	/**
	 * dex的CRC
	 */
	public static String getDexCrc() {
		String dexCrc = null;
		String path = AstApp.getInstance().getApplicationInfo().sourceDir;
		ZipFile zipFile  = null;
		try {
			zipFile = new ZipFile(path);
			ZipEntry dexEntry = zipFile.getEntry("classes.dex");
			if (dexEntry != null) {
				// Long.toHexString drops leading zeros, so a CRC of 0x0ABC1234 gives "ABC1234".
				// getCrc returns -1 when the CRC is unknown, which prints as sixteen Fs.
				dexCrc = Long.toHexString(dexEntry.getCrc()).toUpperCase();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Null when the APK can't be opened or has no classes.dex entry.
		return dexCrc;
	}

	public static String getBuildNo()
	{
	    // The literal does not contain "BuildNo", so this returns "0004".
	    return "0004".contains("BuildNo") ? "0000" : "0004";
	}
	

	public static String getBuildInfo() {
		// An empty value triggers another package lookup, which gives e.g. "4.1 build0004", or
		// "NA" when the lookup fails.
		if(TextUtils.isEmpty(buildInfo))
			loadVersionInfo();
		return buildInfo;
	}
	

	public static int getVersionCode() {
		int versionCode = 0;
		Context ctx = AstApp.getInstance();
		String packageName = ctx.getPackageName();
		try {
			 PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);//获取版本号
			 versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {}
		return versionCode;
	}
	
	public static String getVersionNameWithBuild() {
		// Builds versionName.buildNo.marketName, e.g. "4.1.0004.Store". If the package lookup
		// fails, the result is "." plus the market name, or "" when there is no market name.
		StringBuffer sp = new StringBuffer();
		Context ctx = AstApp.getInstance();
		String packageName = ctx.getPackageName();
		try {
			PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
			sp.append(pInfo.versionName);
			sp.append(".");
			sp.append(getBuildNo());
		} catch (PackageManager.NameNotFoundException e) {
		} catch (Exception e) {
		}
		String marketName = BaseChannel.getMarketName();
		if(!TextUtils.isEmpty(marketName)) {
			sp.append(".");
			sp.append(marketName);
		}
		return sp.toString();
	}

	public static String getBuildTime() {
		return 2014 + "-" + 12 + "-" + 11;
	}

	/**
	 * The package's versionName, or "" if the package lookup failed.
	 */
	public static String getAppVersionName() {
		Context ctx = AstApp.getInstance();
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getLowVersionTips() {
		return AstApp.getInstance().getString(R.string.ver_low_tips_content);
	}

	public static String getChannelId() {
		if(TextUtils.isEmpty(channelId))
			loadChannelFromAssets();
		return channelId;
	}

	private static String getAdrRelease() {
		StringBuffer sb = new StringBuffer();
		// Gives release + "_" + SDK_INT, e.g. "4.4.2_19", with "NA" in place of an empty release.
		String relase = Build.VERSION.RELEASE;
		if (TextUtils.isEmpty(relase))
			sb.append("NA");
		else
			sb.append(relase);
		sb.append("_").append(Build.VERSION.SDK_INT);
		return sb.toString();
	}

	private static StringBuffer sanitizeForUa(String rawString)
	{
		StringBuffer sb = new StringBuffer();
		if (TextUtils.isEmpty(rawString))
			sb.append("NA");
		else {
			char[] sft = rawString.toCharArray();
			for (int i = 0; i < sft.length; i++)
			{
				// Drops spaces, control characters and / _ & | -, so the "_" that getUserAgent
				// puts between brand and model is the only underscore in its result. For example,
				// "GT-I9300" becomes "GTI9300".
				if (sft[i] <= 32 || sft[i] == '/' || sft[i] == '_' || sft[i] == '&'
						|| sft[i] == '|' || sft[i] == '-')
					continue;
				sb.append(sft[i]);
			}

		}
		return sb;
	}

	private static String getUserAgent() {
		StringBuffer sb = new StringBuffer();
		sb.append(sanitizeForUa(Build.BRAND)).append("_")
				.append(sanitizeForUa(Build.MODEL));
		return sb.toString();
	}

	private static void loadPidFromFile() {
		// Reads the .pid file that the save tasks write. An empty file or "NA" means no pid.
		String savedPidFile = FileUtil.read(AstApp.getInstance()
				.getFilesDir().getAbsolutePath()
				+ "/" + ".pid");
		if (!TextUtils.isEmpty(savedPidFile) && !savedPidFile.equals("NA"))
			pid = savedPidFile;
		else
			pid = "";
	}

	private static void initTerminal() {
		// Once built, the Terminal is never replaced.
		if(terminal != null) {
			return;
		}
		String id = DeviceUtils.getAndroidIdInPhone();
		String cardId = DeviceUtils.getAndroidIdInSdCard();
		synchronized (Global.class) {
			terminal = new Terminal();
			terminal.androidIdInPhone = id;
			terminal.androidIdInSdCard = cardId;
			terminal.imei = DeviceUtils.getImei();
			terminal.imsi = DeviceUtils.getImsi();
			terminal.macAddress = DeviceUtils.getMacAddress();
		}
		if(!TextUtils.isEmpty(id) && TextUtils.isEmpty(cardId)) {
			// 本机有androidId而SD卡上没有时，异步保存本机androidId
			TemporaryThreadManager.get().start(new SaveAndroidIdTask(id));
		}
	}

	private static void loadVersionInfo() {
		Context ctx = AstApp.getInstance();
		String packageName = ctx.getPackageName();
		try {
			PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
			buildInfo = new StringBuffer().append(pInfo.versionName)
			.append(" build").append(getBuildNo()).toString();
		} catch (PackageManager.NameNotFoundException e) {
			buildInfo = "NA";
		}
	}
	
	
	public static void resetChannelId()
	{
		// Clearing the field first makes getChannelId reload from config or assets instead of
		// returning the cached id.
		channelId = "";
		channelId = getChannelId();
	}

	private static void loadChannelFromAssets() {
		String runtimeConfigChannelId = AppConfig.getInstance().getChannelIdConfig();
		
		// 从配置拿
		if (!TextUtils.isEmpty(runtimeConfigChannelId) && !runtimeConfigChannelId.equals("NA") && !runtimeConfigChannelId.equals("0")) {
			channelId = runtimeConfigChannelId;
		} else {
			AssetManager am = AstApp.getInstance().getAssets();
			InputStream inputStream = null;
			BufferedReader br = null;
			StringBuffer sb = new StringBuffer();
			try {
				inputStream = am.open("channel.ini");
				br = new BufferedReader(new InputStreamReader(inputStream));
				// Only the first line counts, and only the text after its first "=".
				// "channel=1234" gives "1234", "a=b=c" gives "b", and a line without "=" gives
				// "NA".
				String line = br.readLine();
				if (line != null) {
					String[] keyValue = line.split("=");
					if (keyValue != null && keyValue.length >= 2) {
						sb.append(keyValue[1]);
					} else {
						sb.append("NA");
					}
				}
				
			} catch (IOException e) {
				e.printStackTrace();
				// A missing or unreadable channel.ini gives "NA", which is not saved.
				sb.append("NA");
			} finally{
				if (br != null) {
					try {
						br.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			String runtimeChannelId = sb.toString();
			// "0" and "NA" become "NA" and are not saved. Any other value is saved as channel_id,
			// so later loads take it from config. An empty file gives "", which is also saved and
			// makes getChannelId reload on every call.
			if("0".equals(runtimeChannelId) || "NA".equals(runtimeChannelId))
				channelId = "NA";
			else {
				channelId = runtimeChannelId;
				AppConfig.getInstance().setChannelId(channelId);
			}
		}
		
	}

    private static AppConst.ROOT_STATUS getRootStatus() {
        return AppConfig.getInstance().getRootStatus();
    }
    
	public static short getAppFlag() {
		return appFlag;
	}

	public static void setAppFlag(short appFlag) {
		Global.appFlag = appFlag;
	}
}
