/*
 * Shared reporter of self-upgrade events, type 64. A call to reportUpgrade with beforeUpgrade true
 * saves the current version, QUA and channel in AppConfig. A later call with false reads them back
 * as the "from" side and then resets them. Each event is encoded, length-prefixed and handed to
 * StatManager.addReportItem instead of being written to the database here.
 */
package com.tencent.assistant.stat;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.jce.StatSelfUpdate;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.DeviceUtils;

import org.apache.http.util.ByteArrayBuffer;

import qd.tencent.market.manager.ChannelInfoProxy;

public class SelfUpdateReporter extends BaseReporter {
	private static SelfUpdateReporter instance = null;

	private SelfUpdateReporter() {
	}

	public static final synchronized SelfUpdateReporter getInstance() {
		if (instance == null) {
			instance = new SelfUpdateReporter();
		}
		return instance;
	}

	@Override
	public byte getType() {
		return 64;
	}

	private void sendSelfUpdate(StatSelfUpdate selfUpdate) {
		byte[] buffer = JceCodec.encode(selfUpdate);

		// The prefix is a 4-byte length from CommonUtil.intToBytes, so a 100-byte body becomes a
		// 104-byte item, and the buffer is sized exactly for that.
		byte[] dataLen = CommonUtil.intToBytes(buffer.length);
		ByteArrayBuffer byteBuffer = new ByteArrayBuffer(buffer.length + 4);
		byteBuffer.append(dataLen, 0, dataLen.length);
		byteBuffer.append(buffer, 0, buffer.length);
		StatManager.getInstance().addReportItem(getType(),
				byteBuffer.buffer());
	}

	@Override
	public void flush() {
	}

	public void reportUpgrade(boolean beforeUpgrade, byte fromVersionType,
			byte toVersionType, byte operateType) {
		if (beforeUpgrade) {
			AppConfig.getInstance().putValue("version_code_before_upgrade",
					new StringBuilder()
							.append(DeviceUtils.getSelfVersionCode()).append("")
							.toString());
			AppConfig.getInstance().putValue("version_name_before_upgrade",
					DeviceUtils.getSelfVersionName());
			AppConfig.getInstance().putValue("qua_before_upgrade",
					ChannelInfoProxy.getInstance().getQua());
			AppConfig.getInstance().putValue("channel_id_before_upgrade",
					AppConfig.getInstance().getChannelIdConfig());
		}
		StatSelfUpdate su = new StatSelfUpdate();
		// Each from/to pair follows one rule. Before the upgrade, "from" is the live value and
		// "to" is "-" (or -1 for the version code). After it, "from" comes from the saved keys,
		// defaulting to "-" or -1, and "to" is the live value.
		su.setFromChannelId(beforeUpgrade ? AppConfig.getInstance()
				.getChannelIdConfig() : AppConfig.getInstance().getString(
				"channel_id_before_upgrade", "-"));
		su.setToChannelId(beforeUpgrade ? "-" : AppConfig.getInstance()
				.getChannelIdConfig());
		su.setFromQua(beforeUpgrade ? ChannelInfoProxy.getInstance().getQua()
				: AppConfig.getInstance().getString("qua_before_upgrade", "-"));
		su.setToQua(beforeUpgrade ? "-" : ChannelInfoProxy.getInstance()
				.getQua());
		su.setFromVersionCode(beforeUpgrade ? DeviceUtils.getSelfVersionCode()
				: AppConfig.getInstance().getInt("version_code_before_upgrade",
						-1));
		su.setToVersionCode(beforeUpgrade ? -1 : DeviceUtils
				.getSelfVersionCode());
		su.setFromVersionName(beforeUpgrade ? DeviceUtils.getSelfVersionName()
				: AppConfig.getInstance().getString(
						"version_name_before_upgrade", "-"));
		su.setToVersionName(beforeUpgrade ? "-" : DeviceUtils
				.getSelfVersionName());
		// Argument mapping: fromVersionType feeds operationType, operateType feeds manualCheck,
		// and toVersionType feeds updateType.
		su.setOperationType(fromVersionType);
		su.setManualCheck(operateType);
		su.setUpdateApkUrl(AppConfig.getInstance().getString(
				"update_newest_url", "-"));
		su.setUpdateType(toVersionType);
		sendSelfUpdate(su);
		// After the report, the current version code is saved as the next baseline, and the saved
		// version name and QUA are reset to "-".
		if (!beforeUpgrade) {
			AppConfig.getInstance().putValue("version_code_before_upgrade",
					Integer.valueOf(DeviceUtils.getSelfVersionCode()));
			AppConfig.getInstance().putValue("version_name_before_upgrade",
					"-");
			AppConfig.getInstance().putValue("qua_before_upgrade", "-");
			AppConfig.getInstance().putValue("channel_id_before_upgrade",
					Integer.valueOf(-1));
		}
	}
}
