/*
 * Pages through subject areas with command 503, twenty per request, and posts each outcome to
 * RefreshItemsCallback listeners. requestPage sends a page, then onRequestSuccess runs the base
 * handler before reading and updating the inherited pageIndex, pageSize and more fields. A
 * successful page hands the decoded subject-area list to SubjectCategorySuccessCallback. A
 * non-zero server result goes to SubjectCategoryErrorCallback, and a failed request goes to
 * SubjectCategoryPageCallback.
 */
package com.tencent.assistant.activity.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdSubjectAreaReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdSubjectAreaRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocolHelper;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

public class SubjectCategoryEngine extends BaseGameEngine {

    public SubjectCategoryEngine() {
    }

    @Override
    protected void onRequestSuccess(int seq, JceStruct request, JceStruct response) {
        super.onRequestSuccess(seq, request, response);
        GetMiniGameCmdResponse rsp = (GetMiniGameCmdResponse)response;
        // True exactly when the current page index is 1, whatever the source of the data.
        boolean isFromCache = pageIndex == 1;
        // A response with result 0 but another command id posts nothing.
        if (rsp.head.cmdId == 503 && rsp.head.result == 0)
        {
            GameCmdSubjectAreaRsp body = (GameCmdSubjectAreaRsp)MiniGameProtocolHelper.decodeStruct(503, rsp.body);
            // When totalPages does not exceed the current page index, more is cleared; for example,
            // 2 pages stops after page 2.
            pageSize = body.totalPages;
            if (pageSize <= pageIndex)
                more = false;

            // The decoded list goes to listeners unchanged, with no grouping or conversion.
            ArrayList subjectAreas = body.subjectAreaList;

            postCallback(new SubjectCategorySuccessCallback(this, seq, isFromCache, subjectAreas));
        }
        else if (rsp.head.result != 0)
        {
            postCallback(new SubjectCategoryErrorCallback(this, seq, rsp));
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response)
    {
        super.onRequestFailed(seq, errorCode, request, response);
        int temPageIndex = pageIndex;
        // errorCode lands in the pageIndex slot and the page index in isFirstPage, so listeners
        // get the error code as the second argument and true only when the failure was on page 1.
        postCallback(new SubjectCategoryPageCallback(this, seq, errorCode, temPageIndex));
    }

    @Override
    protected int requestPage(int seq, int pageIndex)
    {
        // Each request asks for 20 subject areas, and the returned sequence identifies this page's
        // response.
        XLog.d("Rowan", "[SubjectCategoryEngine] sendRequest seq:" + seq + ", pageIndex:" + pageIndex);
        GetMiniGameCmdRequest request = MiniGameProtocolHelper.createRequest(503);
        GameCmdSubjectAreaReq reqBody = new GameCmdSubjectAreaReq();
        reqBody.pageIndex = pageIndex;
        reqBody.pageSize = 20;
        request.body = JceCodec.encode(reqBody);
        return sendRequest(seq, request);
    }
}
