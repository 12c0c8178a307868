/*
 * On click, asks the comment view to load more comments, whatever its loading state.
 */
package com.tencent.assistant.component;

import android.view.View;

class CommentDetailActionListener implements View.OnClickListener {

    CommentDetailActionListener(CommentDetailView commentView) {
        this.commentView = commentView;
    }

    final CommentDetailView commentView;

    @Override
    public void onClick(View v) {
        commentView.loadMore();
    }
}
