/*
 * Receives the result of a comment submitted from the app detail page and pushes it into the
 * activity's download bar, download info helper and header rating.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.CommentDetailView;

class AppDetailCommentListener implements CommentDetailView.CommentSucceedListener {

    final AppDetailActivity activity;

    AppDetailCommentListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentSucceed(int commentType, boolean succeedFlag, int commentScore) {
        // Type 1 refreshes the download bar's installed state using the saved pop key and value.
        // Type 2 passes the score to the download info helper. Any other type skips both.
        if (commentType == 1) {
            if (activity.downloadBar != null) {
                activity.downloadBar.notifyStateChanged(succeedFlag, AppConst.AppState.INSTALLED, activity.savedPopKey, activity.savedPopValue);
            }
        } else if (commentType == 2) {
            if (activity.downloadInfoHelper != null) {
                activity.downloadInfoHelper.updateCommentScore(commentScore);
            }
        }
        // Runs for every comment type, including types other than 1 and 2, and reads headerView
        // and the whole commentData detail chain without null checks.
        activity.headerView.updateRating(activity.commentData.detail.appDetail.baseInfo.ratingInfo, commentScore);
    }
}
