/*
 * Reacts to every edit of the search field. Non-empty text shows the clear button and, unless the
 * searching flag is set, debounces a suggestion by replacing any queued message 0 with a new one
 * 500 ms later. Empty text resets results and loads hot words instead. Text made only of
 * whitespace is ignored entirely.
 */
package com.tencent.assistant.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.android.qqplaza4zte.R;

//搜索框更改事件
class SearchTextWatcher implements TextWatcher {

    final AppSearchActivity activity;

    SearchTextWatcher(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Text such as three spaces returns before anything changes, so earlier results and any
        // pending message stay as they were. Empty text passes this check and reaches the reset
        // branch below.
        if (!TextUtils.isEmpty(s.toString()) && TextUtils.isEmpty(s.toString().trim())) { // 拒绝空格
            return;
        }
        // Runs before the length check, so the request module sees both new text and cleared text.
        activity.requestModule.cancelIfChanged(s.toString());

        if (s.length() > 0) {//输入了文字
            activity.searchTitleView.getClearButton().setVisibility(View.VISIBLE);//显示清除按钮
            // When searching is set, this one edit skips the debounce and clears the flag, so the
            // next edit is debounced again.
            if (!activity.searching) {
                Message msg = activity.handler.obtainMessage(0);//延迟搜索
                msg.obj = s;
                // The old message is removed and the old suggestion cancelled before the new one
                // is sent. Typing a, b and c within 500 ms therefore leaves a single queued
                // message, which reads abc when handled.
                activity.handler.removeMessages(0);
                activity.stateModule.cancel(activity.pageIndex);
                activity.handler.sendMessageDelayed(msg, 500);
            } else {
                activity.searching = false;
            }
        } else {//没有文字
            activity.loadingView.setVisibility(View.VISIBLE);//加载动画
            activity.searchTitleView.getClearButton().setVisibility(View.GONE);//不显示清除按钮
            // 重置搜索结果
            activity.resetResults();
            activity.setMatchListVisible(View.GONE);
            activity.searchHotWordsView.getSearchText().setText(activity.getResources().getString(R.string.search_all));
            activity.searchHotWordsView.getSearchTipsText().setVisibility(View.GONE);
            // 显示搜索历史
            activity.historyModule.requestHotWords();
            // 停止正在输入
            activity.handler.removeMessages(0);
            // Without removing message 0, a suggestion queued just before the field was cleared
            // would still run and hide the hot-words view again.
            activity.stateModule.cancel(activity.pageIndex);
        }
    }

}
