/*
 * Receives an array result with first and completed flags, or an empty notice for a loader.
 */
package com.tencent.assistant.module.listener;

import java.util.ArrayList;

public interface ArrayResultListener extends Listener {
	public void onEmpty(int loaderId);
	public void onArrayResult(int loaderId, boolean isFirst, boolean isCompleted, ArrayList array);
}
