package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.protocol.jce.CommentAppRequest;
import com.tencent.assistant.protocol.jce.CommentAppResponse;
import com.tencent.assistant.protocol.jce.CommentDetail;

/*
 * This class submits a comment to the server.
 * 
 * It will call the CommentListener callbacks.
 */
public class CommentSubmitModule extends BaseDataModule
{
    /*
     * Submits a comment.
     */
    public int submitComment(CommentDetail parent, long appId, long auid, String versionName)
    {
        // parent must be non-null: its score, version code and text are copied into the request.
        CommentAppRequest commentApp = new CommentAppRequest();
        commentApp.appId = appId;
        commentApp.auid = auid;
        commentApp.score = parent.score;
        // The user's uin and name are read when the comment is submitted, so they reflect the
        // login state at that moment.
        commentApp.uin = LoginProxy.getInstance().getMobileQUin();
        commentApp.userName = LoginProxy.getInstance().getUserName();
        commentApp.versionName = versionName;
        commentApp.versionCode = parent.versionCode;
        commentApp.content = parent.content;

        return sendRequest(commentApp);
    }

    @Override
    protected void onRequestSuccess(int seqId, JceStruct request, JceStruct response)
    {
        // The response is cast without a check, so it must be a CommentAppResponse.
        CommentAppResponse commentAppResponse = (CommentAppResponse) response;
        CommentDetail detail = commentAppResponse.getComment();
        
        postCallback(new CommentSuccessCallback(this,
                seqId, detail));
    }

    @Override
    protected void onRequestFailed(int seqId, int errorCode, JceStruct request, JceStruct response)
    {
        // Failures carry no comment detail; the listener receives null.
        postCallback(new CommentFailureCallback(this,
                seqId, errorCode));
    }
}
