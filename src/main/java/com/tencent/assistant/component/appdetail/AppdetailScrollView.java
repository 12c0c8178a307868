package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * Outer scroll view of the detail page. A vertical drag first hides (or shows) the header, at most
 * maxScrollY pixels; what is left of it goes to the current page of the tab pager.
 */
public class AppdetailScrollView extends ScrollView {

    /**
     * The header height: the furthest this view scrolls.
     */
    int maxScrollY = 0;
    /**
     * True while a ScrollAnimator moves the view; drags are not taken meanwhile.
     */
    boolean isAnimating = false;

    private IInnerScrollListener viewPagerTouchHandler;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private float downX;
    private float downY;
    private float lastY;

    public AppdetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderHeight(int height) {
        maxScrollY = height;
    }

    public void setViewPagerTouchHandler(IInnerScrollListener handler) {
        this.viewPagerTouchHandler = handler;
    }

    /**
     * A positive offset moves towards the top. The result stays between 0 and maxScrollY.
     */
    void scrollByOffset(int offset) {
        int y = Math.max(0, Math.min(getScrollY() - offset, maxScrollY));
        scrollTo(getScrollX(), y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a mainly vertical drag is taken; sideways ones stay with the pager.
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (!isAnimating && dy > touchSlop && dy > dx) {
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int offset = (int) (ev.getY() - lastY);
                lastY = ev.getY();
                dispatchOffset(offset);
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (getScrollY() >= maxScrollY && viewPagerTouchHandler != null) {
                    // The content moves against the finger.
                    viewPagerTouchHandler.fling(-velocityY);
                }
                settle();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                settle();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Upwards the header is hidden before the page scrolls; downwards the page goes back to its
     * top before the header shows again.
     */
    private void dispatchOffset(int offset) {
        if (offset < 0) {
            if (getScrollY() < maxScrollY || viewPagerTouchHandler == null) {
                scrollByOffset(offset);
            } else {
                viewPagerTouchHandler.scrollInner(offset);
            }
        } else if (offset > 0) {
            if (viewPagerTouchHandler != null && !viewPagerTouchHandler.isScrolledToTop()) {
                viewPagerTouchHandler.scrollInner(offset);
            } else {
                scrollByOffset(offset);
            }
        }
    }

    /**
     * A half-hidden header is animated to the nearer end.
     */
    private void settle() {
        int y = getScrollY();
        if (!isAnimating && y > 0 && y < maxScrollY) {
            isAnimating = true;
            post(new ScrollAnimator(this, y * 2 >= maxScrollY));
        }
    }
}
