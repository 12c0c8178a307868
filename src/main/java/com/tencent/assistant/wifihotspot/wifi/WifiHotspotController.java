/*
 * Coordinates the device's Wi-Fi between three modes: scanning for access points, running a
 * hotspot, and joining a network. Each mode is handled by a helper from the imp package. The
 * controller implements the helpers' listener interfaces and relays their callbacks to one
 * HotspotListener, passing itself as the source. Starting one of the hotspot or Wi-Fi modes first
 * stops the other, because the two cannot run together. The constructor records whether Wi-Fi was
 * on and which network was in use; release tears everything down and uses that record to restore
 * the earlier Wi-Fi state.
 */
package com.tencent.assistant.wifihotspot.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.assistant.wifihotspot.wifi.imp.APWifiAdmin;
import com.tencent.assistant.wifihotspot.wifi.imp.ApStateListener;
import com.tencent.assistant.wifihotspot.wifi.imp.WifiConnectionMonitor;
import com.tencent.assistant.wifihotspot.wifi.imp.WifiConnectListener;
import com.tencent.assistant.wifihotspot.wifi.imp.WifiScanMonitor;
import com.tencent.assistant.wifihotspot.wifi.imp.ScanListener;

import java.util.ArrayList;

public class WifiHotspotController implements ApStateListener, WifiConnectListener, ScanListener{

    /**
     * Tag for the Wi-Fi lock, which acquireWifiLock takes only after a hotspot has started and
     * release drops.
     */
    final static private String WIFI_LOCK_NAME = "com.tencent.assistant.wifi";
	
	/**
	 * WifiManager实例
	 */
	protected WifiManager wifiManager;
	
	/**
	 * 用于保持WiFi处于活动状态
	 */
	protected WifiManager.WifiLock wifiLock;
	
	/**
	 * 创建时的WiFi开启状态
	 */
	protected boolean wasWifiEnabled = false;
	
	/**
	 * 创建时的网络连接id
	 */
	protected int savedNetworkId;
    
	/**
	 * 本次连接的WiFi热点信息
	 */
    protected WifiInfo connectedInfo = null;
    
    /**
     * The single receiver of relayed events; while it is null, callbacks from the helpers are
     * dropped.
     */
    protected HotspotListener listener;
    
    protected Context context;
    
    /**
     * The helpers are created lazily by the start and connect methods, and release sets them back
     * to null.
     */
    protected APWifiAdmin apAdmin;
    
    protected WifiScanMonitor scanMonitor;
    
    protected WifiConnectionMonitor connectionMonitor;
    
    public WifiHotspotController(Context context) {
    	
    	this.context = context;
    	
    	wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    	
		wifiLock = wifiManager.createWifiLock(WIFI_LOCK_NAME);
		
		// Read before any mode starts, so that restoreWifi can reconnect to the network that was
		// in use when the controller was created.
		savedNetworkId = currentNetworkId();
		
		wasWifiEnabled = wifiManager.isWifiEnabled();
    }
    
    public void release() {
    	
    	// Cleared first so that no callbacks reach the listener while the helpers are being torn
    	// down.
    	listener = null;
    	
    	if (scanMonitor != null) {
    		scanMonitor.stopMonitoring();
    		scanMonitor = null;
    	}
    	    	
    	if (apAdmin != null) {
    		apAdmin.stopAp();
    		apAdmin = null;
    	}
    	
    	if (wifiLock.isHeld()) {
    		wifiLock.release();
    	}
    	
    	if (connectionMonitor != null) {
    		connectionMonitor.stopMonitoring();
    		connectionMonitor = null;
    	}
    	
    	// Runs last, after the hotspot has been stopped, so Wi-Fi is turned back on only once the
    	// access point is off.
    	restoreWifi();
    }

