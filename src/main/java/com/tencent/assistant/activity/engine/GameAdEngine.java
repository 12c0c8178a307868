/*
 * Requests mini-game ads with command 500 for ad types 1, 4, 5, 6 and 7, and hands a good response
 * to listeners through AdResultCallback. Calls return -1 without a request once ads were
 * delivered, and a failure clears that state so a later call tries again. Responses whose command
 * id is not 500, or whose result is non-zero, are only logged and reach no listener.
 */
package com.tencent.assistant.activity.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdAdReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdAdRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocolHelper;
import com.tencent.assistant.module.BaseDataModule;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

public class GameAdEngine extends BaseDataModule {
    // Set once ad data has been delivered; further requests are then skipped.
    boolean loaded = false;

    public int requestAds() {
        // The flag is set by AdResultCallback at delivery, not when a request is sent.
        if (this.loaded) {
            return -1;
        }
        XLog.d("Harlow", "[AdvEngine] sendRequest");
        GetMiniGameCmdRequest createRequest = MiniGameProtocolHelper.createRequest(500);
        GameCmdAdReq gameCmdAdReq = new GameCmdAdReq();
        gameCmdAdReq.adTypes = new ArrayList<>();
        gameCmdAdReq.adTypes.add(Integer.valueOf(1));
        gameCmdAdReq.adTypes.add(Integer.valueOf(4));
        gameCmdAdReq.adTypes.add(Integer.valueOf(5));
        gameCmdAdReq.adTypes.add(Integer.valueOf(6));
        gameCmdAdReq.adTypes.add(Integer.valueOf(7));
        // The ad request is encoded into the body of a generic mini-game command request built for
        // command 500.
        createRequest.body = JceCodec.encode(gameCmdAdReq);
        return sendRequest(createRequest);
    }

    @Override
    protected void onRequestSuccess(int requestId, JceStruct request, JceStruct response) {
        XLog.d("Harlow", "[AdvEngine] onRequestSuccessed");
        GetMiniGameCmdResponse getMiniGameCmdResponse = (GetMiniGameCmdResponse) response;
        if (getMiniGameCmdResponse.head.cmdId != 500 || getMiniGameCmdResponse.head.result != 0) {
            XLog.w("Harlow", "[AdvEngine] Game data error resultId:" + getMiniGameCmdResponse.head.result);
        } else {
            // The cast relies on decodeStruct returning a GameCmdAdRsp for command 500.
            postCallback(new AdResultCallback(this, requestId, (GameCmdAdRsp) MiniGameProtocolHelper.decodeStruct(500, getMiniGameCmdResponse.body)));
        }
    }

    @Override
    protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
        XLog.w("Harlow", "[AdvEngine] onRequestFailed, errorCode : " + errorCode);
        this.loaded = false;
    }
}
