/*
 * Handles the submit button in the comment header. It records a report and asks for a rating
 * dialog when the installed copy is older than the shown version. Otherwise it builds a
 * CommentDetail from the star rating and hands it to the header's commentModel.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.XLog;

import java.util.Date;

class CommentSubmitClickListener implements View.OnClickListener {
    final CommentHeaderView headerView;

    CommentSubmitClickListener(CommentHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        // The report is sent before any check, so every tap is counted, including rejected ones.
        headerView.reportScore(1240);
        // When the installed app is older than appModel's version code, a dialog is shown instead
        // of submitting.
        if (ApkUtil.isAppInstalledLower(headerView.appModel.packageName, (int) headerView.appModel.versionCode)) {
            headerView.showRatingDialog();
            return;
        }
        // Rounding means 0.4 stars gives 0 and is rejected, while 0.5 gives 1 and is accepted.
        int score = Math.round(headerView.ratingStar.getRating());
        XLog.v("CommentHeaderView", "rating:" + score + ", rating:" + headerView.ratingStar.getRating());
        if (score <= 0) {
            headerView.ratingText.setText(headerView.context.getString(R.string.comment_star_err_tips));
            headerView.ratingText.setTextColor(headerView.context.getResources().getColor(R.color.over_word_tips_text));
        } else if (headerView.appModel == null) {
            XLog.v("CommentHeaderView", "simple app model is null");
        } else {
            headerView.commentDetail = new CommentDetail();
            // Dividing milliseconds by 1000 stores the time in whole seconds since the epoch.
            headerView.commentDetail.setTime(new Date().getTime() / 1000);
            headerView.commentDetail.setScore(score);
            headerView.commentDetail.setVersionCode(headerView.appModel.versionCode);
            headerView.commentModel.submitComment(headerView.commentDetail, headerView.appModel.appId, headerView.appModel.apkId, headerView.appModel.versionName);
        }
    }
}
