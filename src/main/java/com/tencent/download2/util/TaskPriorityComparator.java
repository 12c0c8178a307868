package com.tencent.download2.util;

import com.tencent.download2.DownloadTask;

import java.util.Comparator;

/**
 * Queue order of download tasks: HIGH priority first, then the task added earliest.
 */
public class TaskPriorityComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		DownloadTask left = (DownloadTask) lhs;
		DownloadTask right = (DownloadTask) rhs;
		if (left.priority != right.priority) {
			return right.priority.ordinal() - left.priority.ordinal();
		}
		if (left.startTime == right.startTime)
			return 0;
		return left.startTime < right.startTime ? -1 : 1;
	}
}
