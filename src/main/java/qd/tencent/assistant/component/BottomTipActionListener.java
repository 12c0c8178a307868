/*
 * Click handler for the tip's action button: it starts the given intent from the tip view's
 * context, then dismisses the tip through its callback.
 */
package qd.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

class BottomTipActionListener implements View.OnClickListener {
	final BottomTipView tipView;
	final Intent intent;

	BottomTipActionListener(BottomTipView tipView, Intent intent) {
		this.tipView = tipView;
		this.intent = intent;
	}

	@Override
	public void onClick(View v) {
		tipView.getContext().startActivity(intent);
		tipView.dismissTip();
	}
}
