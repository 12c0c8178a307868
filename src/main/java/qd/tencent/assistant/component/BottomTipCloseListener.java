/*
 * Click handler for the tip's close icon, which only calls dismissTip on the owning view.
 */
package qd.tencent.assistant.component;

import android.view.View;

class BottomTipCloseListener implements View.OnClickListener {
	final BottomTipView tipView;

	BottomTipCloseListener(BottomTipView tipView) {
		this.tipView = tipView;
	}

	@Override
	public void onClick(View v) {
		tipView.dismissTip();
	}
}
