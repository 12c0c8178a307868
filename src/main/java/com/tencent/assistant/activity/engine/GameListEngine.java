/*
 * Loads one paged game list. The command comes from the list type (1 gives 504, 2 gives 505, 3
 * gives 506, any other gives 0), and each page asks for 20 games. A good response is converted to
 * app models, updates the page count and the more flag, replaces the stored items on page 1, and
 * reaches listeners through ListResultCallback. A non-zero result goes out through
 * ListErrorCallback, and a failed request through ListFailCallback after the base class has set up
 * any retry.
 */
package com.tencent.assistant.activity.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.game.GameAppConverter;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdGameListReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdGameListRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocolHelper;
import com.tencent.assistant.model.CardGroupData;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class GameListEngine extends BaseGameEngine {
    /**
     * One reused model; each getCardData call overwrites its version and items.
     */
    private CardGroupData model = new CardGroupData();
    /**
     * Private and never reassigned in this class, so getCardData always sets version -1.
     */
    private long lastKey = -1;
    /**
     * Holds only the first page's games; later pages reach listeners but are not appended here.
     */
    protected List items = new ArrayList();
    private int type;

    public GameListEngine(int listType) {
        this.type = listType;
    }

    public CardGroupData getCardData() {
        this.model.setVersion(this.lastKey);
        this.model.setItems(getItems());
        return this.model;
    }

    public List getItems() {
        // Returns the live list, so callers see it change on the next page-1 response.
        return this.items;
    }

    @Override
    protected int requestPage(int requestId, int page) {
        XLog.d("Harlow", "[GameEngine] sendRequest seq:" + requestId + ", pageIndex:" + page);
        GetMiniGameCmdRequest createRequest = MiniGameProtocolHelper.createRequest(getCmd());
        GameCmdGameListReq gameCmdGameListReq = new GameCmdGameListReq();
        gameCmdGameListReq.pageIndex = page;
        // The page size sent is fixed at 20, while the inherited pageSize field holds the page
        // count.
        gameCmdGameListReq.pageSize = 20;
        createRequest.body = JceCodec.encode(gameCmdGameListReq);
        return sendRequest(requestId, createRequest);
    }

    protected int getCmd() {
        switch (this.type) {
            case 1:
                return 504;
            case 2:
                return 505;
            case 3:
                return 506;
            default:
                return 0;
        }
    }

    @Override
    protected void onRequestSuccess(int requestId, JceStruct request, JceStruct response) {
        super.onRequestSuccess(requestId, request, response);
        GetMiniGameCmdResponse getMiniGameCmdResponse = (GetMiniGameCmdResponse) response;
        // firstPage reflects pageIndex when the response arrives, and the base class advances
        // pageIndex as each next-page request is sent.
        boolean firstPage = this.pageIndex == 1;
        if (getMiniGameCmdResponse.head.result == 0) {
            GameCmdGameListRsp gameCmdGameListRsp = (GameCmdGameListRsp) MiniGameProtocolHelper.decodeStruct(getCmd(), getMiniGameCmdResponse.body);
            List appModels = GameAppConverter.toAppModels(gameCmdGameListRsp.getGameList());
            this.pageSize = gameCmdGameListRsp.pageCount;
            // Paging ends once pageIndex reaches pageCount: with pageCount 3, more is cleared once
            // pageIndex is 3.
            if (this.pageSize <= this.pageIndex) {
                this.more = false;
            }
            XLog.d("Harlow", "[GameEngine] getData, mPageIndex:" + this.pageIndex + ", mPageSize:" + this.pageSize);
            if (firstPage) {
                this.items.clear();
                this.items.addAll(appModels);
            }
            postCallback(new ListResultCallback(this, requestId, firstPage, appModels));
            return;
        }
        postCallback(new ListErrorCallback(this, requestId, getMiniGameCmdResponse));
    }

    @Override
    protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
        super.onRequestFailed(requestId, errorCode, request, response);
        // The callback treats the failure as a first-page one only when this pageIndex is 1.
        postCallback(new ListFailCallback(this, requestId, errorCode, this.pageIndex));
    }
}
