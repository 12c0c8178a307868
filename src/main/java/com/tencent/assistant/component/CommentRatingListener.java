/*
 * Rewrites the header's rating label each time the star bar changes, showing the score as a whole
 * number. It also resets the label colour to black, replacing the warning colour that an invalid
 * submit sets.
 */
package com.tencent.assistant.component;

import android.widget.RatingBar;

import com.tencent.android.qqplaza4zte.R;

class CommentRatingListener implements RatingBar.OnRatingBarChangeListener {
    final CommentHeaderView headerView;

    CommentRatingListener(CommentHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates, so 3.5 stars shows 3 here, while the submit path rounds it to 4.
        headerView.ratingText.setText(headerView.getResources().getString(R.string.comment_score, Integer.valueOf((int) rating)));
        headerView.ratingText.setTextColor(headerView.context.getResources().getColor(R.color.black));
    }
}
