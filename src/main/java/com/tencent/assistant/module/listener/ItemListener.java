/*
 * Receives a single SimpleAppModelBuilder tagged with loader and request ids.
 */
package com.tencent.assistant.module.listener;

import com.tencent.assistant.model.SimpleAppModelBuilder;

public interface ItemListener extends Listener {
	public void onItem(int loaderId, int reqId, SimpleAppModelBuilder item);
}
