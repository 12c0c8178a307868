/*
 * Keeps app settings as text in one shared instance: a ConcurrentHashMap cache is filled from a
 * SettingsTable when the instance is built, keyed as category + "_" + name. Typed getters read the
 * cache and parse the text. When a key is absent they turn the default into text and parse it
 * back. putValue updates the cache first and then writes the table, trying an update before an
 * insert. In dev builds a static map from FileUtil.readIni can override the channel id, server
 * index and version. The named accessors use an empty category, so a name such as "root" is held
 * under the key "_root".
 */
package com.tencent.assistant;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.table.SettingsTable;
import com.tencent.assistant.utils.FileUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import qd.tencent.market.manager.ChannelInfoProxy;

public class AppConfig 
{
	/**
	 * Holds each loaded or written setting as text. getRaw reads only this map and never queries
	 * the table.
	 */
	private ConcurrentHashMap cache = new ConcurrentHashMap();
	/**
	 * Filled only in dev builds. A key that is present with a value other than "-1" overrides the
	 * matching getter's normal result, and the map is static, so it outlives any instance.
	 */
	private static HashMap iniCache = new HashMap();
	private static AppConfig instance;
	/**
	 * Backing table. putValue passes category and name to it as separate arguments, while the
	 * cache joins them into one key.
	 */
	private SettingsTable store;
	
