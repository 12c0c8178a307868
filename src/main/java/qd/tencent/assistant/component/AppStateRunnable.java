/*
 * Moves a state-change notice onto the thread that runs it and applies it to an AppStateView, but
 * only if the view still reports the same download ticket at that moment.
 */
package qd.tencent.assistant.component;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.utils.XLog;

class AppStateRunnable implements Runnable {
	final AppStateView view;
	final String ticket;
	final AppConst.AppState state;

	AppStateRunnable(AppStateView view, String ticket, AppConst.AppState state) {
		this.view = view;
		this.ticket = ticket;
		this.state = state;
	}

	@Override
	public void run() {
		String cdownloadTicket = view.getCurrentTicket();
		XLog.v("AppStateView", "cdownloadTicket:" + cdownloadTicket);
		// The ticket is checked again at run time because the view's current ticket is read afresh
		// here, after the post.
		if (cdownloadTicket == null || !cdownloadTicket.equals(ticket)) {
    	   return;
        }
		view.refreshState(ticket, state);
	}
}
