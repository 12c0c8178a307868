/*
 * Recommended-list variant of the game list engine. It always sends command 508 with 20 games per
 * page, whatever the list type. Its first-page load only cancels and resends the current request,
 * leaving pageIndex, more and the retry flag as they are. Good page-1 results are kept in its own
 * recommendItems and reach listeners through RecommandResultCallback. Non-zero results go through
 * SeqResultCallback, and failed requests take the inherited path to ListFailCallback.
 */
package com.tencent.assistant.activity.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.game.GameAppConverter;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdRecommandListReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdRecommandListRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocolHelper;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class GameRecommandEngine extends GameListEngine {
    private List recommendItems = new ArrayList();

    public GameRecommandEngine(int listType) {
        super(listType);
        // Sets the same starting value the base class already gives pageIndex.
        this.pageIndex = 1;
    }

    @Override
    protected int requestPage(int requestId, int page) {
        XLog.d("Harlow", "[GameRecommandEngine] sendRequest seq:" + requestId + " pageIndex : " + page);
        GetMiniGameCmdRequest createRequest = MiniGameProtocolHelper.createRequest(508);
        GameCmdRecommandListReq gameCmdRecommandListReq = new GameCmdRecommandListReq();
        gameCmdRecommandListReq.pageIndex = page;
        gameCmdRecommandListReq.pageSize = 20;
        createRequest.body = JceCodec.encode(gameCmdRecommandListReq);
        return sendRequest(requestId, createRequest);
    }

    @Override
    public int loadFirstPage() {
        if (this.currentSeq > 0) {
            cancelRequest(this.currentSeq);
        }
        // Unlike the base method, pageIndex is not reset to 1 here, so this requests whatever page
        // is current.
        this.currentSeq = requestPage(-1, this.pageIndex);
        return this.currentSeq;
    }

    @Override
    protected void onRequestSuccess(int requestId, JceStruct request, JceStruct response) {
        GetMiniGameCmdResponse getMiniGameCmdResponse = (GetMiniGameCmdResponse) response;
        boolean firstPage = this.pageIndex == 1;
        // A response for another command with result 0 is dropped silently. Any non-zero result is
        // reported with its code and the firstPage flag, whatever its command id.
        if (getMiniGameCmdResponse.head.cmdId != 508 || getMiniGameCmdResponse.head.result != 0) {
            if (getMiniGameCmdResponse.head.result != 0) {
                XLog.w("Harlow", "[GameRecommandEngine] onRequestSuccessed Error resultId : " + getMiniGameCmdResponse.head.result);
                postCallback(new SeqResultCallback(this, requestId, getMiniGameCmdResponse.head.result, firstPage));
                return;
            }
            return;
        }
        GameCmdRecommandListRsp gameCmdRecommandListRsp = (GameCmdRecommandListRsp) MiniGameProtocolHelper.decodeStruct(508, getMiniGameCmdResponse.body);
        List appModels = GameAppConverter.toAppModels(gameCmdRecommandListRsp.getGameList());
        // As in GameListEngine, paging stops once pageCount is at or below pageIndex, so
        // pageCount 2 clears more at page 2 or later.
        this.pageSize = gameCmdRecommandListRsp.pageCount;
        XLog.d("Harlow", "[GameRecommandEngine] onRequestSuccessed pageIndex:" + this.pageIndex + ", pageSize:" + gameCmdRecommandListRsp.pageCount);
        if (firstPage) {
            // Only page 1 is kept here; the inherited items list is not touched by this class.
            this.recommendItems.clear();
            this.recommendItems.addAll(appModels);
        }
        // This check runs after the page-1 items are stored, but before listeners are notified.
        if (this.pageSize <= this.pageIndex) {
            this.more = false;
        }
        postCallback(new RecommandResultCallback(this, requestId, firstPage, appModels));
    }
}
