/*
 * Turns the Wi-Fi access point on and off through hidden WifiManager methods reached by
 * reflection, and reports its state to one ApStateListener via the handler from HandlerUtils.
 * startAp enables the AP, registers a receiver for AP state broadcasts and starts an ApPollTask.
 * The poll task sets apEnabled once the AP is up, and from then on the receiver reports any later
 * drop to disabled or failed. stopAp clears the listener and apEnabled before stopping, so later
 * broadcasts and notifications that are already queued are ignored.
 */
package com.tencent.assistant.wifihotspot.wifi.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.tencent.assistant.utils.HandlerUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class APWifiAdmin 
{
	/**
	 * 热点状态, 按 getWifiApState 的取值 0 到 4 排列 (新系统的 10 到 14 减去 10)
	 */
	public enum WIFI_AP_STATE {
		WIFI_AP_STATE_DISABLING, WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_ENABLING, WIFI_AP_STATE_ENABLED, WIFI_AP_STATE_FAILED
	}

	/**
	 * Package-visible so that ApPollTask can query the AP state through it.
	 */
	WifiManager wifiManager = null;
	private Context context = null;
	private PollTask pollTask = null;
	
	/**
	 * Read by ApStateNotifier and ApPollTask; stopAp sets it to null.
	 */
	ApStateListener listener = null;

	/**
	 * Set to true only by ApPollTask after the AP is confirmed up; ApStateReceiver reports a loss
	 * only while it is true.
	 */
	boolean apEnabled = false; 
		
	public APWifiAdmin(Context context)
	{
		this.context = context;

		wifiManager 
				= (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	}

	public boolean startAp(String ssid, String password) {

		boolean hotspotCreated 
				= configureAndEnableAp(ssid, password);
		
		// On failure no receiver or poll task is started, so no callback follows.
		if (!hotspotCreated) {
			return false;
		}
		
		registerApStateReceiver();
		
		// Replaces any poll task left from an earlier start so that only one is polling.
		if (pollTask != null) {
			pollTask.stop();
			pollTask = null;
		}
		
		pollTask = new ApPollTask(this);
		
		pollTask.start(20, 1000);
		
		return true;
	}

	public void stopAp() {
		
		// Cleared first so that a notifier already posted to the handler finds no listener and
		// does nothing.
		listener = null;
		
    	apEnabled = false;
    	
		if (pollTask != null) {
			pollTask.stop();
			pollTask = null;
		}
		
		unregisterApStateReceiver();
		
		disableAp(wifiManager);

	}

	public WIFI_AP_STATE getApState() {

		try {
			Method method 
					= wifiManager.getClass().getMethod("getWifiApState");

			if (method != null) {
				int state = (Integer) method.invoke(wifiManager);
				
				// 状态值不小于10时减去10再映射到枚举
				if (state >= 10) {
					state = state - 10;
				}
				
				// Example: a raw state of 13 becomes 3, which is WIFI_AP_STATE_ENABLED. A value of
				// 5 or more after the shift maps to FAILED, and a negative value throws and is
				// caught as FAILED.
				WIFI_AP_STATE[] states 
						= WIFI_AP_STATE.class.getEnumConstants();
				
				return (states != null && state < states.length) ? states[state]
						: WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
			}
			
		} catch (Exception e) {
			
			return WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
		}
		
		return WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
	}
	
	/**
	 * Receiver registration states. Together with the synchronized methods below, they turn
	 * repeated register or unregister calls into no-ops, because unregistering a receiver that is
	 * not registered throws.
	 */
	private final int STATE_REGISTERING = 1;

	private final int STATE_REGISTERED = 2;

	private final int STATE_UNREGISTERING = 3;

	private final int STATE_UNREGISTERED = 4;
	
	private int receiverState = STATE_UNREGISTERED;
	
	private final BroadcastReceiver apStateReceiver = new ApStateReceiver(this);
	
	private synchronized void registerApStateReceiver() {
		
		if (receiverState == STATE_REGISTERING
				|| receiverState == STATE_REGISTERED) {
			
			return;
		}
		
		receiverState = STATE_REGISTERING;
		
		IntentFilter ifilter = new IntentFilter();
		
		ifilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
		
		context.registerReceiver(apStateReceiver, ifilter);
		
		receiverState = STATE_REGISTERED;
	}
	
	/**
	 * Package-visible and final so that ApPollTask can drop the receiver when polling times out.
	 */
	final synchronized void unregisterApStateReceiver() {
		
		if (receiverState == STATE_UNREGISTERED
				|| receiverState == STATE_UNREGISTERING) {
			
			return;
		}
		
		receiverState = STATE_UNREGISTERING;
		
		context.unregisterReceiver(apStateReceiver);
		
		receiverState = STATE_UNREGISTERED;
	}
	
	protected boolean configureAndEnableAp(String ssid, String password) {

		boolean hotspotCreated = false;
		
		try 
		{
			Method method 
					= wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
			
			WifiConfiguration configuration = new WifiConfiguration();
					
			/**
			 * htc热点开启方式和其他品牌不一样，需要对其单独设置
			 */
			if (Build.MODEL.matches("^HTC[ a-zA-Z0-9]*"))
			{
				// A missing field or an access error here is printed and swallowed, so the
				// standard fields below are still set and the AP start is still attempted.
				try
				{			
					Field field 
							= WifiConfiguration.class.getDeclaredField("mWifiApProfile");
					
					field.setAccessible(true);
									
					Object obj = field.get(configuration);
					
					field.setAccessible(false);
					
					if (obj != null)
					{
						Field ssidField 
								= obj.getClass().getDeclaredField("SSID");
						
						ssidField.setAccessible(true);
						
						ssidField.set(obj, ssid);
						
						ssidField.setAccessible(false);
						
						Field keyField 
								= obj.getClass().getDeclaredField("key");
						
						keyField.setAccessible(true);
						
						keyField.set(obj, password);
						
						keyField.setAccessible(false);

						Field secTypeField 
								= obj.getClass().getDeclaredField("secureType");
						
						secTypeField.setAccessible(true);
						
						secTypeField.set(obj, "wpa2-psk");
						
						secTypeField.setAccessible(false);
					}
				}

				catch(Exception e)
				{
					e.printStackTrace();
				}			
			}

			// Set for every model, HTC included.
			configuration.SSID 
					= ssid;
			
			configuration.preSharedKey 
					= password;

			configuration.allowedAuthAlgorithms.set(0);
			configuration.allowedProtocols.set(1);
			configuration.allowedProtocols.set(0);
			configuration.allowedKeyManagement.set(1);
			configuration.allowedPairwiseCiphers.set(2);
			configuration.allowedPairwiseCiphers.set(1);
			configuration.allowedGroupCiphers.set(3);
			configuration.allowedGroupCiphers.set(2);

			// The reflective call's Boolean result decides success; any exception, such as the
			// method being absent, leaves the result false.
			hotspotCreated = (Boolean) method.invoke(wifiManager, configuration, true);
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return hotspotCreated;
	}

	private void disableAp(WifiManager wifiManager)
	{
		try 
		{
			// Reads the current AP configuration so that the same configuration is passed back
			// with false; errors are printed and ignored.
			Method getApConfigMethod = wifiManager.getClass().getMethod("getWifiApConfiguration");

			getApConfigMethod.setAccessible(true);
			WifiConfiguration config 
					= (WifiConfiguration) getApConfigMethod.invoke(wifiManager);  

			Method setApEnableMethod 
					= wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);

			setApEnableMethod.invoke(wifiManager, config, false);

		} 
		catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Static so that ApPollTask can call it with the admin's WifiManager; returns false when the
	 * reflective call fails.
	 */
	static boolean isApEnabled(WifiManager wifiManager)
	{
		boolean isEnable = false;

		try {
			Method method 
					= wifiManager.getClass().getMethod("isWifiApEnabled");  
			
			method.setAccessible(true);
			
			isEnable 
					= (Boolean) method.invoke(wifiManager);    

		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return isEnable;
	}

	void notifyApStateChanged(boolean enable) {

		// The callback is deferred to the handler through an ApStateNotifier, which checks the
		// listener again when it runs.
		HandlerUtils.getMainHandler().post(new ApStateNotifier(this, enable));
	}
	
	public void setListener(ApStateListener listener) {
		
		this.listener = listener;
	}
}
