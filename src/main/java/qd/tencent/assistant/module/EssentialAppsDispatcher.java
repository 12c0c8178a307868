/*
 * Posted by the engine to hand its results to each callback. The fields are read when the callback
 * runs, not when the dispatcher is created, and errorCode is always 0.
 */
package qd.tencent.assistant.module;

import com.tencent.assistant.module.listener.ListenerAction;

class EssentialAppsDispatcher implements ListenerAction {
	final EssentialAppsEngine owner;
	EssentialAppsDispatcher(EssentialAppsEngine owner) {
		this.owner = owner;
	}
	
	@Override 
	public void accept(Object listener) {
		deliver((EssentialAppsCallback)listener);
	}
	
	public void deliver(EssentialAppsCallback cb) {
		cb.onResults(owner.requestId, 0, owner.groupResults, owner.extraList);
	}

}
