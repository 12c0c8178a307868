/*
 * Callback told of a tab switch, with the tab index and whether the user caused it.
 */
package com.tencent.assistant.component;

interface TabChangeListener {
    void onTabChanged(int tabIndex, boolean byUser);
}
