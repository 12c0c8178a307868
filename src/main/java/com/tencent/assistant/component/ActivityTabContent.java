/*
 * Serves a tab's body from an activity started through the host's activityManager. Each getTabView
 * call writes the index into the intent and restarts the activity under the same tag, and the
 * window's decor view becomes the tab view. The previous view is remembered so it can be detached
 * from host.tabContent once a different one replaces it. setup must have given the host an
 * activityManager before any tab view is asked for.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

class ActivityTabContent implements TabContent {
    private View contentView;
    final BottomTabHost host;
    private final String tag;
    private final Intent intent;

    ActivityTabContent(BottomTabHost bottomTabHost, String _tag, Intent intent) {
        this.host = bottomTabHost;
        this.tag = _tag;
        this.intent = intent;
    }

    @Override // com.tencent.assistant.component.TabContent
    public View getTabView(int index) {
        // The index is written into the shared intent before every start, so the activity always
        // sees the latest value.
        this.intent.putExtra("subTab", index);
        return startContentView();
    }

    public View startContentView() {
        Window w = null;
        View wd = null;
        if (this.host.activityManager == null) {
            throw new IllegalStateException("Did you forget to call 'public void setup(LocalActivityManager activityGroup)'?");
        }
        // A failed start is only logged; w stays null, so contentView becomes null and null is
        // returned.
        try {
            w = this.host.activityManager.startActivity(this.tag, this.intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (w != null) {
            wd = w.getDecorView();
        }
        // The old view is detached only if it differs from the new one and still has a parent; an
        // unchanged decor view stays in place.
        if (!(this.contentView == wd || this.contentView == null || this.contentView.getParent() == null)) {
            this.host.tabContent.removeView(this.contentView);
        }
        this.contentView = wd;
        if (this.contentView != null) {
            this.contentView.setVisibility(0);
            this.contentView.setFocusableInTouchMode(true);
            ((ViewGroup) this.contentView).setDescendantFocusability(262144);
        }
        return this.contentView;
    }

    @Override // com.tencent.assistant.component.TabContent
    public void hide() {
        if (this.contentView != null) {
            // 8 is View.GONE, so the hidden content also takes no layout space.
            this.contentView.setVisibility(8);
        }
    }
}
