/*
 * Sends a feedback text together with the terminal info as one request, and turns the outcome into
 * a pair callback for listeners. Success posts FeedbackSuccessCallback and failure posts
 * FeedbackFailCallback. Only the latest submission is tracked, and a new submission cancels the
 * previous request by its seq.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;
import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.protocol.jce.PostFeedbackRequest;
import com.tencent.assistant.protocol.jce.PostFeedbackResponse;

/**
 * 提交反馈信息
 */
public class FeedbackEngine2 extends BaseDataModule
{
    /**
     * Seq of the latest submission, -1 before the first one; seq values of 0 or less are never
     * cancelled.
     */
    private int lastSeq = -1;
    
    public void submitFeedback(String content)
    {
        if (lastSeq > 0)
        {
            cancelRequest(lastSeq);
        }
        
        PostFeedbackRequest request = new PostFeedbackRequest();
        request.content = content;
        request.terminal = Global.getTerminal();
        
        lastSeq = sendRequest(request);
    }

    @Override
    protected void onRequestSuccess(int seq, JceStruct request, JceStruct response)
    {
        PostFeedbackResponse result = (PostFeedbackResponse)response;
        ListenerAction action = new FeedbackSuccessCallback(this, result);
        postCallback(action);
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response)
    {
        ListenerAction action = new FeedbackFailCallback(this, errorCode);
        postCallback(action);
    }
}
