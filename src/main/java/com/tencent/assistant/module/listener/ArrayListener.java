/*
 * Receives one ArrayList of items tagged with loader and request ids.
 */
package com.tencent.assistant.module.listener;

import java.util.ArrayList;

public interface ArrayListener extends Listener {
	public void onArrayList(int loaderId, int reqId, ArrayList items);
}
