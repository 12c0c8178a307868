/*
 * Startup work for the main activity. After a one-second pause it runs the first-use shortcut
 * steps once, then runs the app's init task and starts three timer jobs. Last, it asks the
 * activity to check for updates. Since run sleeps at least one second, calling it on the UI thread
 * would block that thread for the whole time.
 */
package com.tencent.assistant.activity;

import android.content.ComponentName;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.module.timer.job.GetSettingTimerJob;
import com.tencent.assistant.module.timer.job.GetUnionUpdateInfoTimerJob;
import com.tencent.assistant.module.timer.job.STReportTimerJob;
import com.tencent.assistant.utils.ApkUtil;

import app.tencent.assistant.ShortcutUtils;
import qd.tencent.market.manager.ChannelInfoProxy;

class MainStartupTask implements Runnable {

    final MainActivity activity;

    MainStartupTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interrupt only prints the stack trace, and the task carries on.
            e.printStackTrace();
        }
        if (AppConfig.getInstance().getBoolean("first_use", true)) {
            // The flag is written false before any shortcut work, so later reads of first_use skip
            // this block even if a step below throws.
            AppConfig.getInstance().putValue("first_use", (Boolean) false);
            ComponentName[] componentNames = ChannelInfoProxy.getInstance().getComponentNames();
            if (componentNames != null) {
                int length = componentNames.length;
                for (int i = 0; i < length; i++) {
                    ComponentName componentName = componentNames[i];
                    // The app_name shortcut is removed for each channel component, with a 100 ms
                    // pause after each removal; a null array skips the loop.
                    ShortcutUtils.removeShortcutForComponent(this.activity, componentName, this.activity.getString(R.string.app_name));
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // When hasShortcut finds none for this package, delShortcut runs, then a 2 s pause,
            // then addShortcut creates it.
            if (!ApkUtil.hasShortcut(this.activity, AstApp.getInstance().getPackageName())) {
                ApkUtil.delShortcut(this.activity, AstApp.getInstance().getPackageName());
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e3) {
                    e3.printStackTrace();
                }
                ApkUtil.addShortcut(this.activity, AstApp.getInstance().getPackageName());
            }
        }
        // These calls run on every run of the task, first use or not, and always after any
        // shortcut steps.
        AstApp.getInitTask().run();
        GetSettingTimerJob.getInstance().start();
        GetUnionUpdateInfoTimerJob.getInstance().start();
        STReportTimerJob.getInstance().start();
        this.activity.startUpdateCheck();
    }
}
