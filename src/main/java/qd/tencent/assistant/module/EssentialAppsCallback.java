/*
 * Listener that receives grouped essential-app results, together with the request id, an error
 * code and an extra list.
 */
package qd.tencent.assistant.module;

import com.tencent.assistant.module.listener.Listener;

import java.util.ArrayList;
import java.util.Map;

public interface EssentialAppsCallback extends Listener {
	/**
	 * @param results 常是 {@link java.util.LinkedHashMap}
	 */
	void onResults(int requestId, int errorCode, Map results, ArrayList extraList);
}
