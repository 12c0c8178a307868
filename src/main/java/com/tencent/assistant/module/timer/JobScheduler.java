/*
 * Singleton that posts jobs to a handler on its own looper thread named "timer". schedule sends a
 * message whose what is the job id and whose object is the job, delayed by the job's interval in
 * seconds times 1000.
 */
package com.tencent.assistant.module.timer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class JobScheduler {

    private static JobScheduler instance;
    private Handler handler = null;
    
    private JobScheduler() {
        HandlerThread ht = new HandlerThread("timer");
        ht.start();
        Looper looper = ht.getLooper();
        if (looper != null) {
            handler = new TimerHandler(this, looper);
        }
    }
    
    protected static synchronized JobScheduler getInstance() {
        if (instance == null) {
            instance = new JobScheduler();
        }
        return instance;
    }
    
    public void schedule(ScheduleJob job) {
        Message msg = handler.obtainMessage(job.getJobId(), 0, 0, job);
        handler.sendMessageDelayed(msg, job.getIntervalSeconds() * 1000);
    }

    
}
