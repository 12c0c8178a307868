package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.assistant.component.CommentDetailView;
import com.tencent.assistant.component.CommentFooterView;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.module.CommentSubmitModule;

import java.util.Map;

/**
 * The "comments" tab of the detail page. It scrolls the comment view and loads the next page of
 * comments when scrolled to its end.
 */
public class CommentDetailTabView extends InnerScrollView implements IAppdetailView,
        InnerScrollView.IOnScrolledToPageBottom {

    private CommentDetailView commentView;

    public CommentDetailTabView(Context context, CommentDetailView.CommentSucceedListener listener) {
        super(context, null);
        commentView = new CommentDetailView(context, null);
        commentView.setCommentSucceedListener(listener);
        addView(commentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setBottomListener(this);
    }

    public void setPageScrollListener(ViewPageScrollListener listener) {
        commentView.setScrollListener(listener);
    }

    /**
     * The module the comment dialog submits through; its results reach the comment view.
     */
    public CommentSubmitModule getPopViewCallback() {
        return commentView.getDataModel();
    }

    public void onResume() {
        commentView.registerListeners();
    }

    public void onPause() {
        commentView.release();
    }

    /**
     * Takes the app, rating and comment values (see CommentDetailView.bindData) and loads the
     * first page. onResume must have run before.
     */
    public void setCommentParams(Map params) {
        commentView.bindData(params);
        commentView.loadComments();
    }

    public void setCommentScore(int score) {
        commentView.updateScoreView(score);
    }

    /**
     * The loading and error views fill the pager's height.
     */
    public void setPagerHeight(int height) {
        commentView.setContentHeight(height);
    }

    @Override
    public void onScrolledToPageBottom() {
        // Only a footer that offers more comments loads the next page.
        if (commentView.getFooterState() == CommentFooterView.STATE_NORMAL) {
            commentView.loadMore();
        }
    }

    @Override
    public IInnerScrollListener getInnerScrollListener() {
        return this;
    }

    @Override
    public void scrollByOffset(int offset) {
        scrollInner(offset);
    }
}
