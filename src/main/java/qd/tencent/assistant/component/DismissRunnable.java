package qd.tencent.assistant.component;

/**
 * Posted to a handler so the popup's dismissIfShowing runs later on that handler's thread.
 */
class DismissRunnable implements Runnable {
	final BottomPopupWindow target;
	DismissRunnable(BottomPopupWindow target) {
		this.target = target;
	}
	@Override
	public void run() {
		target.dismissIfShowing();
	}
}
