/*
 * Loads pages of items with command 507 and turns each successful response into an
 * insertion-ordered map from group key to the items that share it. requestPage sends a page; the
 * handlers then read and update pageIndex, pageSize and more, which are inherited from
 * BaseGameEngine. A successful page is posted through InformationSuccessCallback. A non-zero
 * server result goes through InformationErrorCallback, and a failed request goes through
 * InformationPageCallback, all to MapCallback listeners.
 */
package com.tencent.assistant.activity.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdInformationReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdInformationRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameInformation;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocolHelper;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class InformationEngine extends BaseGameEngine {

    public InformationEngine() {
    }

    @Override
    protected int requestPage(int seq, int pageIndex)
    {
        XLog.d("Rowan", "[InfoEngine] sendRequest seq:" + seq + ", pageIndex:" + pageIndex);
        GetMiniGameCmdRequest request = MiniGameProtocolHelper.createRequest(507);
        GameCmdInformationReq reqBody = new GameCmdInformationReq();
        reqBody.pageIndex = pageIndex;
        // Every request asks for 20 items, but pageSize is later replaced by the response's
        // totalPages rather than kept at 20.
        reqBody.pageSize = 20;
        request.body = JceCodec.encode(reqBody);
        // The sequence returned by sendRequest is handed back so the caller can tell this page's
        // response apart from others.
        return sendRequest(seq, request);
    }

    @Override
    protected void onRequestSuccess(int seq, JceStruct request, JceStruct response)
    {
        // The base handler runs first, so the pageIndex read below is whatever it leaves in place.
        super.onRequestSuccess(seq, request, response);
        GetMiniGameCmdResponse rsp = (GetMiniGameCmdResponse) response;
        boolean isFromCache = pageIndex == 1;
        // A response with result 0 but a different command id fails both tests and posts nothing
        // at all.
        if (rsp.head.cmdId == 507 && rsp.head.result == 0)
        {
            GameCmdInformationRsp body = (GameCmdInformationRsp)MiniGameProtocolHelper.decodeStruct(507, rsp.body);
            // The response's totalPages overwrites pageSize. When it does not exceed the current
            // page index, more is cleared, so a total of 3 stops paging on page 3.
            pageSize = body.totalPages;
            if (pageSize <= pageIndex)
                more = false;

            List<GameInformation> infoList = body.getInformationList();

            // group the items by their key, keeping the order in which keys first appear
            LinkedHashMap as = new LinkedHashMap();
            for (GameInformation tem : infoList)
            {
                // Example: items keyed A, B, A become {A: [first, third], B: [second]}, with A
                // iterated first.
                if (as.containsKey(tem.groupKey))
                {
                    ((ArrayList)as.get(tem.groupKey)).add(tem);
                } else
                {
                    ArrayList singleInfoList = new ArrayList();
                    singleInfoList.add(tem);
                    as.put(tem.groupKey, singleInfoList);
                }
            }

            // The flag passed as fromCache is true exactly when the current page index is 1.
            postCallback(new InformationSuccessCallback(this, seq, isFromCache, as));
        }
        else if (rsp.head.result != 0)
        {
            postCallback(new InformationErrorCallback(this, seq, rsp));
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response)
    {
        super.onRequestFailed(seq, errorCode, request, response);
        int temPageIndex = pageIndex;
        // errorCode fills the callback's pageIndex slot and the page index fills isFirstPage, so a
        // failure on page 1 with code -5 reaches listeners as onMapLoaded(seq, -5, true, null).
        postCallback(new InformationPageCallback(this, seq, errorCode, temPageIndex));
    }
}
