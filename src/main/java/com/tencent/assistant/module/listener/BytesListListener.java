/*
 * Receives a page of cards with append and end flags and a byte array.
 */
package com.tencent.assistant.module.listener;

import java.util.List;

public interface BytesListListener extends Listener {
	public void onBytesList(int loaderId, int reqId, boolean isAppend,
			List cards, boolean isEnd, byte[] appResponseCBSign);
}
