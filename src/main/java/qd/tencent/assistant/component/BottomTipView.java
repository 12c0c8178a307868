/*
 * A tip bar that inflates its layout into itself, wires the close icon, and lets callers set an
 * action button with a title and intent. Close clicks and action clicks both end in dismissTip,
 * which tells the Dismissible callback once and then drops it.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;

/**
 * 显示在底部边缘的提示 内部布局文件为layout/qd_bottom_tip
 */
public class BottomTipView extends LinearLayout {

	public View closeIcon;

	public TextView actionButton;

	public TextView textView;

	/**
	 * Cleared after the first dismissal, so later clicks do nothing until setCallback is called
	 * again.
	 */
	private Dismissible callback;

	public BottomTipView(Context context) {
		super(context);
		initViews();
		bindListeners();
	}

	public BottomTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		bindListeners();
	}

	private void initViews() {
		// getLayoutId runs from the constructor, so an override runs before the subclass's own
		// fields are initialised. Any id absent from the layout leaves its field null.
		View view = LayoutInflater.from(getContext()).inflate(getLayoutId(),
				this);
		if (view != null) {
			closeIcon = view.findViewById(R.id.bottom_tip_close_icon);
			actionButton = (TextView) view
					.findViewById(R.id.bottom_tip_action_btn);
			textView = (TextView) view.findViewById(R.id.bottom_tip_text);
		}

	}

	private void bindListeners() {
		// Skipped when the layout has no close icon, and then only the action button can dismiss.
		if (closeIcon != null) {
			closeIcon.setOnClickListener(new BottomTipCloseListener(this));
		}

	}

	protected int getLayoutId() {
		return R.layout.qd_bottom_tip;
	}

	public void setCallback(Dismissible callback) {
		this.callback = callback;
	}

	final void dismissTip() {

		if (callback != null) {
			callback.dismissIfShowing();
			callback = null;
		}
	}

	/**
	 * Does nothing if the layout has no action button. Each call replaces the earlier title and
	 * listener.
	 */
	public void setAction(String title, Intent intent) {
		if (actionButton != null) {
			actionButton.setText(title);
			actionButton.setOnClickListener(new BottomTipActionListener(this,
					intent));
		}
	}

	public void setAction(int resId, Intent intent) {
		String title = getContext().getString(resId);
		setAction(title, intent);
	}
}