    /**
     * 启动WiFi扫描
     * 
     * @return
     */
    public boolean startScanning() {
    	
    	if (wifiManager == null) {
    		return false;
    	}
    	
    	// Any earlier monitor is stopped so that at most one keeps scanning.
    	if (scanMonitor != null) {
    		scanMonitor.stopMonitoring();
    	}
    	
    	if (apAdmin == null) {
    		apAdmin = new APWifiAdmin(context);
    	}
    	
    	// Stops the hotspot, which also clears the admin's listener, because scanning needs the
    	// Wi-Fi client to be on.
    	apAdmin.stopAp();
    	
        boolean enabled = enableWifi();
        
        // A monitor is created only when enableWifi reports success, and that same result is
        // returned, so false means no scan was started.
        if (enabled) {
        	scanMonitor = new WifiScanMonitor(context);
            scanMonitor.setListener(this);
            scanMonitor.startMonitoring();
        }
        
        return enabled;
    }
    
    /**
     * 停止WiFi扫描
     */
    public void stopScanning() {
    	
        if (scanMonitor != null) {
            scanMonitor.stopMonitoring();
            scanMonitor = null;
        }
    }

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void onScanResults(WifiScanMonitor monitor, ArrayList scanResults) {
		
		// A null result list is not forwarded.
		if (listener != null && scanResults != null) {
			listener.onScanResults(this, scanResults);
		}
	}
	
	/**
	 * 启动热点
	 * 
	 * @param ssid
	 * @param password
	 * @return
	 */
	public boolean startHotspot(String ssid, String password) {
		
		if (apAdmin == null) {
			apAdmin = new APWifiAdmin(context);
		}
		
		/**
		 * 热点和WiFi无法同时开启，在切换之前必须关闭另一个
		 */
		stopScanning();
		
		disableWifi();
		
		if (apAdmin != null) {
			apAdmin.stopAp();
		}
		
		// Must come after stopAp, because stopAp clears the admin's listener; swapping these two
		// lines would lose all AP state callbacks.
		apAdmin.setListener(this);
		
		boolean success = apAdmin.startAp(ssid, password);
		
		// The lock is taken only when the reflective start call succeeds, and release frees it.
		if (success) {
			
			acquireWifiLock();
		}
		
		return success;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void onApStateChanged(APWifiAdmin admin, boolean enabled) {
		
		if (listener != null) {
			listener.onApStateChanged(this, enabled);
		}
	}
	
	/**
	 * WiFi管理是否可用
	 */
    public boolean isAvailable() {
    	
        return wifiManager != null;
    }
    
    /** 
     * 连接WiFi，如果WiFi未开启，会尝试开启
     * 
     * @param ssid
     * @param password
     */
    public boolean connectWifi(String ssid, String password) {
    	
    	if (!isAvailable()) {
    		return false;
    	}
    	
    	/**
    	 * 连接WiFi钱停止扫描
    	 */
    	stopScanning();
    	
    	// One monitor is reused across connect calls.
    	if (connectionMonitor == null) {
    		connectionMonitor = new WifiConnectionMonitor(context);
    	}
    	
    	connectionMonitor.setListener(this);
    	
    	// Security is always WPA here. Returning true only means the request was handed over:
    	// connect silently ignores a null password or an empty SSID, and the outcome arrives later
    	// through onWifiConnected.
    	connectionMonitor.connect(ssid, password, WifiConnectionMonitor.SECURITY_TYPE_WPA);
    	
    	return true;
    }
    
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void onWifiConnected(WifiConnectionMonitor monitor, WifiInfo info, boolean success) {
		
		String gatewayIp = null;
		
		// When no listener is set, nothing is updated, including connectedInfo.
		if (listener != null) {
			
			if (success) {
				
				// The gateway comes from DHCP. connectedInfo is kept only when DHCP data exists so
				// that restoreWifi can later remove that network. On failure, gatewayIp stays
				// null.
				DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
			    
			    if (dhcpInfo != null) {	    	
			    	
			    	gatewayIp = intToIp(dhcpInfo.gateway);
			    	
			    	connectedInfo = info;
			    	
			    } else {
			    	
			    	connectedInfo = null;
			    }
			    
			} else {
				
		    	connectedInfo = null;
			}
			
		    listener.onConnectionChanged(this, gatewayIp, success);
		}
	}

	/**
     * 如果WiFi未开启，尝试开启WiFi
     * 
     * @return 若WiFi已开启，或成功启动，返回true，否则返回false
     */
    protected boolean enableWifi() {
    	
    	if (wifiManager != null) {
    		
        	// Any state other than ENABLED, including ENABLING, triggers another
        	// setWifiEnabled(true) call. Its result says whether the request was accepted, not
        	// that Wi-Fi is already up.
        	if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
        		
        		return wifiManager.setWifiEnabled(true);
        	}
        	
        	return true;
        }
    	
    	return false;
    }
    
