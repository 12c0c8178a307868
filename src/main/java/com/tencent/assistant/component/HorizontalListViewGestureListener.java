/*
 * Turns gestures on a HorizontalListView into scrolling and item callbacks. Down and fling are
 * passed to the list view, and a scroll adds distanceX to scrollX under the view's lock, then
 * requests layout. Single taps and long presses find the touched child by its screen bounds and
 * report it to the view's listeners. Positions are firstVisiblePosition + 1 + child index, so if
 * firstVisiblePosition were -1 the first child would be position 0.
 */
package com.tencent.assistant.component;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListViewGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return this.listView.handleDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.listView.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (this.listView) {
            HorizontalListView horizontalListView = this.listView;
            // A finger moving left gives a positive distanceX and raises scrollX by that amount.
            horizontalListView.scrollX += (int) distanceX;
            this.listView.requestLayout();
            return true;
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Children are checked in order and the first hit wins; a tap on no child is still
        // consumed.
        for (int i = 0; i < this.listView.getChildCount(); i++) {
            View child = this.listView.getChildAt(i);
            if (hitTest(e, child)) {
                if (this.listView.itemClickListener != null) {
                    // Both listeners receive the same child, position and adapter item id.
                    this.listView.itemClickListener.onItemClick(this.listView, child, this.listView.firstVisiblePosition + 1 + i, this.listView.adapter.getItemId(this.listView.firstVisiblePosition + 1 + i));
                }
                if (this.listView.itemSelectedListener != null) {
                    this.listView.itemSelectedListener.onItemSelected(this.listView, child, this.listView.firstVisiblePosition + 1 + i, this.listView.adapter.getItemId(this.listView.firstVisiblePosition + 1 + i));
                }
                return true;
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Only the first child hit is reported, and nothing happens if no long-click listener is
        // set.
        int childCount = this.listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.listView.getChildAt(i);
            if (hitTest(e, child)) {
                if (this.listView.itemLongClickListener != null) {
                    this.listView.itemLongClickListener.onItemLongClick(this.listView, child, this.listView.firstVisiblePosition + 1 + i, this.listView.adapter.getItemId(this.listView.firstVisiblePosition + 1 + i));
                    return;
                }
                return;
            }
        }
    }

    /**
     * Compares the raw screen coordinates of the touch with the child's on-screen rectangle, so
     * scroll and parent offsets are already included. For example, a child at (100, 40) that is 80
     * by 60 covers x 100 to 179 and y 40 to 99.
     */
    private boolean hitTest(MotionEvent e, View child) {
        Rect hitRect = new Rect();
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        int sourceLeft = location[0];
        int sourceRight = sourceLeft + child.getWidth();
        int sourceTop = location[1];
        hitRect.set(sourceLeft, sourceTop, sourceRight, sourceTop + child.getHeight());
        return hitRect.contains((int) e.getRawX(), (int) e.getRawY());
    }
}
