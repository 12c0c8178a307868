package com.tencent.assistant.module.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the job that a JobScheduler message carries, then schedules it again, so it repeats every
 * interval.
 */
class TimerHandler extends Handler {

    final JobScheduler scheduler;

    TimerHandler(JobScheduler scheduler, Looper looper) {
        super(looper);
        this.scheduler = scheduler;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof ScheduleJob) {
            ScheduleJob job = (ScheduleJob) msg.obj;
            if (job.shouldRun()) {
                job.runJob();
            }
            this.scheduler.schedule(job);
        }
    }

}
