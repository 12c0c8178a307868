/*
 * Updates the comment dialog when the star rating changes. The star hint is hidden once any rating
 * above zero is set, and its text and color are always reset to normal. Submit is enabled only
 * when the rating is above zero and the advice input is not empty.
 */
package com.tencent.assistant.component;

import android.widget.RatingBar;

import com.tencent.android.qqplaza4zte.R;

class PopRatingChangeListener
    implements android.widget.RatingBar.OnRatingBarChangeListener
{
    final PopViewDialog dialog;

    PopRatingChangeListener(PopViewDialog popViewDialog)
    {
        dialog = popViewDialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
    {
        if(rating > 0.0F)
            dialog.starCountText.setVisibility(4);
        else
            dialog.starCountText.setVisibility(0);
        dialog.starCountText.setText(dialog.context.getString(R.string.comment_pop_star_text));
        dialog.starCountText.setTextColor(dialog.context.getResources().getColor(R.color.apk_size));
        if(rating > 0.0F && dialog.moreAdviceInput.getText().length() > 0)
            dialog.submitButton.setEnabled(true);
        else
            dialog.submitButton.setEnabled(false);
    }
}
