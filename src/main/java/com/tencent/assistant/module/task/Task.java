package com.tencent.assistant.module.task;

import java.util.List;

/**
 * A runnable unit the scheduler starts only once its dependency list is empty.
 */
public interface Task extends Runnable {
	/**
	 * 设置任务监听器，主要用于监测任务的开始与结束
	 */
	void setListener(TaskListener listener);
	
	/**
	 * 返回此任务的依赖任务列表。当依赖任务还没有执行完成时，将无法执行该任务。
	 * @return 依赖任务列表。
	 */
	List getDependencies();

	/**
	 * 返回任务优先级。
	 * @return 任务优先级。
	 */
	int getPriority();
	
	/**
	 * 返回任务的延时时间。
	 * @return 任务的延时时间。
	 */
	int getDelay();

}
