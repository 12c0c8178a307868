/*
 * Listener action carrying two ints. accept casts each listener to IntPairListener and calls
 * onIntPair with both values, so it must only be applied to listeners of that type.
 */
package com.tencent.assistant.stat;

import com.tencent.assistant.module.listener.IntPairListener;
import com.tencent.assistant.module.listener.ListenerAction;

class IntPairCallback implements ListenerAction {
	final int firstArg;
	final int secondArg;
	final StatReportManager2 owner;

	IntPairCallback(StatReportManager2 owner, int firstArg, int secondArg) {
		this.owner = owner;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	public void accept(Object listener) {
		notifyResult((IntPairListener) listener);
	}

	public void notifyResult(IntPairListener listener) {
		listener.onIntPair(firstArg, secondArg);
	}
}
