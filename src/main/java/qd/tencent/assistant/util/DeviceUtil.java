/*
 * Small device helpers: the current time in whole seconds, and a QIMEI value read from UserAction.
 * When that read is empty or fails, it falls back to the copy stored in ChannelSettings. A new,
 * different value replaces the stored copy.
 */
package qd.tencent.assistant.util;

import android.text.TextUtils;

import com.tencent.beacon.event.UserAction;

import app.tencent.assistant.ChannelSettings;

public class DeviceUtil {
	public static long currentTimeSeconds() {
		return System.currentTimeMillis() / 1000;
	}
	
	public static String getQimei() {
		String qimei = "";
		try {
			qimei = UserAction.getQIMEI();
		} catch (Exception e) {

		}
		
		if(TextUtils.isEmpty(qimei)){
			qimei = ChannelSettings.getTerminalInfoQimei();
		} else if(!qimei.equals(ChannelSettings.getTerminalInfoQimei())){
			ChannelSettings.setTerminalInfoQimei(qimei);
		}
		
		return qimei;
	}
}
