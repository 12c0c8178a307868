/*
 * Extends GridView so items can be long-dragged as a floating image and reordered, and passes
 * plain pulls past the top or bottom to a scroll-over listener. startDrag, called after
 * onInterceptTouchEvent has recorded the ACTION_DOWN coordinates, snapshots the item into an
 * ImageView added to the WindowManager. onTouchEvent then moves that image, shifts neighbouring
 * items with short animations, and asks DragGridScrollHandler to scroll near the edges. On release
 * it removes the image, asks DragListener whether it landed on a target, and reports the final
 * position through IDragGridAdapter with -1. Reorders reach the adapter step by step through
 * onItemMoved.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.tencent.assistant.component.slidingdrawer.IOnScrollOverListener;

import java.util.Timer;
import java.util.TimerTask;

public class DragGridView extends GridView {
    public static final String TAG = DragGridView.class.getName();

    /**
     * Edge auto-scroll helper; onTouchEvent starts, reverses or stops it through its scrolling and
     * scrollRight flags.
     */
    private DragGridScrollHandler handler;
    /**
     * Kept as a BaseAdapter for notifyDataSetChanged, getCount and getItem. setAdapter casts to
     * it, so any adapter set here must be a BaseAdapter.
     */
    BaseAdapter adapter;
    Context context;
    private IDragGridAdapter dragAdapter;
    private IOnScrollOverListener scrollOverListener;
    DragListener dragListener;

    private View dragView;
    private Rect itemRect = new Rect();
    private int dragFlags = 0;
    /**
     * Height of the dragged item in pixels, used to find the floating image's bottom edge for
     * auto-scroll.
     */
    private int dragHeight = 64;
    /**
     * Screen y beyond which the image's bottom triggers downward auto-scroll; compared in screen
     * coordinates.
     */
    int bottomLimit = -1;

    /**
     * True from a successful startDrag until stopDrag; together with dragImage it decides which
     * branch of onTouchEvent runs.
     */
    public boolean dragging = false;
    long downTime = 0;

    Timer scrollTimer;
    TimerTask scrollTask = null;
    boolean scrollPending = false;
    /**
     * Copied from the drag listener when it is set; when false, dragging still moves the image but
     * never shifts items.
     */
    private boolean dragEnabled = false;
    private int lastTouchY = 0;

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        handler = new DragGridScrollHandler(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollTimer == null) {
            // The timer exists only while attached, and a new one is made after each re-attach
            // because a cancelled Timer cannot be reused.
            scrollTimer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
        super.onDetachedFromWindow();
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;

        if (dragging && dragImage != null) {
            int action = ev.getAction();
            int[] tmp = new int[2];
            // Screen position of the floating image's top-left corner, used both for target
            // hit-testing and for item overlap.
            dragImage.getLocationOnScreen(tmp);
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // stopDrag clears dragging first, so the notifyPosition(-1) below passes its
                    // guard and notifies the adapter at once.
                    stopDrag();
                    int isOverTarget = 0;
                    if (dragListener != null) {
                        isOverTarget = dragListener.isOverTarget(tmp[0], tmp[1]) ? 1 : 0;
                        if (isOverTarget != 0) {
                            dragListener.onDropped();
                        }
                    }
                    // Position -1 marks the end of the drag; the adapter is refreshed only when
                    // the drop missed every target.
                    notifyPosition(-1, 0, isOverTarget == 0);
                    if (dragListener != null) {
                        dragListener.onDragEnd();
                    }
                }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    final int x = (int) ev.getX();
                    final int y = (int) ev.getY();
                    int itemnum = pointToPosition(x, y);
                    // Reorders only when the finger is over a different, real item than the
                    // current drag slot.
                    if (itemnum != -1 && itemnum != this.dragPosition && dragEnabled) {
                        View currentItem = getChildAt(itemnum - this.getFirstVisiblePosition());
                        int[] location = new int[2];
                        currentItem.getLocationOnScreen(location);
                        int xOffset = tmp[0] - location[0];
                        int yOffset = tmp[1] - location[1];
                        // The image must lie within 60 px horizontally and 100 px vertically of
                        // that item; a fast swipe across items that never overlaps this closely
                        // does not reorder.
                        if (Math.abs(xOffset) <= 60 && Math.abs(yOffset) <= 100) {
                            shiftItems(this.dragPosition, itemnum);
                        }
                    } else if (dragListener != null) {
                        // The result is ignored here; the listener is asked on every move that
                        // does not reorder.
                        dragListener.isOverTarget(tmp[0], tmp[1]);
                    }

                    // y - offsetY is the dragged item's top in grid coordinates, so a negative
                    // value means it has moved above the grid.
                    if (y - this.offsetY < 0) {
                        if (!handler.scrolling) {
                            handler.startScroll(false);
                        } else if (handler.scrollRight) {
                            handler.stopScroll();
                            handler.startScroll(false);
                        }
                    } else if (y - this.offsetY + this.dragHeight + this.rawOffsetY > this.bottomLimit) {
                        if (!handler.scrolling) {
                            handler.startScroll(true);
                        } else if (!handler.scrollRight) {
                            handler.stopScroll();
                            handler.startScroll(true);
                        }
                    } else {
                        // Back in the middle band, any edge scroll stops.
                        if (handler.scrolling) {
                            handler.stopScroll();
                        }
                    }
                    updateDragImage(x, y);
                }
                    break;
            }
            handled = true;
        }
        else {
            // This branch runs only with no drag under way and a scroll-over listener set. Any
            // listener callback that returns true consumes the event without reaching GridView.
            if (!dragging && dragImage == null && this.scrollOverListener != null) {
                int action = ev.getAction();
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchY = y;
                        if (scrollOverListener.onTouchDown(ev)) {
                            lastTouchY = y;
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        if (this.getChildCount() == 0) {
                            return super.onTouchEvent(ev);
                        }
                        // Change in y since the previous event: positive means a downward pull.
                        int mLastMotionY = y - lastTouchY;
                        int firstPos = getFirstVisiblePosition();
                        int lastPos = getLastVisiblePosition();


                        if (scrollOverListener.onTouchMove(ev, mLastMotionY)) {
                            lastTouchY = y;
                            return true;
                        }
                        int count = adapter.getCount();
                        // A downward pull with the first item visible is offered to onTopPullDown,
                        // and an upward pull with the last item visible to onBottomPullUp. The
                        // parent is told not to intercept so it keeps the gesture.
                        if (firstPos == 0 && mLastMotionY > 0) {
                            requestDisallowInterceptTouchEvent(true);
                            if (scrollOverListener.onTopPullDown(mLastMotionY)) {
                                lastTouchY = y;
                                return true;
                            }
                        } else if (lastPos == count - 1 && mLastMotionY < 0) {
                            requestDisallowInterceptTouchEvent(true);
                            if (scrollOverListener.onBottomPullUp(mLastMotionY)) {
                                lastTouchY = y;
                                return true;
                            }
                        } else {
                            scrollOverListener.onTouchMove(ev, mLastMotionY);
                        }

                    }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        if (scrollOverListener.onTouchUp(ev)) {
                            lastTouchY = y;
                            return true;
                        }
                    }
                        break;
                }
                // Every event that is not consumed still updates the baseline for the next move
                // delta.
                lastTouchY = y;
            }
            handled = super.onTouchEvent(ev);
        }
        return handled;
    }

    /**
     * Slot the dragged item currently occupies, updated by shiftItems; startPosition keeps where
     * the drag began.
     */
    private int dragPosition;
    private int startPosition;

    /**
     * Moves each item between the old and new slot one step toward the old slot. From 5 to 2, dir
     * is 1 and items 4, 3 and 2 animate to 5, 4 and 3. From 2 to 5, dir is -1 and items 3, 4 and 5
     * animate to 2, 3 and 4. Only the item at toPosition gets the end listener.
     */
    private synchronized void shiftItems(int startPosition, int toPosition) {
        int dir = startPosition > toPosition ? 1 : -1;
        int firstItem = startPosition - dir;
        if (dir > 0) {
            for (int pos = firstItem; pos >= toPosition; pos--) {
                animateItem(pos, dir, pos == toPosition);
            }
        } else {
            for (int pos = firstItem; pos <= toPosition; pos++) {
                animateItem(pos, dir, pos == toPosition);
            }
        }
        this.dragPosition = toPosition;
    }

    synchronized void notifyPosition(int pos, long delay, boolean bNotify) {
        // Positions reported while not dragging are dropped, but -1 always gets through so the end
        // of a drag is reported.
        if (!dragging && pos >= 0)
            return;
        if (this.dragAdapter != null) {
            dragAdapter.onDragPosition(pos);
        }

        if (bNotify) {

            // During a drag with a delay, the refresh goes through a DragGridDataRefresher posted
            // on this view; otherwise the adapter is notified at once.
            if (dragging && delay > 0) {
                this.postDelayed(new DragGridDataRefresher(this), delay);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void animateItem(int startPosition, int dir, boolean isLast) {
        try {
            int toPosition = startPosition + dir;

            View itemStart = null;

            // getChildAt is indexed from the first visible item, so an off-screen position yields
            // null and the exception handler below swallows the failure.
            itemStart = getChildAt(startPosition - getFirstVisiblePosition());



            View itemEnd = getChildAt(toPosition - getFirstVisiblePosition());

            // start_top holds the horizontal distance and end_top the vertical distance from this
            // item's cell to the neighbouring cell.
            int start_top = itemEnd.getLeft() - itemStart.getLeft();
            int end_top = itemEnd.getTop() - itemStart.getTop();
            TranslateAnimation animation = new TranslateAnimation(0, start_top, 0, end_top);
            // Hidden while its translation plays; fill-after keeps it at the new cell until the
            // adapter redraws.
            itemStart.setVisibility(View.GONE);
            animation.setFillAfter(true);
            animation.setFillEnabled(true);

            animation.setDuration(100);
            itemStart.startAnimation(animation);
            if (isLast) {
                animation.setAnimationListener(new DragGridAnimationListener(this));
            }
            notifyPosition(startPosition, 0, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even if the animation failed, so the adapter's data order still follows every step.
        if (this.dragAdapter != null)
            this.dragAdapter.onItemMoved(startPosition, startPosition + dir);
    }

    private int offsetX;
    private int offsetY;
    private int rawOffsetX;
    private int rawOffsetY;
    private ImageView dragImage;
    private Bitmap dragBitmap;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private float downX;
    private float downY;
    private float downRawX;
    private float downRawY;

    /**
     * Depends on downX and downY recorded by onInterceptTouchEvent for the current gesture, and on
     * a drag adapter being set, since getDragView is called on it.
     */
    public void startDrag(View dragView, int position) {
        final int x = (int) this.downX;
        final int y = (int) this.downY;

        if (position == AdapterView.INVALID_POSITION)
            dragging = false;
        else {
            // The adapter may supply its own view; null falls back to the grid child at that
            // position.
            View dragView_ = this.dragAdapter.getDragView(position);
            if (dragView_ == null) {
                dragView_ = getChildAt(position - getFirstVisiblePosition());
            }
            // Offsets from the touch point to the item's corner, plus the grid's screen origin.
            // For example, downY 250, item top 200 and downRawY 400 give offsetY 50 and rawOffsetY
            // 150, so the image's top lands at screen y 250-50+150 = 350.
            offsetY = y - dragView_.getTop();
            offsetX = x - dragView_.getLeft();
            rawOffsetY = (int) (downRawY - y);
            rawOffsetX = (int) (downRawX - x);

            this.dragView = dragView_;

            Rect rect = this.itemRect;
            rect.left = this.dragView.getLeft();
            rect.right = this.dragView.getRight();
            rect.top = this.dragView.getTop();
            rect.bottom = this.dragView.getBottom();
            dragHeight = rect.bottom - rect.top;


            // A drag starts only if the touch x lies inside the item's horizontal span; otherwise
            // no image is made and dragging is left unchanged.
            if (rect.left < x && x < rect.right) {
                dragHeight = dragView_.getHeight();
                dragView_.setDrawingCacheEnabled(true);
                dragView_.buildDrawingCache();
                Bitmap bitmap = null;
                if (dragView_.getDrawingCache() != null) {
                    bitmap = Bitmap.createBitmap(dragView_.getDrawingCache());
                }

                // Without a usable snapshot the drag is dropped before the listener or adapter
                // hear of it.
                if (bitmap == null || bitmap.isRecycled())
                    return;

                Object obj = this.adapter.getItem(position);
                if (obj != null && this.dragListener != null)
                    this.dragListener.onDragItemReady(obj);

                showDragImage(bitmap, x, y);
                dragging = true;

                // Sets dragging first so this notification passes notifyPosition's guard.
                notifyPosition(position, 0, true);

                this.startPosition = position;
                dragPosition = startPosition;
            }
            else {
                dragImage = null;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean bReturn = false;

        switch (ev.getAction()) {
            // Records ACTION_DOWN coordinates for startDrag, then falls through with no break so
            // GridView's own interception still runs.
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
            }
            default: {
                bReturn = super.onInterceptTouchEvent(ev);
            }
                break;
        }
        return bReturn;
    }

    private void showDragImage(Bitmap bitmap, int x, int y) {
        // Removes any previous floating image, which also resets dragging until startDrag sets it
        // again.
        stopDrag();



        layoutParams = new WindowManager.LayoutParams();
        layoutParams.dimAmount = 0f;
        // Top-left gravity makes x and y absolute window offsets, computed with the same formula
        // updateDragImage uses.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = x - offsetX + rawOffsetX;
        layoutParams.y = y - offsetY + rawOffsetY;
        layoutParams.height = (int) (1.0f * bitmap.getHeight());
        layoutParams.width = (int) (1.0f * bitmap.getWidth());
        layoutParams.flags = 922;
        layoutParams.format = -3;
        layoutParams.type = 1000;
        layoutParams.windowAnimations = 0;

        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageBitmap(bitmap);

        dragBitmap = bitmap;

        // Keeps the WindowManager and params so updateDragImage and stopDrag can move and remove
        // the same view.
        windowManager = (WindowManager) getContext().getSystemService("window");
        windowManager.addView(iv, layoutParams);
        dragImage = iv;
    }

    final void stopDrag() {
        // Does nothing to the window when no image is shown, so calling it twice is harmless.
        if (dragImage != null) {
            dragImage.destroyDrawingCache();
            dragImage.setImageDrawable(null);
            layoutParams.alpha = 0f;

            windowManager.removeView(dragImage);
            dragImage = null;
        }
        if (dragBitmap != null) {
            dragBitmap = null;
        }
        dragging = false;
    }

    private void updateDragImage(int x, int y) {
        layoutParams.alpha = 1.0f;
        // Same formula as showDragImage: touch point minus the grab offset plus the grid's screen
        // origin.
        layoutParams.y = y - this.offsetY + this.rawOffsetY;
        layoutParams.x = x - this.offsetX + this.rawOffsetX;
        windowManager.updateViewLayout(dragImage, layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The drag adapter must also be a ListAdapter extending BaseAdapter, since it is passed to
     * setAdapter.
     */
    public void setDragAdapter(IDragGridAdapter adapter) {
        this.dragAdapter = adapter;
        setAdapter((ListAdapter) adapter);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = (BaseAdapter) adapter;
        super.setAdapter(adapter);
    }



    public void setScrollOverListener(IOnScrollOverListener scrollOverListener) {
        this.scrollOverListener = scrollOverListener;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
        // Drag lock is read only here; a null listener leaves dragEnabled as it was.
        if (dragListener != null)
            this.dragEnabled = !this.dragListener.isDragLocked();
    }

    public Object getDraggedItem() {
        return dragListener != null ? this.dragListener.getDragData() : null;
    }

    public interface DragListener {

        boolean isDragLocked();

        void onDragItemReady(Object obj);

        Object getDragData();


        /**
         * Receives the floating image's top-left corner in screen coordinates. On release, true
         * leads to onDropped.
         */
        boolean isOverTarget(int absX, int absY);

        void onDropped();

        /**
         * Called once per released or cancelled drag, after any onDropped.
         */
        void onDragEnd();

    }

    public interface IDragGridAdapter {
        /**
         * Called once per single-step move during a shift, for example 4 to 5, then 3 to 4.
         */
        void onItemMoved(int from, int to);

        /**
         * Receives the start slot, each shifted item's old slot, and -1 when the drag ends.
         */
        void onDragPosition(int curPosition);

        View getDragView(int index);
    }

}