    /**
     * 若WiFi开启，关闭WiFi
     * 
     * @return 若WiFi已关闭，或成功关闭，返回true，否则返回false
     */
    protected boolean disableWifi() {
    	
    	if (wifiManager != null) {
    		
        	if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
        		
        		return wifiManager.setWifiEnabled(false);
        	}
        	
        	return true;
        }
    	
    	return false;
    }
    
    /**
     * 将WiFi做还原操作，若本次任务中连接了网络则将其删除，若WiFi初始状态为开启则重新开启并连接原网络
     */
    protected void restoreWifi() {
    	
        // Removes the network this controller joined so that it is not left among the saved
        // networks.
        if (connectedInfo != null) {
        	
            wifiManager.removeNetwork(connectedInfo.getNetworkId());
            
            connectedInfo = null;
        }
        
        if (wasWifiEnabled) {
        	
            boolean enabled = enableWifi();
            
            /**
             *  若启动失败，则开启一个线程，不断循环，最多循环50次，直到启动成功
             */
            if (!enabled) {
            	
            	Thread thread = new Thread(new WifiRestoreTask(this));
            	
                thread.start();
                
            } else {
            	
            	// Negative ids are skipped; WifiInfo reports -1 when no network is connected.
            	if (savedNetworkId >= 0) {
            		
            		enableNetwork(savedNetworkId);
            	}
            }	
        }
    }
    
    /**
     * 获得WiFi锁，保持WiFi一直开启
     */
    protected void acquireWifiLock() {
    	
        if (!wifiLock.isHeld()) {
        	
            wifiLock.acquire();
        }
    }
    
    /**
     * 获得当前连接id，只有WiFi已开启时可获得，否则返回0
     * 
     * @return
     */
    protected int currentNetworkId() {
    	
    	if (wifiManager != null && wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
        	
            return wifiManager.getConnectionInfo().getNetworkId();
        }
    	
    	return 0;
    }
    
    /**
     * 使已保存的某个网络连接可以连接，WiFi未开启时先开启
     * 
     * @param networkId
     */
    protected void enableNetwork(int networkId) {
    	
    	if (!wifiManager.isWifiEnabled()) {
    		wifiManager.setWifiEnabled(true);
    	}
    	
    	wifiManager.enableNetwork(networkId, true);
    }
    
    /**
     * Builds the dotted form starting from the lowest byte, matching how DhcpInfo packs addresses:
     * 0x0101A8C0 gives 192.168.1.1. Masking with 0xFF removes the sign bits that >> copies into
     * the top byte.
     */
    protected static String intToIp(int i) {
    	
    	StringBuilder ipBuilder = new StringBuilder();
    	
    	ipBuilder.append(i & 0xFF).append(".");
		
    	ipBuilder.append((i >> 8) & 0xFF).append(".");
		
    	ipBuilder.append((i >> 16) & 0xFF).append(".");
		
    	ipBuilder.append((i >> 24) & 0xFF);
    	
    	return ipBuilder.toString();
    }
    
    public void setListener(HotspotListener listener) {
    	
    	this.listener = listener;
    }
    
}
