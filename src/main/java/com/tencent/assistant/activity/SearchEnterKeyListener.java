/*
 * Starts an immediate search when the enter key is released, replacing any pending delayed
 * suggestion. The key is never consumed.
 */
package com.tencent.assistant.activity;

import android.view.KeyEvent;
import android.view.View;

//检测软键盘,如果是回车键则进行搜索
class SearchEnterKeyListener implements View.OnKeyListener {

    final AppSearchActivity activity;

    SearchEnterKeyListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Action 1 is KeyEvent.ACTION_UP, so one press searches once instead of once on down and
        // once on up.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (1 == event.getAction())) {
            // 搜索
            activity.pageSource = 200701;
            // Drops the delayed message 0 queued by SearchTextWatcher and cancels the suggestion
            // stored in pageIndex, so a stale suggestion cannot arrive after the real search
            // starts.
            activity.handler.removeMessages(0);
            activity.stateModule.cancel(activity.pageIndex);
            activity.searchRequestId = activity.requestModule.requestSearch(activity.searchTitleView.getEditText().getText().toString(), activity.pageSource);
            // The loading view appears only when requestSearch returned an id other than -1.
            if (-1 != activity.searchRequestId) {
                activity.showLoading();
            }

        }
        // Returning false lets the edit text still apply its own handling of the key.
        return false;
    }

}
