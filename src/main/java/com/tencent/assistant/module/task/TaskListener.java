/*
 * Callbacks a task reports: start, successful finish, and an exception during execution.
 */
package com.tencent.assistant.module.task;

public interface TaskListener {
	void onTaskStart(Task task);
	void onTaskFinish(Task task);
	void onTaskError(Task task, Exception e);
}
