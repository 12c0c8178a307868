/*
 * A TwoButtonDialogView that overrides only getLayoutId, which returns the channel_dialog_2button
 * layout, and keeps the rest of the parent's behaviour.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.TwoButtonDialogView;

public class ChannelTwoButtonDialogView extends TwoButtonDialogView {
	public ChannelTwoButtonDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.channel_dialog_2button;
	}
}
