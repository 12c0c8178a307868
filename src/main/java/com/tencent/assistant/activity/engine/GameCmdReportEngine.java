/*
 * Builds a single-entry report for command 900 from four integers and sends it, without acting on
 * whatever comes back.
 */
package com.tencent.assistant.activity.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdReportReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocolHelper;
import com.tencent.assistant.module.BaseDataModule;
import com.tencent.assistant.protocol.JceCodec;

import java.util.ArrayList;

public class GameCmdReportEngine extends BaseDataModule {

    public GameCmdReportEngine() {
    }

    public void reportCmd(int cmdType, int type, int error, int count)
    {
        GetMiniGameCmdRequest request = MiniGameProtocolHelper.createRequest(900);
        GameCmdReportReq reqBody = new GameCmdReportReq();
        reqBody.reportList = new ArrayList<>();
        // Each call adds exactly one entry, so several events need several calls, and each call
        // sends its own request.
        reqBody.reportList.add(MiniGameProtocolHelper.buildReportInfo(cmdType, type, error, count));
        request.body = JceCodec.encode(reqBody);
        sendRequest(0, request);
    }

    /**
     * Both handlers are empty, so callers of reportCmd never learn whether the report went through
     * or failed.
     */
    @Override
    protected void onRequestSuccess(int seq, JceStruct request, JceStruct response) {
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
    }
}
