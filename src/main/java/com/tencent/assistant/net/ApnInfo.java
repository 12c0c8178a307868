/*
 * Record of a detected network: APN kind, operator code, radio type, proxy.
 */
package com.tencent.assistant.net;

public class ApnInfo {

	public APN apn = APN.UN_DETECT;
	
	public String operator = "";
	
	public int networkType = -1;
	
	public boolean proxied = false;
	
}
