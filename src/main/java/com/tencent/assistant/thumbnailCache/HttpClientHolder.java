/*
 * Keeps one DefaultHttpClient per holder, created by HttpResponseChecker.createHttpClient on first
 * use. Both methods synchronize on the holder, so creating and resetting the client never overlap.
 */
package com.tencent.assistant.thumbnailCache;

import org.apache.http.impl.client.DefaultHttpClient;

import com.tencent.assistant.protocol.HttpResponseChecker;

public class HttpClientHolder {

	private DefaultHttpClient httpClient;


    public synchronized DefaultHttpClient getHttpClient(){
    	if( httpClient == null ){
    		httpClient = HttpResponseChecker.createHttpClient();
    	}
    	
    	return this.httpClient;
    }
    
    
    //Resets the HttpClient
    public synchronized void resetHttpClient(){
    	// An existing client is kept and only has its connections cleared and its configuration
    	// re-applied, so callers holding it still share the same instance.
    	if(this.httpClient != null){
    		HttpResponseChecker.clearConnections(this.httpClient);
    		
    		HttpResponseChecker.configureHttpClient(this.httpClient);
    		
    	}else{
    		this.httpClient = HttpResponseChecker.createHttpClient();
    	}
    }
	
}
