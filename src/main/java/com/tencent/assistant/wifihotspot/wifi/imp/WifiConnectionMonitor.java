/*
 * Joins a Wi-Fi network and watches for the result. connect builds a WifiConfiguration for the
 * SSID, replacing any saved one with the same name, adds and enables it, registers an RSSI
 * broadcast receiver and starts a 20-second timeout. checkConnection does nothing until the Wi-Fi
 * network reports CONNECTED; then it ends monitoring and tells the listener whether the joined
 * SSID is the requested one. stopMonitoring clears the listener, the timer and the receiver.
 */
package com.tencent.assistant.wifihotspot.wifi.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WifiConnectionMonitor {

	/**
	 * 无需密码的网络
	 */
	public static final int SECURITY_TYPE_OPEN = 17;
	
	/**
	 * WEP加密的网络
	 */
	public static final int SECURITY_TYPE_WEP = 18;
	
	/**
	 * WPA加密的网络
	 */
	public static final int SECURITY_TYPE_WPA = 19;
	
	private Context context = null;
	
	private WifiManager wifiManager;

	/**
	 * Package-visible for the receiver and task classes; cleared by stopMonitoring.
	 */
	WifiConnectListener listener = null;
		
	private Timer timer = null;
	
	private TimerTask timeoutTask = null;
	
	/**
	 * Kept so that checkConnection can compare the joined SSID with the one requested.
	 */
	private String ssid = null;

	private String password = null;
	
	private int securityType;

	public WifiConnectionMonitor(Context context) {

		this.context = context;
		
		wifiManager 
				= (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

	}

	public void connect(String ssid, String password, int type) {
		
		// A null SSID or password, an empty SSID or an unknown type is ignored without any
		// callback, so an open network still needs a non-null password.
		if (ssid == null || password == null || ssid.equals("")
				|| (type != SECURITY_TYPE_OPEN && type != SECURITY_TYPE_WEP && type != SECURITY_TYPE_WPA)) { 
			return;
		}
		
		this.ssid = ssid;
		
		this.password = password;
		
		securityType = type;
		
		WifiConfiguration config 
				= createConfiguration(this.ssid, this.password, securityType);

		addAndEnableNetwork(config);

		unregisterRssiReceiver();
		
		registerRssiReceiver();
		
		// Restarting the timeout gives each connect call its own 20-second window.
		startTimeout();
	}

	/**
	 * 停止监听连接状态
	 */
	public void stopMonitoring() {
		
		listener = null;
		
		cancelTimeout();
		
		unregisterRssiReceiver();
	}

	private void addAndEnableNetwork(WifiConfiguration configuration) {
		
		int wcgId = wifiManager.addNetwork(configuration);
		
		// Passing true for disableOthers makes the system try this network in preference to the
		// other saved ones.
		wifiManager.enableNetwork(wcgId, true);
	}

	/**
	 * Saved SSIDs are stored in quotes, so the search compares against the quoted name and returns
	 * the first match or null.
	 */
	private WifiConfiguration findConfiguredNetwork(String ssid) {
		
		WifiConfiguration configuration = null;

		List<WifiConfiguration> configuredNetworks 
				= wifiManager.getConfiguredNetworks();
		
		if (configuredNetworks != null) {
			
			for (WifiConfiguration wifiConfiguration : configuredNetworks) {
				
				if (wifiConfiguration.SSID.equals("\"" + ssid + "\"")) {
					
					configuration = wifiConfiguration;
					
					return configuration;
				}
			}
		}

		return configuration;
	}

	protected WifiConfiguration createConfiguration(String ssid, String password,
			int securityType) {
		
		WifiConfiguration configuration = new WifiConfiguration();
		
		configuration.allowedAuthAlgorithms.clear();
		configuration.allowedGroupCiphers.clear();
		configuration.allowedKeyManagement.clear();
		configuration.allowedPairwiseCiphers.clear();
		configuration.allowedProtocols.clear();
		configuration.SSID = "\"" + ssid + "\"";

		// Removing an existing saved entry for this SSID before the new one is added keeps
		// addNetwork from creating a second entry.
		WifiConfiguration tempConfig = this.findConfiguredNetwork(ssid);
		
		if (tempConfig != null) {
			wifiManager.removeNetwork(tempConfig.networkId);
		}

		if (securityType == SECURITY_TYPE_OPEN) {
			// Open networks use no key management and an empty WEP key slot.
			configuration.wepKeys[0] = "";
			configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			configuration.wepTxKeyIndex = 0;
		} 
		else if (securityType == SECURITY_TYPE_WEP) {
			configuration.hiddenSSID = true;
			// The surrounding quotes mark the key as an ASCII string rather than hex.
			configuration.wepKeys[0] = "\"" + password + "\"";
			configuration.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.SHARED);
			configuration.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.WEP104);
			configuration.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.WEP40);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			configuration.wepTxKeyIndex = 0;
		} else if (securityType == SECURITY_TYPE_WPA) {
			// A quoted pre-shared key is treated as a passphrase; TKIP and CCMP are both allowed
			// so that WPA and WPA2 access points both match.
			configuration.preSharedKey = "\"" + password + "\"";
			configuration.hiddenSSID = true;
			configuration.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.OPEN);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			configuration.allowedPairwiseCiphers
					.set(WifiConfiguration.PairwiseCipher.TKIP);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			configuration.allowedPairwiseCiphers
					.set(WifiConfiguration.PairwiseCipher.CCMP);
			configuration.status = WifiConfiguration.Status.ENABLED;
		}
		
		return configuration;
	}

	/**
	 * 获取WiFi网络状态：1 已连接，3 连接中，2 其他
	 */
	protected int getNetworkState(Context ctx) {
		
		ConnectivityManager conManager
				= (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo network = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if(network == null) {
			
			return 2;
		}
		
		// OBTAINING_IPADDR counts as connecting, so checkConnection waits until an address has
		// been assigned.
		if (network.getDetailedState() == NetworkInfo.DetailedState.OBTAINING_IPADDR || network.getDetailedState() == NetworkInfo.DetailedState.CONNECTING) {
			
			return 3;
		}
		else if(network.getDetailedState() == NetworkInfo.DetailedState.CONNECTED)
		{
			return 1;
		}
		return 2;
	}
	
	final void checkConnection() {

		// Any state other than connected leaves the timer and receiver running so that a later
		// call can check again.
		if (getNetworkState(context) == 1) {
				
			WifiInfo info = wifiManager.getConnectionInfo();
			
			if (info != null) {
				
				String realSsid = info.getSSID();
				
				String altSsid = "\"" + ssid + "\"";
				
				// Once an SSID is known the attempt ends either way: the timeout and the receiver
				// are dropped before the listener hears the outcome.
				if (realSsid != null) {
					
					cancelTimeout();
					
					unregisterRssiReceiver();
					
					// getSSID may report the name with or without quotes, so both forms count as a
					// match. Any other SSID means the device joined a different network, which is
					// reported as failure with null info.
					if (realSsid.equals(ssid)
							|| realSsid.equals(altSsid)) {
						
						if (listener != null) {
							listener.onWifiConnected(this, info, true);
						}
						
					} else {
						
						if (listener != null) {
							listener.onWifiConnected(this, null, false);
						}
					}	
				}				
			}
		}
	}
	
	/**
	 * Same guard as in APWifiAdmin: repeated register or unregister calls are no-ops.
	 */
	private final int STATE_REGISTERING = 1;

	private final int STATE_REGISTERED = 2;

	private final int STATE_UNREGISTERING = 3;

	private final int STATE_UNREGISTERED = 4;
	
	private int receiverState = STATE_UNREGISTERED;
	
	private BroadcastReceiver rssiReceiver = new RssiReceiver(this);
	
	private synchronized void registerRssiReceiver() {
		
		if (receiverState == STATE_REGISTERING
				|| receiverState == STATE_REGISTERED) {
			
			return;
		}
		
		receiverState = STATE_REGISTERING;
		
		IntentFilter ifilter = new IntentFilter();
		
		ifilter.addAction("android.net.wifi.RSSI_CHANGED");
		
		context.registerReceiver(rssiReceiver, ifilter);
		
		receiverState = STATE_REGISTERED;
	}
	
	final synchronized void unregisterRssiReceiver() {
		
		if (receiverState == STATE_UNREGISTERED
				|| receiverState == STATE_UNREGISTERING) {
			
			return;
		}
		
		receiverState = STATE_UNREGISTERING;
		
		context.unregisterReceiver(rssiReceiver);
		
		receiverState = STATE_UNREGISTERED;
	}
	
	private void startTimeout() {

		// An earlier timer is cancelled so that only one timeout is pending.
		if (timer != null) {

			cancelTimeout();
		}
		
		timeoutTask = new ConnectTimeoutTask(this);
		
		// Timer(true) runs on a daemon thread, and the single task fires once after 20000 ms.
		timer = new Timer(true);

		timer.schedule(timeoutTask, 20000);
	}

	/**
	 * Works when nothing is pending; both fields end up null.
	 */
	private void cancelTimeout() {
		
		if (timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}
		
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void setListener(WifiConnectListener listener) {

		this.listener = listener;
	}
	
}
