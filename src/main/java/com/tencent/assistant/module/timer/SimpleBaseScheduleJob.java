package com.tencent.assistant.module.timer;

/**
 * A job that repeats inside the running process, on JobScheduler's timer thread, every
 * getInterval seconds after start; unlike BaseScheduleJob it sets no alarm, so it stops with the
 * process.
 */
public abstract class SimpleBaseScheduleJob implements ScheduleJob {

    @Override
    public boolean shouldRun() {
        return true;
    }

    @Override
    public final int getJobId() {
        // Same rule as BaseScheduleJob: the id comes from the simple class name.
        return getClass().getSimpleName().hashCode();
    }

    @Override
    public void runJob() {
        execute();
    }

    @Override
    public int getIntervalSeconds() {
        return getInterval();
    }

    /**
     * The first run comes one interval from now.
     */
    public void start() {
        JobScheduler.getInstance().schedule(this);
    }

    public abstract void execute();

    /**
     * @return interval in seconds
     */
    public abstract int getInterval();

}
