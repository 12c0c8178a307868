/*
 * A ViewPager that can paint a background bitmap panned in step with scrolling and can stop swipes
 * while shielded. dispatchDraw paints the bitmap under the pages when one is set.
 * onInterceptTouchEvent lets the superclass handle touches unless shielded, and setShielded flips
 * the flag it reads.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

public class MyViewPager extends ViewPager implements Shieldable {
	private Bitmap indicatorBitmap;
	private Paint paint = new Paint(1);
	/**
	 * True means not shielded; setShielded stores the inverse of its argument.
	 */
	private boolean swipeLocked = true;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (this.indicatorBitmap != null) {
			int bitmapWidth = this.indicatorBitmap.getWidth();
			int bitmapHeight = this.indicatorBitmap.getHeight();
			int totalPages = this.getAdapter().getCount();
			int offset = this.getScrollX();
			// slice of the bitmap with the view's aspect ratio, moved along with the scroll position
			int srcWidth = this.getWidth() * bitmapHeight / this.getHeight();
			// Assumes at least two pages. For example, a 2000x1000 bitmap in a 1080x1920 view
			// gives srcWidth 562, and with 3 pages, scrolling to 1080 gives srcLeft
			// (1438/2)*1080/1080 = 719.
			int srcLeft = (bitmapWidth - srcWidth) / (totalPages - 1) * offset / this.getWidth();
			canvas.drawBitmap(this.indicatorBitmap, new Rect(srcLeft, 0, srcWidth + srcLeft, bitmapHeight), new Rect
					(offset, 0, this.getWidth() + offset, this.getHeight()), this.paint);
		}

		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		// Action 0 is ACTION_DOWN, which always reaches the superclass so a new gesture is
		// recorded. Other events return false while shielded.
		if (ev.getAction() != 0 && !this.swipeLocked) {
			// while shielded, move the pager's drag origin along with the finger so no swipe starts
			try {
				Field field = ViewPager.class.getDeclaredField("mLastMotionX");
				field.setAccessible(true);
				field.set(this, Float.valueOf(ev.getX()));
				field = ViewPager.class.getDeclaredField("mInitialMotionX");
				field.setAccessible(true);
				field.set(this, Float.valueOf(ev.getX()));
			} catch (SecurityException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException ignored) {
			}
		} else {
			try {
				intercepted = super.onInterceptTouchEvent(ev);
			} catch (Exception ignored) {
			}
		}

		return intercepted;
	}

	@Override
	public void setShielded(boolean shielded) {
		this.swipeLocked = !shielded;
	}
}
