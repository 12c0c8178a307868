/*
 * Sends a SyncVerifyRstRequest carrying a VerifyInfo and returns its request id, or -1 without
 * sending when the info is null. A success hands the ret field of the response to listeners
 * through LiteTabViewHolder. A failure hands over the result code through VerifyFailDelivery. Both
 * kinds of result are queued with addCallback.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.SyncVerifyRstRequest;
import com.tencent.assistant.protocol.jce.SyncVerifyRstResponse;
import com.tencent.assistant.protocol.jce.VerifyInfo;

public class LiteTabItem extends BaseDataModule {

    public int requestVerify(VerifyInfo verifyInfo) {
        if (verifyInfo == null) {
            return -1;
        }
        SyncVerifyRstRequest request = new SyncVerifyRstRequest();
        request.verifyInfo = verifyInfo;
        return sendRequest(request);
    }

    @Override
    protected void onRequestSuccess(int seq, JceStruct request, JceStruct response) {
        // The response is cast straight to SyncVerifyRstResponse; only its ret value is passed on.
        final SyncVerifyRstResponse syncVerifyRstResponse = (SyncVerifyRstResponse) response;
        final int verifyRet = syncVerifyRstResponse.ret;
        this.addCallback(new LiteTabViewHolder(this, seq, verifyRet));
    }

    @Override
    protected void onRequestFailed(int requestSeq, int resultCode, JceStruct request,
            JceStruct response) {
        this.addCallback(new VerifyFailDelivery(this, requestSeq, resultCode));
    }
}
