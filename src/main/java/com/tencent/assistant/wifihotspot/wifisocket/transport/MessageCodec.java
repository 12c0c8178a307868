package com.tencent.assistant.wifihotspot.wifisocket.transport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiCmd;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.jce.FileOption;
import com.tencent.assistant.wifihotspot.wifisocket.jce.Heartbeat;
import com.tencent.assistant.wifihotspot.wifisocket.jce.SessionIdentity;
import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;

/**
 * Decodes the payload of a received packet into the struct its command names.
 */
public class MessageCodec {

	/**
	 * Null when the packet has no body or an unknown command, or the body does not decode.
	 */
	public static JceStruct decode(ClientWifiSocketData message) {
		if (message == null || message.body == null) {
			return null;
		}
		
		JceStruct result = null;
		if (message.cmd == ClientWifiCmd.IDENTITY.value()) {
			result = new SessionIdentity();
		} else if (message.cmd == ClientWifiCmd.USER.value()) {
			result = new UserInfo();
		} else if (message.cmd == ClientWifiCmd.FILE.value()) {
			result = new FileOption();
		} else if (message.cmd == ClientWifiCmd.HEARTBEAT.value()) {
			result = new Heartbeat();
		} else {
			return null;
		}
		
		try {
			JceInputStream stream = new JceInputStream(message.body);
			// Strings are sent as UTF-8, as in the packet itself.
			stream.setServerEncoding("utf-8");
			result.readFrom(stream);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		
		return result;
	}
	
}
