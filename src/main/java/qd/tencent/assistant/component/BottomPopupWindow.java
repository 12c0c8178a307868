/*
 * A PopupWindow sized to its content's measured size and shown centred near the bottom of its
 * activity's window. Both show paths run the onBeforeShow hook first. dismiss is skipped while the
 * content's context is a finishing Activity.
 */
package qd.tencent.assistant.component;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 提供一个在底部显示的气泡窗口
 *
 *
 */
public class BottomPopupWindow extends PopupWindow implements Dismissible {

	/**
	 * 0 second.
	 */
	public static int INITIAL_DELAY = 0;
	
	
	/**
	 * 2*1000ms
	 */
	public static int SHORT_DELAY = 2*1000;
	
	/**
	 * 5*1000ms
	 */
	public static int LONG_DELAY = 5*1000;
	
	private Activity activity;

	public BottomPopupWindow(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void setContentView(View contentView) {
		// prepare the view.
		contentView.measure(0, 0);
		setHeight(contentView.getMeasuredHeight());
		setWidth(contentView.getMeasuredWidth());
			this.setBackgroundDrawable(null);

			super.setContentView(contentView);
	}

	@Override
	public void dismiss() {
		
		Context context = getContentView().getContext();
		// Dismisses unless the content's context is an Activity that is already finishing.
		if (!(context instanceof Activity) || !((Activity)context).isFinishing()){
			super.dismiss();
		}
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		onBeforeShow();
		super.showAsDropDown(anchor, xoff, yoff);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		onBeforeShow();
		super.showAtLocation(parent, gravity, x, y);
	}
	
	protected void onBeforeShow() {
		
	}
	
	public void showAtBottom() {
		if (null != activity) {
			// The decor view serves as parent, and the window is placed bottom-centre with a
			// 200-pixel y offset. Nothing happens without an activity.
			showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					0, 200);
		}
	}
	
	@Override
	public void dismissIfShowing() {
		if (isShowing()) {
			dismiss();
		}
	}
	
	/**
	 * Posts a DismissRunnable for this window after LONG_DELAY (5000 ms) on a Handler bound to the
	 * calling thread's looper. It does not show the window itself.
	 */
	public void showDelayed() {
		Handler handler = new Handler();
		handler.postDelayed(new DismissRunnable(this), LONG_DELAY);
	}
	
}
