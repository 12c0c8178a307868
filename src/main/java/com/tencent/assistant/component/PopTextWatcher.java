/*
 * Rechecks the comment dialog after each edit of the advice text. Submit is enabled only with
 * non-empty text and a rating above zero, the same rule PopRatingChangeListener applies. The
 * over-length tip shows once the text reaches 100 characters.
 */
package com.tencent.assistant.component;

import android.text.Editable;
import android.text.TextWatcher;

class PopTextWatcher
    implements TextWatcher
{
    final PopViewDialog dialog;

    PopTextWatcher(PopViewDialog popViewDialog)
    {
        dialog = popViewDialog;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        String text = editable.toString();
        if(text.length() > 0 && dialog.ratingView.getRating() > 0.0F)
            dialog.submitButton.setEnabled(true);
        else
            dialog.submitButton.setEnabled(false);
        // For example, 99 characters hides the tip and 100 shows it.
        if(text.length() >= 100)
        {
            dialog.overTextTips.setVisibility(0);
            return;
        } else
        {
            dialog.overTextTips.setVisibility(8);
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
