/*
 * Callbacks that SdCardListenerManager invokes when external storage is removed or mounted.
 */
package com.tencent.assistant.manager;

public interface SdCardListener {
	public void onSdCardRemoved();

	public void onSdCardMounted();
}
