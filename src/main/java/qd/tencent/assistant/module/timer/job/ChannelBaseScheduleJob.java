/*
 * Base for periodic jobs fired by AlarmManager broadcasts. scheduleNext sets an RTC_WAKEUP alarm
 * whose intent carries the subclass's class name under ScheduleJobReceiver.extraJobKey. runJob
 * stores the run time in AppConfig and then calls doJob. The job id is the hash of the simple
 * class name and keys both the PendingIntent request code and the "timer_" preference, so two jobs
 * sharing a simple name share both. Subclasses supply doJob and the interval.
 */
package qd.tencent.assistant.module.timer.job;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.module.timer.ScheduleJob;
import com.tencent.assistant.module.timer.ScheduleJobReceiver;
import com.tencent.assistant.utils.XLog;

import app.tencent.assistant.ChannelSettings;

public abstract class ChannelBaseScheduleJob implements ScheduleJob
{

    @Override
    public boolean shouldRun()
    {
        return true;
    }

    @Override
    public final int getJobId()
    {
        return getClass().getSimpleName().hashCode();
    }

    @Override
    public void runJob()
    {
        // Recorded before doJob, so the time is saved even if doJob throws, and scheduleNext
        // aligns to this start.
        recordLastRun();

        doJob();
    }

    /**
     * Same action and request code on each call, so cancelSchedule can match the alarm set
     * earlier; FLAG_CANCEL_CURRENT replaces any older matching PendingIntent.
     */
    private PendingIntent createPendingIntent()
    {
        Intent intent = new Intent("com.tencent.android.qqplaza.action.SCHEDULE_JOB");
        intent.putExtra(ScheduleJobReceiver.extraJobKey, getClass().getName());
        return PendingIntent.getBroadcast(AstApp.getInstance(), getJobId(), intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public void scheduleNext()
    {
		if(!ChannelSettings.shouldShowFeeAlarm()){
			Log.i("James", "ChannelBaseScheduleJob !ChannelSettings.canConnectNetworkBackground");
			return;
		}
        if(!this.canSchedule())
            return;

        // int arithmetic, so the interval must fit in 2147483 seconds; it must also be positive,
        // or the modulo below throws.
        int intervalMillis = getIntervalSeconds() * 1000;
        long defaultDelay = intervalMillis;
        long delayMillis = defaultDelay;
        long lastRun = AppConfig.getInstance().getLong(getPrefKey(), 0);

        // a last run in the future means the clock was turned back
        if(lastRun > System.currentTimeMillis())
        {
            resetLastRun();
            lastRun = 0;
        }

        // On the first schedule, now is stored and the delay stays one full interval.
        if(0 == lastRun)
            AppConfig.getInstance().putValue(getPrefKey(), System.currentTimeMillis());

        // keep the runs aligned to the interval counted from the last run
        if(lastRun > 0)
        {
            // Example: interval 3600000 ms and last run 5000000 ms ago gives 5000000 % 3600000 =
            // 1400000, so the delay is 2200000 ms and the alarm lands at lastRun plus two
            // intervals.
            delayMillis = (intervalMillis - ((System.currentTimeMillis() - lastRun)% (intervalMillis)));
        }

        setAlarm(delayMillis, intervalMillis);
    }

    /**
     * Sets a custom first delay with the normal interval and leaves the stored last run unchanged.
     */
    protected void scheduleAfter(long afterMillis)
    {
        setAlarm(afterMillis,  (getIntervalSeconds() * 1000));
    }

    protected void setAlarm(long delayMillis, long intervalMillis)
    {
        AlarmManager alarmManager = (AlarmManager) AstApp.getInstance().getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = createPendingIntent();

        // A one-shot alarm ignores intervalMillis.
        if(isRepeating())
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + delayMillis),
                    intervalMillis, pendingIntent);
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + delayMillis),
                    pendingIntent);

        XLog.i("ChannelBaseScheduleJob", "set " + getClass().getSimpleName() +
                "   delay="+delayMillis);
    }

    protected abstract void doJob();

    protected void recordLastRun()
    {
        AppConfig.getInstance().putValue(getPrefKey(), System.currentTimeMillis());
    }

    protected void resetLastRun()
    {
        AppConfig.getInstance().putValue(getPrefKey(), 0);
    }

    /**
     * Can contain a minus sign, since hashCode may be negative.
     */
    private String getPrefKey()
    {
        return "timer_" + getJobId();
    }

    protected boolean isRepeating()
    {
        return true;
    }

    protected boolean canSchedule()
    {
        return true;
    }

    /**
     * Removes the alarm and calls onCancel; the stored last run is kept.
     */
    public void cancelSchedule()
    {
        AlarmManager alarmManager = (AlarmManager) AstApp.getInstance().getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = createPendingIntent();
        alarmManager.cancel(pendingIntent);

        onCancel();
    }

    protected void onCancel()
    {

    }
}
