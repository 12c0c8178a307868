package com.tencent.assistant.component;

import android.view.KeyEvent;
import android.view.View;

class BottomTabHostKeyListener implements View.OnKeyListener {
    final BottomTabHost host;

    BottomTabHostKeyListener(BottomTabHost bottomTabHost) {
        this.host = bottomTabHost;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // D-pad and enter keys stay with the tab bar; other keys go to the tab content
        switch (keyCode) {
            // 19 to 23 are D-pad up, down, left, right and center, and 66 is enter; returning
            // false leaves them with the tab bar.
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 66:
                return false;
            default:
                // Focus moves forward into the content first so that it can take the key.
                this.host.tabContent.requestFocus(2);
                return this.host.tabContent.dispatchKeyEvent(event);
        }
    }
}
