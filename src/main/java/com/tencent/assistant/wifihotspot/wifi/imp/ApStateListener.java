/*
 * Callback through which APWifiAdmin reports the access point turning on or off.
 */
package com.tencent.assistant.wifihotspot.wifi.imp;

public interface ApStateListener {

	void onApStateChanged(APWifiAdmin admin, boolean enabled);

}
