/*
 * Builds the view shown as a tab's indicator.
 */
package com.tencent.assistant.component;

import android.view.View;

interface TabIndicatorSource {
    View createView();
}
