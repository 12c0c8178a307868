/*
 * Network state callbacks that NetworkListenerManager invokes with the APN values involved.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.net.APN;

public interface NetworkListener {

	public void onNetworkConnected(APN apn);

	public void onNetworkSwitched(APN from, APN to);

	public void onNetworkDisconnected(APN apn);
}
