package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages of equal width side by side, one screen at a time. A swipe or fling moves to the next or
 * previous page; circular layouts wrap from the last page to the first and back.
 */
public class HorizonScrollLayout extends ViewGroup {

	/**
	 * Told about touches and page changes. Touch state 1 means a finger is on the pages, 0 that it
	 * has let go.
	 */
	public interface OnTouchScrollListener {
		void onTouchStateChanged(int touchState, int whichScreen);

		void onTouchMove(View view, float x, float y);

		void onPageSelected(int whichScreen);
	}

	private static final int SNAP_VELOCITY = 600;
	private static final int BASE_DURATION = 300;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private OnTouchScrollListener listener;
	private int currentScreen = 0;
	private int touchSlop;
	private float lastMotionX;
	private float lastMotionY;
	private boolean dragging = false;
	private boolean circular = false;
	private boolean overScrollEnabled = true;
	private boolean interceptTouchEnabled = false;
	private float scrollSpeedFactor = 1.0f;

	public HorizonScrollLayout(Context context) {
		super(context);
		init(context);
	}

	public HorizonScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScrollChangedListener(OnTouchScrollListener listener) {
		this.listener = listener;
	}

	public void setCircular(boolean circular) {
		this.circular = circular;
	}

	/**
	 * Whether the first and last page may be pulled past the edge (they spring back).
	 */
	public void setOverScrollEnabled(boolean enabled) {
		this.overScrollEnabled = enabled;
	}

	/**
	 * Whether a sideways move over a page's child is taken over as a swipe, and the parent is kept
	 * from taking it.
	 */
	public void setInterceptTouchEnabled(boolean enabled) {
		this.interceptTouchEnabled = enabled;
	}

	/**
	 * Slows down (above 1) or speeds up (below 1) the page change animation.
	 */
	public void setScrollSpeedFactor(float factor) {
		if (factor > 0) {
			this.scrollSpeedFactor = factor;
		}
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	/**
	 * Moves on one page; past the last page it goes to the first.
	 */
	public void scrollToNext() {
		int count = getChildCount();
		if (count < 2) {
			return;
		}
		if (circular || currentScreen < count - 1) {
			snapToScreen(currentScreen + 1);
		} else {
			snapToScreen(0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = getMeasuredHeight();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, height);
		}
		arrangeWrapPages();
		if (changed && scroller.isFinished()) {
			scrollTo(currentScreen * width, 0);
		}
	}

	/**
	 * In a circular layout the first page stands in after the last one while scrolling past the
	 * end, and the last page before the first one while scrolling past the start.
	 */
	private void arrangeWrapPages() {
		int count = getChildCount();
		int width = getWidth();
		int height = getHeight();
		if (count < 2 || width == 0) {
			return;
		}
		View first = getChildAt(0);
		View last = getChildAt(count - 1);
		int scrollX = getScrollX();
		if (circular && scrollX > (count - 1) * width) {
			first.layout(count * width, 0, (count + 1) * width, height);
		} else if (first.getLeft() != 0) {
			first.layout(0, 0, width, height);
		}
		if (circular && scrollX < 0) {
			last.layout(-width, 0, 0, height);
		} else if (last.getLeft() != (count - 1) * width) {
			last.layout((count - 1) * width, 0, count * width, height);
		}
	}

	/**
	 * Slides to a page. In a circular layout whichScreen may be -1 or the page count, which land
	 * on the last or the first page.
	 */
	private void snapToScreen(int whichScreen) {
		int count = getChildCount();
		int width = getWidth();
		if (count == 0 || width == 0) {
			return;
		}
		if (circular && count > 1) {
			whichScreen = Math.max(-1, Math.min(whichScreen, count));
		} else {
			whichScreen = Math.max(0, Math.min(whichScreen, count - 1));
		}
		int delta = whichScreen * width - getScrollX();
		int duration = (int) (BASE_DURATION * scrollSpeedFactor);
		scroller.startScroll(getScrollX(), 0, delta, 0, duration);
		int page = (whichScreen + count) % count;
		boolean changed = page != currentScreen;
		currentScreen = page;
		invalidate();
		if (changed && listener != null) {
			listener.onPageSelected(currentScreen);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			arrangeWrapPages();
			postInvalidate();
		} else if (!dragging && getWidth() > 0) {
			// A slide onto a stand-in page ends on the real one.
			int target = currentScreen * getWidth();
			if (getScrollX() != target && (getScrollX() < 0 || getScrollX() > (getChildCount() - 1) * getWidth())) {
				scrollTo(target, 0);
				arrangeWrapPages();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_MOVE && dragging) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			lastMotionY = ev.getY();
			dragging = !scroller.isFinished();
			notifyTouchState(1);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - lastMotionX);
			float dy = Math.abs(ev.getY() - lastMotionY);
			if (dx > touchSlop && dx > dy) {
				dragging = true;
				lastMotionX = ev.getX();
				if (interceptTouchEnabled && getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			notifyTouchState(0);
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		int count = getChildCount();
		int width = getWidth();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = ev.getX();
			lastMotionY = ev.getY();
			notifyTouchState(1);
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			dragging = true;
			int newScrollX = getScrollX() + deltaX;
			if (!circular || count < 2) {
				int min = 0;
				int max = Math.max(0, (count - 1) * width);
				if (overScrollEnabled) {
					// Past the edge the page follows at half speed, at most a third of a page.
					if (newScrollX < min || newScrollX > max) {
						newScrollX = getScrollX() + deltaX / 2;
					}
					newScrollX = Math.max(min - width / 3, Math.min(newScrollX, max + width / 3));
				} else {
					newScrollX = Math.max(min, Math.min(newScrollX, max));
				}
			} else {
				newScrollX = Math.max(-width, Math.min(newScrollX, count * width));
			}
			scrollTo(newScrollX, 0);
			arrangeWrapPages();
			if (listener != null) {
				listener.onTouchMove(this, ev.getX(), ev.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			int nearest = width > 0 ? Math.round((float) getScrollX() / width) : currentScreen;
			int base = width > 0 ? (int) Math.floor((float) getScrollX() / width) : currentScreen;
			if (velocityX > SNAP_VELOCITY) {
				snapToScreen(base);
			} else if (velocityX < -SNAP_VELOCITY) {
				snapToScreen(base + 1);
			} else {
				snapToScreen(nearest);
			}
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			notifyTouchState(0);
			break;
		default:
			break;
		}
		return true;
	}

	private void notifyTouchState(int touchState) {
		if (listener != null) {
			listener.onTouchStateChanged(touchState, currentScreen);
		}
	}
}
