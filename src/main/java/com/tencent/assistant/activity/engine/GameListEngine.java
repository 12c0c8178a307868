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

/**
 * Paged game list for one of three list types. Page 1 replaces items; later pages go only to the
 * callbacks.
 */
public class GameListEngine extends BaseGameEngine {
    private CardGroupData model = new CardGroupData();
    private long lastKey = -1;
    protected List items = new ArrayList();
    private int type;

    public GameListEngine(int i) {
        this.type = i;
    }

    public CardGroupData getCardData() {
        // Rebuilt on every call from lastKey, which stays -1 here, and from the current first-page
        // items.
        this.model.setVersion(this.lastKey);
        this.model.setItems(getItems());
        return this.model;
    }

    public List getItems() {
        return this.items;
    }

    @Override
    protected int requestPage(int i, int i2) {
        XLog.d("Harlow", "[GameEngine] sendRequest seq:" + i + ", pageIndex:" + i2);
        GetMiniGameCmdRequest createRequest = MiniGameProtocolHelper.createRequest(getCmd());
        GameCmdGameListReq gameCmdGameListReq = new GameCmdGameListReq();
        gameCmdGameListReq.pageIndex = i2;
        // Each request asks for 20 entries. The pageSize field holds the server's page count
        // instead.
        gameCmdGameListReq.pageSize = 20;
        createRequest.body = JceCodec.encode(gameCmdGameListReq);
        return sendRequest(i, createRequest);
    }

    protected int getCmd() {
        // Types 1, 2 and 3 map to commands 504, 505 and 506. Any other type sends command 0.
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
    protected void onRequestSuccess(int i, JceStruct jceStruct, JceStruct jceStruct2) {
        super.onRequestSuccess(i, jceStruct, jceStruct2);
        GetMiniGameCmdResponse getMiniGameCmdResponse = (GetMiniGameCmdResponse) jceStruct2;
        // Reset is judged from the engine's pageIndex when the response arrives, not from the
        // request it answers.
        boolean z = this.pageIndex == 1;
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
            if (z) {
                this.items.clear();
                this.items.addAll(appModels);
            }
            postCallback(new ListResultCallback(this, i, z, appModels));
            return;
        }
        // A nonzero result code reaches listeners through ListErrorCallback, with no items.
        postCallback(new ListErrorCallback(this, i, getMiniGameCmdResponse));
    }

    @Override
    protected void onRequestFailed(int i, int i2, JceStruct jceStruct, JceStruct jceStruct2) {
        super.onRequestFailed(i, i2, jceStruct, jceStruct2);
        postCallback(new ListFailCallback(this, i, i2, this.pageIndex));
    }
}
