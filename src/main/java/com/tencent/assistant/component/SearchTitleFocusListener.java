/*
 * Makes the search input focusable, including in touch mode, and shows its cursor once the title
 * is clicked.
 */
package com.tencent.assistant.component;

import android.view.View;

class SearchTitleFocusListener implements android.view.View.OnClickListener
{
    final SearchTitleView titleView;

    SearchTitleFocusListener(SearchTitleView searchTitleView)
    {
        titleView = searchTitleView;
    }

    @Override
    public void onClick(View view)
    {
        titleView.inputView.setFocusable(true);
        titleView.inputView.setCursorVisible(true);
        titleView.inputView.setFocusableInTouchMode(true);
    }
}
