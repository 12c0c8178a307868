/*
 * Receives comment pages with append and remaining flags plus a byte array, or a single
 * CommentDetail.
 */
package com.tencent.assistant.module.listener;

import com.tencent.assistant.protocol.jce.CommentDetail;

import java.util.List;

public interface CommentListener extends Listener {
	public void onCommentList(int loaderId, int reqId, boolean isAppend, List items,
			boolean remains, byte[] appResponseCBSign);
	public void onComment(int loaderId, int reqId, CommentDetail detail);
}
