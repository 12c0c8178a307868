package com.tencent.assistant.module.timer;

/**
 * A job that JobRunnerThread or JobScheduler runs by itself: runJob runs only when shouldRun says
 * so, and the job id names it among the others.
 */
public interface TimerJob {

    boolean shouldRun();

    int getJobId();

    void runJob();

}
