/*
 * Receives a page of items and update cards with append and end flags and a byte array.
 */
package com.tencent.assistant.module.listener;

import java.util.ArrayList;
import java.util.List;

public interface ExtendedBytesListener extends Listener {
	public void onExtendedBytes(int loaderId, int reqId, boolean isAppend,
			byte[] appResponseCBSign, boolean isEnd, ArrayList items,
			List updateCards);
}
