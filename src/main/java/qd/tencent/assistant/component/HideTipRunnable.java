/*
 * Posted with a delay by scheduleDismiss; when run, it hides the manager's current tip.
 */
package qd.tencent.assistant.component;

class HideTipRunnable implements Runnable {
	final FloatingTipManager target;
	HideTipRunnable(FloatingTipManager target) {
		this.target = target;
	}
	
	@Override
	public void run() {
		target.dismissIfShowing();
	}
}
