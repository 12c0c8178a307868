package com.tencent.assistant.module.timer;

/**
 * The period used as the delay by BaseScheduleJob.schedule and JobScheduler.
 */
public interface ScheduleJob extends TimerJob {
    
	/**
	 * 间隔多长时间run一次
	 * 
	 * @return interval in seconds
	 */
    int getIntervalSeconds();
    
}
