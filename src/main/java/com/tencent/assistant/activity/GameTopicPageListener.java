/*
 * Page listener for GameTopicActivity that ignores page selection and passes invalidation messages
 * only to the superclass, without involving the activity.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;

class GameTopicPageListener extends ViewPageScrollListener {
    final GameTopicActivity activity;

    GameTopicPageListener(GameTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onInvalidate(ViewInvalidateMessage message) {
        super.onInvalidate(message);
    }
}