	/**
	 * The first call builds the instance, which loads the whole table into the cache, so later
	 * reads are map lookups.
	 */
	public static AppConfig getInstance() 
	{
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	private AppConfig() 
	{
		store = new SettingsTable( AstApp.getInstance());
		load();
	}

	/**
	 * Copies table rows into the cache, then in dev builds merges the ini map into iniCache. A
	 * null or empty ini map leaves iniCache as it was.
	 */
	public void load() {
		this.store.loadAll(this.cache);
		if (Global.isDevBuild()) {
			Map temp = FileUtil.readIni();
			if ((temp != null) && (temp.size() > 0))
				iniCache.putAll(temp);
		}
	}

	public boolean getBoolean(String category, String name, boolean defVal) {
		// Boolean.parseBoolean is true only for "true" in any case, so any other stored text reads
		// as false instead of failing.
		return Boolean.parseBoolean(getRaw(category + "_" + name,
				Boolean.valueOf(defVal)));
	}

	public boolean getBoolean(String name, boolean defVal) {
		// An empty category gives the key "_" + name, e.g. "_show_thumbnail".
		return getBoolean("", name, defVal);
	}

	public int getInt(String category, String name, int defVal) {
		// Stored text that is not a decimal int makes Integer.valueOf throw NumberFormatException.
		// The default is used only when the key is absent, not when the text is bad.
		return Integer.valueOf(getRaw(category + "_" + name,
				Integer.valueOf(defVal))).intValue();
	}

	public int getInt(String name, int defVal) {
		return getInt("", name, defVal);
	}

	public byte getByte(String category, String name, byte defVal) {
		// Byte.valueOf accepts only -128..127, so a stored "200" throws NumberFormatException.
		return Byte
				.valueOf(getRaw(category + "_" + name, Byte.valueOf(defVal)))
				.byteValue();
	}

	public byte getByte(String name, byte defVal) {
		return getByte("", name, defVal);
	}

	public long getLong(String category, String name, long defVal) {
		return Long.valueOf(getRaw(category + "_" + name,
				Long.valueOf(defVal))).longValue();
	}

	public long getLong(String name, long defVal) {
		return getLong("", name, defVal);
	}

	public String getString(String category, String name, String defVal) {
		return getRaw(category + "_" + name, defVal);
	}

	public String getString(String name, String defVal) {
		return getString("", name, defVal);
	}

	private String getRaw(String key, Object defVal) {
		// A present key wins over the default. An absent key returns String.valueOf(defVal), so a
		// null String default comes back as the text "null".
		return this.cache.containsKey(key) ? (String) this.cache.get(key)
				: String.valueOf(defVal);
	}

	////////////////////////////////////////////////////////////////

	public boolean putValue(String category, String name, Object value) {
		// The cache changes first and is not rolled back, so if the table write fails, getters in
		// this process still see the new value.
		this.cache.put(category + "_" + name, String.valueOf(value));
		// When update reports false, an insert is tried and its result is returned. A successful
		// update returns true.
		if (!this.store.update(category, name, String.valueOf(value)))
			return this.store.insert(category, name, String.valueOf(value));
		return true;
	}

	public boolean putValue(String name, Object value) {
		return putValue("", name, value);
	}

	////////////////////////////////////////////////////////////////
	public String getChannelIdConfig() {
		// A dev-build ini value is used unless it is "-1". Otherwise this returns the stored
		// channel_id, or "NA" when none was saved.
		if ((iniCache.containsKey("QUA_ChannelId"))
				&& (!((String) iniCache.get("QUA_ChannelId"))
						.equals("-1"))) {
			return (String) iniCache.get("QUA_ChannelId");
		}
		return getString("channel_id", "NA");
	}

	public void setChannelId(String val) {
		putValue("channel_id", val);
	}

	public int getServerAddress() {
		// An ini value that is not a number is ignored and the stored value is used. The result is
		// an index into the server address array that Global reads, default 0.
		if ((iniCache.containsKey("Connect_Server"))
				&& (!((String) iniCache.get("Connect_Server"))
						.equals("-1"))) {
			try {
				return Integer.valueOf(
						(String) iniCache.get("Connect_Server")).intValue();
			} catch (Exception e) {
			}
		}
		return getInt("server_address", 0);
	}

	public void setServerAddress(int address) {
		putValue("server_address", Integer.valueOf(address));
	}

	public String getVersion() {
		// Without a usable ini entry, the version is the fixed "410".
		if ((iniCache.containsKey("QUA_Version"))
				&& (!((String) iniCache.get("QUA_Version"))
						.equals("-1"))) {
			return (String) iniCache.get("QUA_Version");
		}
		return "410";
	}

	public boolean isApkNotDownloaded() {
		return !getBoolean("has_download_apk", false);
	}

	// 写入已下载标记，并返回写入结果的取反
	public boolean isApkNotDownloadedFlag() {
		return !putValue("has_download_apk", Boolean.valueOf(true));
	}

	public boolean isRequestRootPermission() {
		return getBoolean("request_root_permission", false);
	}

	public boolean setRequestRootPermission(boolean enabled) {
		return putValue("request_root_permission",
				Boolean.valueOf(enabled));
	}

	public void setRootStatus(AppConst.ROOT_STATUS rootStatus) {
		// Stored as the enum ordinal: UNROOTED is 0 and ROOTED is 1.
		putValue("root", Integer.valueOf(rootStatus.ordinal()));
	}

	public boolean isRequestAutoInstall() {
		return getBoolean("request_auto_install", true);
	}

	public boolean setRequestAutoInstall(boolean enabled) {
		return putValue("request_auto_install", Boolean.valueOf(enabled));
	}

	public boolean isRequestAutoDelPackage() {
		// When ChannelInfoProxy reports no self-update support, this is false whatever was stored.
		// Otherwise it returns the stored flag, default true.
		if (ChannelInfoProxy.getInstance().isSelfUpdateSupported()) {
			return getBoolean("request_auto_del_package", true);
		}
		return false;
	}

	public boolean setRequestAutoDelPackage(boolean enabled) {
		return putValue("request_auto_del_package", Boolean.valueOf(enabled));
	}

	public boolean isShowWifiTipsBeforeDownload() {
		return getBoolean("key_show_wifi_tips_before_download",
				true);
	}

	public boolean setShowWifiTipsBeforeDownload(boolean enabled) {
		return putValue("key_show_wifi_tips_before_download",
				Boolean.valueOf(enabled));
	}

	public AppConst.ROOT_STATUS getRootStatus() {
		int index = getInt("root", 0);
		// A stored index outside values(), i.e. anything but 0 or 1, throws
		// ArrayIndexOutOfBoundsException.
		return AppConst.ROOT_STATUS.values()[index];
	}

	public boolean isShowThumbnail() {
		return getBoolean("show_thumbnail", false);
	}

	public boolean setShowThumbnail(boolean enabled) {
		return putValue("show_thumbnail", Boolean.valueOf(enabled));
	}

	public boolean isSoftwareUpdatePrompt() {
		return getBoolean("software_update_prompt", true);
	}

	public boolean setSoftwareUpdatePrompt(boolean enabled) {
		return putValue("software_update_prompt",
				Boolean.valueOf(enabled));
	}

	public long getUnionData(byte key) {
		// The byte key is appended in decimal, so key 3 reads the cache key "_union_data_3". A
		// negative key gives names such as "union_data_-1". Returns -1 when nothing is stored.
		return getLong("union_data_" + key, -1L);
	}

	public void setUnionData(byte key, long value) {
		putValue("union_data_" + key, Long.valueOf(value));
	}

	public int getReportSize(byte key) {
		return getInt("report_size_" + key, 10);
	}

	public void setReportSize(byte key, int value) {
		putValue("report_size_" + key, Integer.valueOf(value));
	}

	public int getStReportInterval() {
		return getInt("ST_report_interval", 10800);
	}

	public void setStReportInterval(int interval) {
		putValue("ST_report_interval", Integer.valueOf(interval));
	}

	public byte getReportNetType(byte key) {
		return getByte("report_netType_" + key, (byte) 7);
	}

	public void setReportNetType(byte key, byte value) {
		putValue("report_netType_" + key, Byte.valueOf(value));
	}

	public int getSocketBuffer(byte key) {
		// Returns -1 for an unset key, like getSaveLength and getNotifyLength.
		return getInt("socket_buffer_" + key, -1);
	}

	public void setSocketBuffer(byte key, int value) {
		putValue("socket_buffer_" + key, Integer.valueOf(value));
	}

	public int getSaveLength(byte key) {
		return getInt("save_length_" + key, -1);
	}

	public void setSaveLength(byte key, int value) {
		putValue("save_length_" + key, Integer.valueOf(value));
	}

	public int getNotifyLength(byte key) {
		return getInt("notify_length_" + key, -1);
	}

	public void setNotifyLength(byte key, int value) {
		putValue("notify_length_" + key, Integer.valueOf(value));
	}

	public boolean isOldReceiverDisabled() {
		return getBoolean("old_receiver_disabled", false);
	}

	public void setOldReceiverDisabled(boolean value) {
		putValue("old_receiver_disabled", Boolean.valueOf(value));
	}
	
	public boolean isExistContinueDownload() {
		return getBoolean("key_exist_continue_download", true);
	}
	
	public void setExistContinueDownload(boolean value) {
		putValue("key_exist_continue_download", Boolean.valueOf(value));
	}
	
	public void setLastRefreshTime(long value) {
		putValue("key_last_refresh_time", Long.valueOf(value));
	}
	
	public void setLastCollectionTime(long value) {
		putValue("key_last_collection_time", Long.valueOf(value));
	}
	
	
	public void setWebviewConfigJson(String json) {
		putValue("key_webview_config_json", json);
	}
	
	public String getWebviewConfigJson() {
		return getString("key_webview_config_json", "");
	}
	
	public void setServerTimeOffset(long value) {
		putValue("key_server_time_offset", Long.valueOf(value));
	}
	
	public long getServerTimeOffset() {
		return getLong("key_server_time_offset", 0L);
	}
}
