/*
 * Delivers one page of author apps to a BytesListListener with error code 0, the first-page flag
 * and whether more pages exist.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.BytesListListener;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.ArrayList;

class AuthorAppsSuccessCallback implements ListenerAction {
	final AuthorAppsEngine owner;
	final int seqId;
	final boolean first;
	final ArrayList apps;
	final boolean hasNext;

	AuthorAppsSuccessCallback(AuthorAppsEngine owner, int seqId, boolean first,
			ArrayList apps, boolean hasNext) {
		this.owner = owner;
		this.seqId = seqId;
		this.first = first;
		this.apps = apps;
		this.hasNext = hasNext;
	}

	@Override
	public void accept(Object listener) {
		dispatch((BytesListListener) listener);
	}

	public void dispatch(BytesListListener listener) {
		// The cookie is read from the engine when dispatched, not when this object was created, so
		// listeners see the engine's current cookie.
		listener.onBytesList(this.seqId, 0, this.first, this.apps, this.hasNext,
				this.owner.cookie);
	}
}
