/*
 * Handles messages for one AnimationImageView: code 0 passes a click to its clickListener when one
 * is set, code 1 runs its animation, and other codes are ignored.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler {
	
	final AnimationImageView animView;

	AnimationHandler(AnimationImageView view) {
		super();
		this.animView = view;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 0) {
			if (animView.clickListener != null) {
				animView.clickListener.onClick(animView);
			}
		} else if (msg.what == 1) {
			animView.runAnimation();
		}
	}

}
