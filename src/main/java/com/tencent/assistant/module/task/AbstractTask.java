/*
 * Base for tasks that wraps execute with listener callbacks: start first, then error if execute
 * throws, or finish only when it returns true. Dependencies sit in a mutable list that the
 * scheduler edits in place.
 */
package com.tencent.assistant.module.task;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTask implements Task {
	private TaskListener listener;
	private boolean finished = false;
	private List dependencies = new ArrayList();
	
	public void setListener(TaskListener listener) {
		this.listener = listener;
	}
	
	public void run() {
		if (listener != null) listener.onTaskStart(this);
		boolean success = false;
		try {
			success = execute();
			finished = true;
		} catch (Exception e) {
			if (listener != null) listener.onTaskError(this, e);
		}
		if (success && listener != null) {
			listener.onTaskFinish(this);
		}
	}

	public abstract boolean execute();
	
	public List getDependencies() {
		return dependencies;
	}

	public int getPriority() {
		return 0;
	}

	public int getDelay() {
		return 0;
	}

}
