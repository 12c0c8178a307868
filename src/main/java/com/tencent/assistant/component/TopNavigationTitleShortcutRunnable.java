/*
 * Installs the search shortcut when the cached first-search flag is true. The static
 * shortcutCreated flag is read lazily from ChannelSettings. On the first search action, the
 * runnable removes any existing shortcut with the same action and name, installs a fresh one, logs
 * the install and clears the first-search setting.
 */
package com.tencent.assistant.component;

import android.content.Context;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.utils.XLog;

import app.tencent.assistant.ChannelSettings;
import app.tencent.assistant.ShortcutUtils;
import qd.tencent.assistant.activity.ShortCutAgentActivity;

class TopNavigationTitleShortcutRunnable implements Runnable {
    final TopNavigationTitleView view;

    TopNavigationTitleShortcutRunnable(TopNavigationTitleView self) {
        this.view = self;
    }

    @Override
    public void run() {
        // A null flag means the setting has not been read yet; after the first read, the cached
        // static value is reused.
        if (TopNavigationTitleView.shortcutCreated == null) {
            TopNavigationTitleView.shortcutCreated = ChannelSettings.isFirstSearchAction();
        }
        if (TopNavigationTitleView.shortcutCreated) {
            // The flag is reset before the work starts, so later runs in this process skip the
            // install.
            TopNavigationTitleView.shortcutCreated = false;
            try {
                // These sleeps total about 1.1 seconds and block whichever thread runs this, with
                // one second before the removal and 100 ms between removal and install.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Context context = this.view.getContext();
            // Drop any existing search shortcut before installing a fresh one
            ShortcutUtils.removeShortcutByAction(this.view.getContext(), ShortCutAgentActivity.shortcutAction, R.string.channel_search_shortcut_name);
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ShortcutUtils.installShortcut(context, ShortCutAgentActivity.shortcutAction, R.drawable.channel_ic_search_shortcut, R.string.channel_search_shortcut_name);
            XLog.i("TopNavigationTitleView", "add Search Shortcut!!!");
            ChannelSettings.clearFirstSearchAction();
        }
    }
}
