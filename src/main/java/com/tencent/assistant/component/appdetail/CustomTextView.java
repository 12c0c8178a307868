/*
 * TextView that tells a single registered listener, once its first onDraw has finished, that it
 * has been drawn; later draws add nothing.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

// 
// 处理当TextView刚被绘制出来的时刻，会调用这个接口。
// 
public class CustomTextView extends TextView {

	/**
	 * Told once, when the text view is drawn for the first time.
	 */
	public interface CustomTextViewInterface {
		void onTextViewDrawn();
	}

	private CustomTextViewInterface listener = null;
	private boolean callbackFired = false;

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setListener(CustomTextViewInterface listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The flag is set even when no listener is registered, so a listener set after the first
		// draw is never called.
		if (!callbackFired) {
			if (listener != null) {
				listener.onTextViewDrawn();
			}
			callbackFired = true;
		}
	}

}
