/*
 * Receives comment-list and comment-submit results and forwards each to the owning
 * CommentDetailView. When the view has no scrollListener, the view is called directly. Otherwise
 * the result is packed into a ViewInvalidateMessage that goes through that listener to the view's
 * invalidateHandler. Code 1 carries a page of comments with its flags in a map, and code 2 carries
 * a submitted comment. CommentInvalidateHandler reads these same codes and map keys, so both sides
 * must change together.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.module.listener.CommentListener;
import com.tencent.assistant.protocol.jce.CommentDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CommentDetailCallback implements CommentListener {
    final CommentDetailView detailView;

    CommentDetailCallback(CommentDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onCommentList(int callbackType, int errorCode, boolean isFirstPage, List commentList, boolean hasNext, byte[] cookie) {
        // Only a first-page response clears the loading flag; responses for later pages leave it
        // as it is.
        if (detailView.loading && isFirstPage) {
            detailView.loading = false;
        }
        // With no scroll listener there is no deferred path, so the page is handled at once on the
        // calling thread.
        if (detailView.scrollListener == null) {
            detailView.onPageLoaded(errorCode, isFirstPage, commentList, hasNext);
            return;
        }
        ViewInvalidateMessage msg = new ViewInvalidateMessage(1, null, detailView.invalidateHandler);
        msg.arg1 = errorCode;
        // These key strings must match the ones CommentInvalidateHandler reads back, and arg1
        // carries the error code.
        Map map = new HashMap();
        map.put("isFirstPage", Boolean.valueOf(isFirstPage));
        map.put("data", commentList);
        map.put("hasNext", Boolean.valueOf(hasNext));
        msg.obj = map;
        detailView.scrollListener.sendMessage(msg);
    }

    @Override
    public void onComment(int callbackType, int errorCode, CommentDetail comment) {
        if (detailView.scrollListener == null) {
            detailView.onCommentSubmitted(errorCode, comment);
            return;
        }
        ViewInvalidateMessage msg = new ViewInvalidateMessage(2, null, detailView.invalidateHandler);
        msg.arg1 = errorCode;
        msg.obj = comment;
        detailView.scrollListener.sendMessage(msg);
    }
}
