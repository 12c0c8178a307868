package com.tencent.assistant.module.task;

import java.util.Comparator;

/**
 * Orders the scheduler's pending tasks: a higher priority comes first.
 */
class TaskComparator implements Comparator {

	public int compare(Object lhs, Object rhs) {
		int left = ((Task) lhs).getPriority();
		int right = ((Task) rhs).getPriority();
		return left > right ? -1 : (left == right ? 0 : 1);
	}
}
