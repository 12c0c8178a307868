/*
 * File that resendPending can offer again: path, display name, peer.
 */
package com.tencent.assistant.wifihotspot.session;

/**
 * 文件传输任务
 */
public class PendingTransfer {
	public String fileName = null;
	public String filePath = null;
	public String peerId = null;

	protected PendingTransfer() {
	}
}
