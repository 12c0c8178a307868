package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceStruct;

/**
 * Entry point of the engines: sends a command struct to the server through RequestManager.
 */
public class ProtocolManager {

	/**
	 * Returns the sequence number that the callback's onResult carries, or -1 when nothing was
	 * sent.
	 */
	public static int send(JceStruct request, ResponseCallback callback) {
		return RequestManager.getInstance().sendRequest(request, callback);
	}

	/**
	 * The callback of a cancelled request is never called.
	 */
	public static void cancel(int seq) {
		RequestManager.getInstance().cancelRequest(seq);
	}

}
