/*
 * Main-thread handler for the search page. Message 0, sent with a delay by SearchTextWatcher,
 * hides hot words, clears results and starts a suggestion request. The id of that request is kept
 * in pageIndex so other handlers can cancel it. Message 10001 makes the edit text focusable with a
 * visible cursor and schedules the match delay.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class SearchHandler extends Handler {

    final AppSearchActivity activity;

    SearchHandler(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // msg.obj is the live Editable passed by SearchTextWatcher, so the text read here
                // is what the field holds when the message is handled, not when it was queued.
                String searchWord = msg.obj.toString();//输入的文字
                activity.searchHotWordsView.setVisibility(View.GONE);
                activity.resetResults();
                // The trimmed text is suggested, so "  qq " is sent as "qq". The returned id
                // replaces pageIndex, which SearchTextWatcher and SearchEnterKeyListener later
                // pass to cancel.
                activity.pageIndex = activity.stateModule.suggest(searchWord.toString().trim());
                break;
            case 10001://显示键盘
                // A null edit text skips the focus and cursor setup and the match delay.
                EditText editText = activity.searchTitleView.getEditText();
                if (editText != null) {
                    editText.setFocusable(true);//响应键盘事件
                    editText.setCursorVisible(true);//显示光标
                    activity.scheduleMatchDelay();
                    if (TextUtils.isEmpty(activity.searchTitleView.getEditText().getText().toString())) {

                    } else {
                        // 存在输入内容
                    }
                }
                break;
            default:
                break;
        }
    }

}
