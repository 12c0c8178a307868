/*
 * Shows one view at a time as a floating window over other content and removes it on request or
 * after a delay. show replaces any current view and cancels pending delayed hides. scheduleDismiss
 * posts a HideTipRunnable that later calls hide through dismissIfShowing. The shared instance
 * holds the current view and a handler that is created on first use.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.qq.AppService.AstApp;

public class FloatingTipManager implements Dismissible {
	
	private View tipView;
	private Handler handler;
	
	private FloatingTipManager() {
		
	}
	
	private static FloatingTipManager instance;
	
	public static FloatingTipManager getInstance() {
		if (instance == null) {
			instance = new FloatingTipManager();
		}
		return instance;
	}
	
	public void show(View v) {
		if (v == null || !AstApp.getInstance().isInForeground()) {
			return;
		}
		WindowManager wm = (WindowManager)AstApp.getInstance().getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		if (wm == null) {
			return;
		}
		// Only one tip stays attached, so the previous view is detached before the new one is
		// added.
		if (tipView != null) {
			wm.removeView(tipView);
		}
		if (handler != null) {
			// Clears hides queued by scheduleDismiss, so an older timer cannot remove the new tip
			// early.
			handler.removeCallbacksAndMessages(null);
		}
		tipView = v;
        WindowManager.LayoutParams wp = new WindowManager.LayoutParams();
        wp.type = 2002; 
        wp.format = 1;  
        wp.flags =8|32;
        wp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        wp.y = 300;
        // The window takes the view's own measured size rather than a fixed one.
        v.measure(0, 0);
        wp.width = v.getMeasuredWidth();
        wp.height = v.getMeasuredHeight();
        wm.addView(v, wp);
	}
	
	public void hide() {
		if (tipView == null) {
			return;
		}
		WindowManager wm = (WindowManager)AstApp.getInstance().getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// tipView is kept if no window manager is found, so a later hide can try again.
		if (wm != null) {
			wm.removeView(tipView);
			tipView = null;
		}
	}
	
	@Override
	public void dismissIfShowing() {
		hide();
	}
	
	public void scheduleDismiss() {
		if (handler == null) {
			// Created on the first call, so it is bound to that thread's looper; later calls reuse
			// it.
			handler = new Handler();
		}
		handler.postDelayed(new HideTipRunnable(this), BottomPopupWindow.LONG_DELAY);
	}
}
