/*
 * A tab's body: getTabView returns the view for an index, and hide conceals it.
 */
package com.tencent.assistant.component;

import android.view.View;

interface TabContent {
    View getTabView(int index);

    void hide();
}
