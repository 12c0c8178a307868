/*
 * No-op ArrayResultListener; subclasses can override only the callback they need.
 */
package com.tencent.assistant.module.listener;

import java.util.ArrayList;

public class EmptyArrayResultListener implements ArrayResultListener {
	@Override
	public void onEmpty(int loaderId) {
	}

	@Override
	public void onArrayResult(int loaderId, boolean isFirst,
			boolean isCompleted, ArrayList array) {
	}
}
