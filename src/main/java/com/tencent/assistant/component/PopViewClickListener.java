/*
 * Handles every click inside the comment dialog by view id. Cancel hides the keyboard and closes
 * the dialog, and submit fills commentDetail and sends it through commentModule. Any other view is
 * treated as a quick-phrase TextView, and its text is inserted at the cursor of the advice input.
 */
package com.tencent.assistant.component;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;

import java.util.Date;

class PopViewClickListener
    implements android.view.View.OnClickListener
{
    final PopViewDialog dialog;

    PopViewClickListener(PopViewDialog popViewDialog)
    {
        dialog = popViewDialog;
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        String before = "";
        switch(id)
        {
        case R.id.cancel:
            dialog.hideKeyboard();
            dialog.dismiss();
            return;

        case R.id.submit:
            dialog.hideKeyboard();
            // A rating of zero blocks submission: the star hint switches to its warning text and
            // color, and the dialog stays open.
            if(dialog.ratingView.getRating() <= 0.0F)
            {
                dialog.starCountText.setText(dialog.context.getString(R.string.comment_pop_star_text_tips));
                dialog.starCountText.setTextColor(dialog.context.getResources().getColor(R.color.over_word_tips_text));
                return;
            }
            dialog.commentDetail.setContent(dialog.getAdviceInput().getText().toString());
            // The time is stored in whole seconds since the epoch.
            dialog.commentDetail.setTime((new Date()).getTime() / 1000L);
            dialog.commentDetail.setNickname("\u6E38\u5BA2");
            dialog.commentDetail.setDevice("\u8BFA\u57FA\u4E9A");
            // Math.round turns a rating of 3.5 into 4 and 2.4 into 2.
            dialog.commentDetail.setScore(Math.round(dialog.getRatingView().getRating()));
            dialog.commentDetail.setSourceType(dialog.sourceType);
            // When saveParams is set, it also receives the text and the rounded rating before the
            // comment is submitted.
            if(dialog.saveParams != null)
                dialog.saveParams.savePopParams(dialog.moreAdviceInput.getText().toString(), Math.round(dialog.ratingView.getRating()));
            dialog.commentModule.submitComment(dialog.commentDetail, dialog.itemId, dialog.itemType, dialog.sourceId);
            dialog.dismiss();
            return;

        default:
            // A tapped quick phrase is inserted at the cursor position
            TextView textView = (TextView)view;
            view.setSelected(true);
            // A fixed suffix character is appended to every phrase before it is inserted.
            String phrase = (new StringBuilder(String.valueOf(textView.getText()))).append("\u3002").toString();
            int selectionEnd = dialog.getAdviceInput().getSelectionEnd();
            before = dialog.getAdviceInput().getText().subSequence(0, selectionEnd).toString();
            // No phrase is inserted once 100 or more characters precede the cursor, though the
            // tapped view still stays selected.
            if(before.length() >= 100)
                return;
            String after = dialog.getAdviceInput().getText().subSequence(selectionEnd, dialog.getAdviceInput().getText().length()).toString();
            dialog.getAdviceInput().setText((new StringBuilder(String.valueOf(before))).append(phrase).append(after).toString());
            int cursor = (before + phrase).length();
            Editable editable = dialog.moreAdviceInput.getText();
            int selection;
            // The cursor lands just after the inserted phrase, clamped to the length of
            // moreAdviceInput's text. For example, 10 characters before the cursor and a
            // 5-character phrase put it at 15.
            if(cursor >= editable.length())
                selection = editable.length();
            else
                selection = cursor;
            Selection.setSelection(editable, selection);
            return;
        }
    }
}
