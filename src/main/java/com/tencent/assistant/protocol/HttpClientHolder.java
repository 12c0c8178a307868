/*
 * Keeps one lazily created HttpClient; reset clears and reconfigures that same client instead of
 * replacing it, and both methods lock the holder so they cannot interleave.
 */
package com.tencent.assistant.protocol;

import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientHolder {
	
	
	private DefaultHttpClient httpClient;
	
	public synchronized DefaultHttpClient getHttpClient()
	{
		if(httpClient == null){
			httpClient = HttpResponseChecker.createHttpClient();
		}
		return httpClient;
	}
	
	public synchronized void resetHttpClient()
	{
		if(httpClient != null){
			HttpResponseChecker.clearConnections(httpClient);
			HttpResponseChecker.configureHttpClient(httpClient);
		}else{
			httpClient = HttpResponseChecker.createHttpClient();
		}
	}
}
