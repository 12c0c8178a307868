/*
 * Reports a failed author-apps request to a BytesListListener with the error code and the
 * first-page flag, no apps, no next page and no cookie.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.BytesListListener;
import com.tencent.assistant.module.listener.ListenerAction;

class AuthorAppsFailureCallback implements ListenerAction {
	final AuthorAppsEngine owner;
	final int seqId;
	final int errorCode;
	final boolean first;

	AuthorAppsFailureCallback(AuthorAppsEngine owner, int seqId, int errorCode,
			boolean first) {
		this.owner = owner;
		this.seqId = seqId;
		this.errorCode = errorCode;
		this.first = first;
	}

	@Override
	public void accept(Object listener) {
		// The listener must be a BytesListListener, or the cast throws ClassCastException.
		dispatch((BytesListListener) listener);
	}

	public void dispatch(BytesListListener listener) {
		listener.onBytesList(this.seqId, this.errorCode, this.first, null, false, null);
	}
}
