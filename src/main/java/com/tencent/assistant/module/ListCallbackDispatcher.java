/*
 * Delivers an AppCategoryManager result to a TripleListListener with error code 0. The first list
 * is read from the owner's colorCards when dispatched, while the other two were captured at
 * construction.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.TripleListListener;

import java.util.ArrayList;

class ListCallbackDispatcher implements ListenerAction {

	final AppCategoryManager owner;
	final int seqId;
	final ArrayList cards;
	final ArrayList items;

	ListCallbackDispatcher(AppCategoryManager owner, int seqId,
			ArrayList cards, ArrayList items) {
		this.owner = owner;
		this.seqId = seqId;
		this.cards = cards;
		this.items = items;
	}

	@Override
	public void accept(Object listener) {
		dispatch((TripleListListener) listener);
	}

	public void dispatch(TripleListListener listener) {
		// colorCards is read at dispatch time, so a change on the owner between posting and
		// dispatch is what the listener sees.
		listener.onTripleList(this.seqId, 0, owner.colorCards, this.cards, this.items);
	}
}
