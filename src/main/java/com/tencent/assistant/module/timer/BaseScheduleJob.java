/*
 * Base for periodic background jobs driven by repeating wakeup alarms. schedule arms an alarm
 * whose broadcast carries this class name. runJob, called when that job is later run, checks the
 * network, records the run time and calls the subclass's doWork. Both methods share a stored
 * last-run time under a key built from the job id, so the first alarm fires relative to the
 * previous run.
 */
package com.tencent.assistant.module.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.TimeUtil;
import com.tencent.assistant.utils.XLog;

import app.tencent.assistant.ChannelSettings;

public abstract class BaseScheduleJob implements ScheduleJob {
    
    @Override
    public boolean shouldRun() {
        return true; // 默认都继承这个方法，没有其他限制了
    }

    @Override
    public final int getJobId() {
        // Derived only from the simple class name; it also serves as the alarm request code and as
        // part of the preference key.
        return getClass().getSimpleName().hashCode();
    }
    
    
    @Override
    public void runJob() {
    	
    	NetworkUtils.detectApn();
    	
      XLog.hoot("BaseScheduleJob", "do work, class:" + getClass().getName() + ", id:" + getJobId()
              + ", lastRun:"+TimeUtil.getDateandSecondFromMillisecond(AppConfig.getInstance().getLong(getPrefKey(), 0))
              	+ ", network_active:"+NetworkUtils.isNetworkAvailable());
        
        // Without network, the run time is not updated and doWork is skipped.
        if (!NetworkUtils.isNetworkAvailable()) {
            XLog.v("BaseScheduleJob", "no network available, return! class:"+getClass().getName());
            return;
        }
        
        // The time is stored before doWork, so a run that throws still counts as done when the
        // next delay is computed.
        AppConfig.getInstance().putValue(getPrefKey(), System.currentTimeMillis());
        
        doWork();
    }

    
    public void schedule() {

        if (!ChannelSettings.shouldShowFeeAlarm()) {
        	Log.i("Morgan", "BaseModuleEngine" + "  !ChannelSettings.canConnectNetworkBackground");
            return;
        }
        if (allowBackground()) {
            Intent intent = new Intent("com.tencent.android.qqplaza.action.SCHEDULE_JOB");
            intent.putExtra(ScheduleJobReceiver.extraJobKey, getClass().getName());   
            // The job id is used as request code together with cancel-current, so this replaces
            // any earlier alarm for the same job instead of adding another.
            PendingIntent operation = PendingIntent.getBroadcast(AstApp.getInstance(), getJobId(),
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
            
            XLog.hoot("BaseScheduleJob", "getPeriod:"+(double)getIntervalSeconds()/3600);
            
            int interval = getIntervalSeconds() * 1000;
                        
            long delay = interval;
            long lastRunTimestamp = AppConfig.getInstance().getLong(getPrefKey(), 0);
            
            // On the first scheduling the current time is stored, but this call still waits a full
            // interval because lastRunTimestamp is still 0.
            if (lastRunTimestamp == 0) {
                AppConfig.getInstance().putValue(getPrefKey(), System.currentTimeMillis());
            }
            
            if (lastRunTimestamp > 0) {
                // This is the remaining wait. With a 3600-second interval and a last run 1,000
                // seconds ago, delay = 3,600,000 − 1,000,000 = 2,600,000 ms. An overdue job gets a
                // negative delay, which is raised to 1,000 ms below.
                delay = interval - (System.currentTimeMillis() - lastRunTimestamp);
            }
            
            XLog.hoot("BaseScheduleJob", "start className:"+getClass().getName()
                    +", delay:"+(double)delay/1000
                    +",lastRunTimestamp:"+TimeUtil.getDateandSecondFromMillisecond(lastRunTimestamp)
                    + ", id:" + getJobId());
            AlarmManager am = (AlarmManager) AstApp.getInstance().getSystemService(Context.ALARM_SERVICE);
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (delay < 1000 ? 1000 : delay), interval, operation);
        }
    }
    
    private String getPrefKey() {
        return "timer_"+getJobId();
    }
    
    
    protected boolean allowBackground() {
        return true;
    }

    protected abstract void doWork();
    
}
