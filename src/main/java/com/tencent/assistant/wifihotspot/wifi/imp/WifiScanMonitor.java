/*
 * Polls Wi-Fi scan results and passes matching access points to one ScanListener. startMonitoring
 * turns Wi-Fi on if needed, registers a receiver for scan-result broadcasts and starts a Timer
 * whose ScanTask fires at once and then every second. scanNow collects the current results whose
 * SSID passes SsidFilter and posts them to the handler as a ScanResultsTask. stopMonitoring clears
 * the listener and ends both the receiver and the timer.
 */
package com.tencent.assistant.wifihotspot.wifi.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.wifihotspot.wifi.SsidFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class WifiScanMonitor {

	WifiManager wifiManager = null;

	private Context context = null;
	
	ScanListener listener = null;

	private Timer scanTimer = null;
	
	/**
	 * 构造函数
	 */
	public WifiScanMonitor(Context context)
	{
		this.context = context;
		
		wifiManager 
				= (WifiManager)context.getSystemService(Context.WIFI_SERVICE);	    
	}
	
	public void startMonitoring() 
	{
		if (!wifiManager.isWifiEnabled()) {
			
			wifiManager.setWifiEnabled(true);
		}
		
		unregisterScanReceiver();
	    
		registerScanReceiver();
		
		scheduleScans();
	}
	
	public void stopMonitoring() 
	{
		unregisterScanReceiver();
			
		listener = null;
		
		cancelScans();
	}
	
	private void scheduleScans() {
		
		// An earlier timer is cancelled so that repeated starts do not leave several scan loops
		// running.
		if (scanTimer != null) {
			scanTimer.cancel();
			scanTimer = null;
		}
		
		ScanTask scanTask = new ScanTask(this);
		
		scanTimer = new Timer();
			
		scanTimer.schedule(scanTask, 0, 1000);
	}
	
	private void cancelScans() {
		
		if (scanTimer != null) {
			scanTimer.cancel();
			scanTimer = null;
		}
	}
	
	final void scanNow() {
		
		ArrayList scanResults = new ArrayList();
		
		// Reads the latest cached results; getScanResults itself does not start a new scan.
		List<ScanResult> scanResTemp = wifiManager.getScanResults();
		    	
		// A null result posts nothing, but an empty or fully filtered list is still posted.
		if (scanResTemp != null) {
			
			for (ScanResult ap : scanResTemp) {
				if(SsidFilter.matches(ap.SSID)) {
					scanResults.add(ap);
				}
			}
			
			HandlerUtils.getMainHandler().post(new ScanResultsTask(this, scanResults));    
		}
	}
	
	/**
	 * Same guard as in the other monitors: repeated register or unregister calls are no-ops,
	 * because unregistering a receiver that is not registered throws.
	 */
	private final int STATE_REGISTERING = 1;

	private final int STATE_REGISTERED = 2;

	private final int STATE_UNREGISTERING = 3;

	private final int STATE_UNREGISTERED = 4;
	
	private int receiverState = STATE_UNREGISTERED;
	
	private BroadcastReceiver scanReceiver = new ScanResultReceiver(this);
	
	private synchronized void registerScanReceiver() {
		
		if (receiverState == STATE_REGISTERING
				|| receiverState == STATE_REGISTERED) {
			
			return;
		}
		
		receiverState = STATE_REGISTERING;
		
		IntentFilter ifilter = new IntentFilter();
		
		ifilter.addAction("android.net.wifi.SCAN_RESULTS");
		
		context.registerReceiver(scanReceiver, ifilter);
		
		receiverState = STATE_REGISTERED;
		
	}
	
	private synchronized void unregisterScanReceiver() {
		
		if (receiverState == STATE_UNREGISTERED
				|| receiverState == STATE_UNREGISTERING) {
			
			return;
		}
		
		receiverState = STATE_UNREGISTERING;
		
		context.unregisterReceiver(scanReceiver);
		
		receiverState = STATE_UNREGISTERED;
		
	}
	
	
	public void setListener(ScanListener listener)
	{
		this.listener = listener;
	}

}
