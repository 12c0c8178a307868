/*
 * On click, starts loadComments on the comment view only while its loading flag is false, so taps
 * during a load are ignored.
 */
package com.tencent.assistant.component;

import android.view.View;

class CommentDetailTouchListener implements View.OnClickListener {

    CommentDetailTouchListener(CommentDetailView commentView) {
        this.commentView = commentView;
    }

    final CommentDetailView commentView;

    @Override
    public void onClick(View v) {
        if (!commentView.loading) {
            commentView.loadComments();
        }
    }

}
