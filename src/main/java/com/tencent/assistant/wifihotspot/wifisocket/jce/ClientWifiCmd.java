package com.tencent.assistant.wifihotspot.wifisocket.jce;

import java.io.Serializable;

/**
 * Wi-Fi 传输命令 (JCE 枚举). 每个常量的名字是其负载类的简单类名, convert 按此查找.
 */
public final class ClientWifiCmd implements Serializable {
	/**
	 * Must stay declared above the constants, whose constructors write into it.
	 */
	private static ClientWifiCmd[] values = new ClientWifiCmd[4];

	public static final ClientWifiCmd IDENTITY = new ClientWifiCmd(0, 1,
			"SessionIdentity");

	public static final ClientWifiCmd USER = new ClientWifiCmd(1, 2,
			"UserInfo");

	public static final ClientWifiCmd FILE = new ClientWifiCmd(2, 3,
			"FileOption");

	public static final ClientWifiCmd HEARTBEAT = new ClientWifiCmd(3, 4,
			"Heartbeat");

	private int value;
	private String name = new String();

	private ClientWifiCmd(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

	/**
	 * Returns null for a name that is not a command's payload class.
	 */
	public static ClientWifiCmd convert(String name) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].toString().equals(name)) {
				return values[i];
			}
		}
		return null;
	}

	public int value() {
		return this.value;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
