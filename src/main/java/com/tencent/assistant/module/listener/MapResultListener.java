/*
 * Receives a map of items, an account list, and append and completed flags for one request.
 */
package com.tencent.assistant.module.listener;

import java.util.ArrayList;
import java.util.Map;

public interface MapResultListener extends Listener {
	public void onMapResult(int loaderId, int reqId, boolean isAppend,Map items, ArrayList accountInfoList, boolean isCompleted);
}
