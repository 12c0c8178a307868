/*
 * Classifies the current network into an APN value and caches it in currentApn. Detection runs
 * lazily when isNetworkAvailable or getApnInfo finds UN_DETECT, and afterwards only on an explicit
 * detectApn, so answers can lag real changes. detectApnInfo settles NO_NETWORK or WIFI itself and
 * otherwise defers to detectMobileApn, which combines operator code, radio type and proxy setting.
 */
package com.tencent.assistant.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.AppService.AstApp;

/**
 * 网络相关辅助工具
 */
public class NetworkUtils
{
    
	/** 暂存当前APN */
	private static ApnInfo currentApn = new ApnInfo();
	
	/**
	 * Starts true and changes only inside detectApnInfo, so it reflects the last detection.
	 */
	private static boolean available = true;
	
	private static boolean forcedFlag = false;
	
	/**
	 * 网络是否可用
	 * @return true if available
	 */
	public static boolean isNetworkAvailable()
	{
		if(currentApn.apn == APN.UN_DETECT){
			detectApn();
		}
		return available;
	}
	/**
	 * 网络是否配置了代理
	 * @return true has proxied
	 */
	public static boolean hasProxy()
	{
		if (TextUtils.isEmpty(Proxy.getDefaultHost()))
			return false;
		else
			return true;		
	}
	
	/**
	 * 取得网络类型，统计用
	 * @return 网络类型
	 */
	public static int getNetworkType(){
		if(isWifi()){
			// Codes: 3 for WIFI; 2 for CTWAP, CTNET, WAP3G or NET3G; 1 for CMNET, CMWAP, UNINET or
			// UNIWAP; 4 for anything else, such as NO_NETWORK.
			return 3;
		}
		if(isCtNet()){
			return 2;
		}
        if(isCmnet()){
        	return 1;
        }
        return 4;		
	}
	
	/**
	 * 网络是否是wifi
	 */
    public static boolean isWifi(){
    	return getApnType() == APN.WIFI;
    }
    
	/**
	 * 网络是否是移动cmwap/cmnet或联通uniwap/uninet
	 */
    public static boolean isCmnet(){
    	APN apntype = getApnType();
    	return (apntype == APN.CMNET || apntype == APN.CMWAP || apntype == APN.UNINET || apntype == APN.UNIWAP);
    }
    
	/**
	 * 网络是否是电信ctwap/ctnet或3G
	 */
    public static boolean isCtNet(){
    	APN apntype = getApnType();
    	return (apntype == APN.CTWAP || apntype == APN.CTNET || apntype == APN.WAP3G || apntype == APN.NET3G);
    }
    
    /**
     * 取得当前网络信息
     * @return APN类型
     */
    public static ApnInfo getApnInfo()
    {
    	if(currentApn.apn == APN.UN_DETECT){
    		detectApn();
    	}
        // Returns the cached object itself; its fields are public, so changing them changes what
        // later callers see until detectApn replaces it.
        return currentApn;
    }
    
    /**
     * 获取当前的ap类型
     * @return APN
     */
    public static APN getApnType()
    {
        return getApnInfo().apn;
    }
    
    /**
     * 侦测ap，回写到currentApn
     */
    public static void detectApn()
    {
    	currentApn = detectApnInfo(AstApp.getInstance());
    }
    
