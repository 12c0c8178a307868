/*
 * Runs the deferred side of CommentDetailCallback. It unpacks a ViewInvalidateMessage and calls
 * the same CommentDetailView method the callback would have called directly, so page loads and
 * comment submissions end in one code path either way.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.protocol.jce.CommentDetail;

import java.util.List;
import java.util.Map;

class CommentInvalidateHandler extends ViewInvalidateMessageHandler {
    final CommentDetailView detailView;

    CommentInvalidateHandler(CommentDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void handleMessage(ViewInvalidateMessage msg) {
        switch (msg.what) {
            case 1:
                int errorCode = msg.arg1;
                Map map = (Map) msg.obj;
                // The map must hold both flags as Booleans, as CommentDetailCallback puts them.
                boolean isFirstPage = ((Boolean) map.get("isFirstPage")).booleanValue();
                List commentList = (List) map.get("data");
                boolean hasNext = ((Boolean) map.get("hasNext")).booleanValue();
                detailView.onPageLoaded(errorCode, isFirstPage, commentList, hasNext);
                return;
            case 2:
                detailView.onCommentSubmitted(msg.arg1, (CommentDetail) msg.obj);
                return;
            // Any other message code is ignored.
            default:
                return;
        }
    }
}
