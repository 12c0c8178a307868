/*
 * Lazily created singleton that requests up to 100 first-release apps per call, logs each returned
 * app name and the hasNext flag, and keeps the response cookie in the static cachedData for the
 * next request. Results go only to the log; no listener callback is posted. A failure clears the
 * cookie, so the next request is sent without one.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.GetFirstReleaseAppListRequest;
import com.tencent.assistant.protocol.jce.GetFirstReleaseAppListResponse;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

public class FirstReleaseAppEngine extends BaseDataModule
{
    private static FirstReleaseAppEngine instance = null;
    
    static byte[] cachedData = null;
    
    private FirstReleaseAppEngine()
    {
        
    }

    public static FirstReleaseAppEngine getInstance()
    {
        // Created on the first call; later calls return the same instance.
        if (instance == null)
        {
            instance = new FirstReleaseAppEngine();
        }
        return instance;
    }

    public void requestFirstReleaseList()
    {
        GetFirstReleaseAppListRequest request = new GetFirstReleaseAppListRequest();
        request.pageSize = 100;
        // The cookie is null on the first request and after any failure, and is sent as is.
        request.cookie = cachedData;
        sendRequest(request);
    }

    @Override
    protected void onRequestSuccess(int seqId, JceStruct request, JceStruct response)
    {
        GetFirstReleaseAppListResponse rsp = (GetFirstReleaseAppListResponse)response;
        for (CardItem item : rsp.cardList)
        {
            XLog.d("FirstReleaseEngine", item.app.appName);
        }
        XLog.d("FirstReleaseEngine", "rsp.hasNext:" + (int) rsp.hasNext);
        cachedData = rsp.cookie;        
    }

    @Override
    protected void onRequestFailed(int seqId, int errorCode, JceStruct request, JceStruct response)
    {
        XLog.d("FirstReleaseEngine", "onRequestFailed");
        // Clearing the cookie makes the next request start over rather than continue from the last
        // page.
        cachedData = null;
    }
}
