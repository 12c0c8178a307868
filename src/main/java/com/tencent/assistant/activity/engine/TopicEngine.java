/*
 * Loads one category's games page by page with command 501 and keeps the first page in a list that
 * getTopicModel wraps into a CardGroupData. notifyUpdate runs requestCurrentPage on a worker
 * thread. loadNext advances pageIndex and requests the next page until pageCount, taken from the
 * latest response, is reached. Two sequence fields track the outstanding first-page and load-more
 * requests, so a new request cancels the old one and failures of untracked requests are ignored.
 * Outcomes are posted to MixedResultCallback listeners, and errors and failures are also reported
 * with command 900.
 */
package com.tencent.assistant.activity.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.game.GameAppConverter;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdReportReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdSubjectReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdSubjectRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocolHelper;
import com.tencent.assistant.model.CardGroupData;
import com.tencent.assistant.module.BaseDataModule;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class TopicEngine extends BaseDataModule {
    private int categoryId;
    private int pageIndex;
    private int pageCount;
    /**
     * -1 means nothing has been sent yet; only positive values are cancelled before a new request.
     */
    private int currentRequestSeq = -1;
    private int loadMoreRequestSeq = -1;
    /**
     * Starts true and is only ever set false, when a response's page count does not exceed
     * pageIndex.
     */
    private boolean hasMore = true;
    private long topicId = -1L;
    private CardGroupData topicModel ;
    /**
     * Only first-page responses replace this list; later pages go to listeners but are not added
     * here.
     */
    private List topics;

    public TopicEngine(int categoryId)
    {
        topicModel = new CardGroupData();
        topics = new ArrayList();
        this.categoryId = categoryId;
        // Pages count from 1, and a pageIndex of 1 is how responses and failures are classed as
        // first-page.
        pageIndex = 1;
    }

    public void notifyUpdate()
    {
        TopicLoadRunnable runnable = new TopicLoadRunnable(this);
        // The request is sent from a TemporaryThreadManager thread rather than the caller's
        // thread.
        TemporaryThreadManager.get().start(runnable);
    }

    final boolean isLoadBlocked()
    {
        // Always false, so TopicLoadRunnable always goes on to request the page.
        return false;
    }

    public int requestCurrentPage()
    {
        if (currentRequestSeq > 0)
            cancelRequest(currentRequestSeq);
        // The returned sequence is kept so onRequestFailed can recognise this request's failures
        // and a later call can cancel it.
        currentRequestSeq = sendTopicRequest(-1, pageIndex);
        return currentRequestSeq;
    }

    private int sendTopicRequest(int seq, int pageIndex)
    {
        XLog.d("Rowan", "[TopicEingine] sendRequest seq:" + seq);
        GetMiniGameCmdRequest request = MiniGameProtocolHelper.createRequest(501);
        GameCmdSubjectReq reqBody = new GameCmdSubjectReq();
        reqBody.categoryId = categoryId;
        reqBody.pageIndex = pageIndex;
        reqBody.pageSize = 20;
        request.body = JceCodec.encode(reqBody);
        return sendRequest(seq, request);
    }

    public boolean hasMore()
    {
        return hasMore;
    }

    public CardGroupData getTopicModel()
    {
        // The same CardGroupData instance is updated and returned on each call, with the live
        // topics list as its items.
        topicModel.setVersion(topicId);
        topicModel.setItems(getTopics());
        return topicModel;
    }

    public List getTopics()
    {
        return topics;
    }

    public int loadNext()
    {
        // pageCount is 0 until a response arrives, so loadNext returns -1 before then; with
        // pageCount 3 and pageIndex 2 it requests page 3, and after that it returns -1.
        if (pageIndex >= pageCount)
            return -1;
        else
            return requestNextPage();
    }

    private int requestNextPage()
    {
        if (loadMoreRequestSeq > 0)
            cancelRequest(loadMoreRequestSeq);
        // The index advances before sending; a failed load moves it back so a retry requests the
        // same page.
        pageIndex++;
        // The previous load-more sequence is passed as the seq argument, and the newly returned
        // sequence replaces it.
        loadMoreRequestSeq = sendTopicRequest(loadMoreRequestSeq, pageIndex);
        return loadMoreRequestSeq;
    }

    @Override
    protected void onRequestSuccess(int seq, JceStruct request, JceStruct response)
    {
        XLog.d("Rowan", "[TopicEingine] onRequestSuccessed");
        GetMiniGameCmdResponse rsp = (GetMiniGameCmdResponse)response;
        // isFirst uses pageIndex at arrival time, and unlike onRequestFailed no check ties the seq
        // to a tracked request.
        boolean isFirst = pageIndex == 1;
        if (rsp.head.cmdId == 501 && rsp.head.result == 0)
        {
            GameCmdSubjectRsp body = (GameCmdSubjectRsp)MiniGameProtocolHelper.decodeStruct(501, rsp.body);
            ArrayList info = GameAppConverter.toAppModels(body.getGameList());
            pageCount = body.totalPages;
            String strinTittle = body.title;
            String strinDescription = body.description;
            if (isFirst)
            {
                topics.clear();
                topics.addAll(info);
            }

            // With 3 total pages, the response to page 3 clears hasMore, while page 2 leaves it
            // true.
            if (pageCount <= pageIndex)
                hasMore = false;

            // Title and description are passed on every page, but TopicSuccessCallback forwards
            // them only for the first page.
            postCallback(new TopicSuccessCallback(this, isFirst, seq, strinTittle, strinDescription, info));
        }
        else if (rsp.head.result != 0)
        {
            XLog.w("Rowan", "[TopicEingine] onRequestSuccessed Error resultId : " + rsp.head.result);
            int errorCode = rsp.head.result;
            postCallback(new TopicErrorCallback(this, seq, errorCode, isFirst));

            // Listeners are notified before the report request is sent.
            reportErrorCode(errorCode);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response)
    {
        XLog.w("Rowan", "[TopicEingine] onRequestFailed errorCode:" + errorCode);
        // Failures from requests the engine no longer tracks are dropped, with neither a callback
        // nor a report.
        if (seq != currentRequestSeq && seq != loadMoreRequestSeq)
            return;
        // isFirst is read before the rollback below, so a failed load of page 2 reports false and
        // leaves pageIndex at 1.
        boolean isFirst = pageIndex == 1;
        if (seq == loadMoreRequestSeq)
            pageIndex--;
        postCallback(new TopicFailureCallback(this, seq, errorCode, isFirst));

        reportErrorCode(errorCode);
    }

    // sends the error code to the server through the report command
    private void reportErrorCode(int errorCode)
    {
        GetMiniGameCmdRequest request = MiniGameProtocolHelper.createRequest(900);
        GameCmdReportReq reqBody = new GameCmdReportReq();
        reqBody.reportList = new ArrayList<>();
        // Apart from the error code, every value in this report entry is fixed.
        reqBody.reportList.add(MiniGameProtocolHelper.buildReportInfo(10005, 0, errorCode, 100));
        request.body = JceCodec.encode(reqBody);
        sendRequest(0, request);
    }
}
