/*
 * When run, executes the application's delayed init task obtained from AstApp.
 */
package qd.tencent.assistant.module.timer.job;

import com.qq.AppService.AstApp;

class AutoUpdateRunnable implements Runnable
{
    final AutoUpdateAppHandler handler;

    AutoUpdateRunnable(AutoUpdateAppHandler h)
    {
        handler = h;
    }

    @Override
    public void run()
    {
        AstApp.getInstance().getDelayedInitTask().run();
    }

}
