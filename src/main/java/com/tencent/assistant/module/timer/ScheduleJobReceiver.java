/*
 * Receives the broadcasts that drive scheduled jobs. A schedule-job broadcast carries a job class
 * name, which is queued on a job runner thread. Connectivity changes and screen-on events re-arm
 * the known jobs through refreshJobs.
 */
package com.tencent.assistant.module.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.module.timer.job.AppUpdateTimerJob;
import com.tencent.assistant.module.timer.job.GetAppExInfoScheduleJob;
import com.tencent.assistant.module.timer.job.SelfUpdateTimerJob;
import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.module.timer.job.AutoUpdateAppScheduleJob;

public class ScheduleJobReceiver extends BroadcastReceiver {

    /**
     * Extra key under which BaseScheduleJob.schedule puts the job class name; it is built from the
     * package name when this class is first loaded.
     */
    public static final String extraJobKey = AstApp.getInstance().getPackageName() + ".key.SCHEDULE_JOB";
    
    /**
     * Created on the first schedule broadcast this receiver instance handles and reused for later
     * ones.
     */
    private JobRunnerThread jobRunner;
    
    @Override
    public void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();
        XLog.hoot("ScheduleJobReceiver", "Receive : " + action + ", count:"+intent.getIntExtra("android.intent.extra.ALARM_COUNT", -1)+", selfPkgName："+AstApp.getInstance().getPackageName());
        
        if (action.equals("com.tencent.android.qqplaza.action.SCHEDULE_JOB")) {
            String className = intent.getStringExtra(extraJobKey);
            XLog.hoot("ScheduleJobReceiver", "ACTION_SCHEDULE_JOB : " + className);
            // A missing or empty job name drops the broadcast.
            if (!TextUtils.isEmpty(className)) {
                if (jobRunner == null) {
                    jobRunner = new JobRunnerThread();
                }
                jobRunner.enqueue(className);
            }

        } else if(action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            refreshJobs();
        } else if (action.equals("android.intent.action.SCREEN_ON")) {
            refreshJobs();
        }

    }    
    
    /**
     * Static so other code can re-arm the jobs; it schedules the app-info, app-update, self-update
     * and auto-update jobs in that order.
     */
    public  static void refreshJobs() {
        // 获取应用信息
        GetAppExInfoScheduleJob.getInstance().schedule();

        refreshAppUpdate();

        // 自更新
        SelfUpdateTimerJob.getInstance().schedule();

        // 自动更新
        AutoUpdateAppScheduleJob.getInstance().scheduleNext();
    }



    
    public static void refreshAppUpdate() {
        // app更新
        AppUpdateTimerJob.getInstance().schedule();
    }
}
