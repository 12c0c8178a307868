/*
 * Pages through the apps of one author, 20 per request, using an opaque cookie from each response
 * to ask for the next page. The cookie field holds the latest response's cookie and is read by
 * AuthorAppsSuccessCallback, which hands it to listeners. Success and failure both post callbacks
 * that say whether the request was for the first page.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.GetAuthorAppsRequest;
import com.tencent.assistant.protocol.jce.GetAuthorAppsResponse;

import java.util.ArrayList;

public class AuthorAppsEngine extends BaseDataModule
{
    /**
     * Starts empty, so the first requestAuthorApps(String) call asks for the first page.
     */
    byte[] cookie = new byte[0];
    
    public int requestAuthorApps(String authorName) 
    {
        GetAuthorAppsRequest request = new GetAuthorAppsRequest();
        request.cookie = this.cookie;
        request.pageSize = 20;
        request.authorName = authorName;
        return sendRequest(request);
    }
    
    /**
     * Uses the caller's cookie and neither reads nor changes the stored one.
     */
    public int requestAuthorApps(String authorName, byte[] cookie) 
    {
        GetAuthorAppsRequest request = new GetAuthorAppsRequest();
        request.cookie = cookie;
        request.pageSize = 20;
        request.authorName = authorName;
        return sendRequest(request);
    }

    @Override
    protected void onRequestSuccess(int seqId, JceStruct request, JceStruct response)
    {
        // A null response posts no callback at all.
        if (response == null) 
        {
        	return;
        }
        
        GetAuthorAppsRequest r = (GetAuthorAppsRequest)request;
        GetAuthorAppsResponse rsp = (GetAuthorAppsResponse)response;
        cookie = rsp.getCookie();
        // A null or empty request cookie marks the first page.
        boolean isFirst = (r.cookie == null || r.cookie.length == 0);
        boolean hasNext = (rsp.hasNext == 1);
        
        ArrayList appModel = AppDataProcessor.fromCardsWithUpdates(rsp.getCardList());

        postCallback(new AuthorAppsSuccessCallback(this,
                seqId, isFirst, appModel, hasNext));
    }

    @Override
    protected void onRequestFailed(int seqId, int errorCode, JceStruct request, JceStruct response)
    {
        GetAuthorAppsRequest r = (GetAuthorAppsRequest)request;
        boolean isFirst = (r.cookie == null || r.cookie.length == 0);
        postCallback(new AuthorAppsFailureCallback(this,
                seqId, errorCode, isFirst));
    }
}