    /**
     * 侦测网络类型
     * @return ApnInfo
     */
    private static ApnInfo detectApnInfo(Context context) {
        // Used only on the no-network and wifi paths; wifi leaves operator, networkType and
        // proxied at their defaults.
        ApnInfo apnInfo = new ApnInfo();
        
        // 先取得当前活动的网络信息
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        
        NetworkInfo networkInfo = null;
        try{        	
            if (null != connMgr)
            {
            	// 获取当前网络连接信息
                networkInfo = connMgr.getActiveNetworkInfo();
            }
        	if (null == networkInfo ||
        			!networkInfo.isAvailable())
            {
        		available = false;
                apnInfo.apn = APN.NO_NETWORK;
                
                return apnInfo;
            }
        }catch(Exception e){
        	// 异常时按网络可用继续侦测
    	}
        
        available = true;
        
        // 网络类型是Wifi，则直接返回
        if (null != networkInfo && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
        {
        	apnInfo.apn = APN.WIFI;
            return apnInfo;
        }
        
        return detectMobileApn(context);
    }
    
    /**
     * 侦测接入点
     */
    private static ApnInfo detectMobileApn(Context context){
    	
    	ApnInfo info = new ApnInfo();
    	
    	// Proxied means Proxy.getDefaultHost is non-empty; it picks the WAP variant over the NET
    	// variant in each branch below.
    	info.proxied = hasProxy();
    	TelephonyManager tm = (TelephonyManager) context
    			.getSystemService(Context.TELEPHONY_SERVICE);
    	
    	info.operator = tm.getNetworkOperator();
    	info.networkType = tm.getNetworkType();
    	// Operator type -1, for empty or unlisted codes, falls to the default branch and yields
    	// UNKNOW_WAP or UNKNOWN.
    	int type = getOperatorType(info.operator);
    	
    	switch(type){
    	
    	case 0:	

    		// Radio types 1 and 2 are TelephonyManager GPRS and EDGE; any other radio type here
    		// gives an unknown APN.
    		switch(info.networkType){
    		
    		case 2:
       		case 1:  			
	    		if (info.proxied)
	    			info.apn = APN.CMWAP;
	    		else
	    			info.apn = APN.CMNET;
	    		break;
	    		
    		default:
    			if(info.proxied){
    				info.apn = APN.UNKNOW_WAP;
    			}else{
    				info.apn = APN.UNKNOWN;
    			}
    			break;
    			
    		}   		
    		break;
    		
    	case 1:
    		
    		switch(info.networkType){
    		
    		case 2:
    		case 1:
    			if(info.proxied){
    				info.apn = APN.UNIWAP;
    			}else{
    				info.apn = APN.UNINET;
    			}
    			break;
    			
    		// These are UMTS, HSDPA, HSPA and HSPAP; for example operator type 1, radio 8 and no
    		// proxy give NET3G, which getNetworkType reports as 2.
    		case 3:
        	case 8:
        	case 10:
        	case 15:
        		if(info.proxied){
        			info.apn = APN.WAP3G;
        		}else{
        			info.apn = APN.NET3G;
        		}
    			break;
    			
    		default:
    			if(info.proxied){
    				info.apn = APN.UNKNOW_WAP;
    			}else{
    				info.apn = APN.UNKNOWN;
    			}
    		}
    		
    		break;
    		
    	case 2:
    		// Operator type 2 ignores the radio type entirely; only the proxy decides between
    		// CTWAP and CTNET.
    		if (info.proxied)
    			info.apn = APN.CTWAP;
    		else
    			info.apn = APN.CTNET;    		 		
    		break;
    		
    	default:
    		if(info.proxied){
    			info.apn = APN.UNKNOW_WAP;
    		}else{
    			info.apn = APN.UNKNOWN;
    		}
    	}
    	
    	return info;
    }
    
    /**
     * 获取运营商类型
     * @param operator
     * @return 0 for cmcc,1 for uni,2 for ct,-1 for unknow
     */
    public static int getOperatorType(String operator){
    	
    	if(TextUtils.isEmpty(operator)){
    		return -1;
    	}
		// Matching is exact string equality, so a code with extra or missing digits returns -1.
		if (operator.equals("46000") || operator.equals("46002") 
				|| operator.equals("46007")) {
			return 0;
		} else if (operator.equals("46001")) {
			return 1;
		} else if (operator.equals("46003")) {
			return 2;
		}else{
    		return -1;
    	}
    }
    
    /**
     * 设置强制通知更新解析的标志
     * @param flag
     */
    public static void setForcedFlag(boolean flag){
    	forcedFlag = flag;
    }
    
    /**
     * 获取强制通知更新解析的标志
     */
    public static boolean getForcedFlag(){
    	return forcedFlag;
    }
    
    public static boolean isAirplaneModeOn(Context context) { 
        // Reads the system setting with a default of 0, so the result is true only when it is
        // exactly 1; the cached APN is not touched.
        return Settings.System.getInt(context.getContentResolver(), 
                Settings.System.AIRPLANE_MODE_ON, 0) == 1; 
    } 
}
