/*
 * Search button handler. It hides the network error page and shows loading, then restarts the
 * search for non-empty input or asks for hot words when the field is empty.
 */
package com.tencent.assistant.activity;

import android.view.View;

//搜索按钮事件
class SearchButtonListener implements View.OnClickListener {

    final AppSearchActivity activity;

    SearchButtonListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String searchWord = activity.searchTitleView.getEditText().getText().toString();//输入的文字
        activity.networkErrorPage.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        // Text of only spaces has a length above zero, so it is searched rather than falling back
        // to hot words. The loading view is shown in both branches.
        if ((null != searchWord) && (searchWord.length() > 0)) {
            // 搜索
            activity.requestModule.restartSearch(
                    searchWord, activity.pageSource);
        } else {
            // 历史记录
            activity.historyModule.requestHotWords();
        }
    }

}
