package com.tencent.assistant.component;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list laid out left to right, scrolled by drags and flings. Only the items in view are children:
 * child i shows adapter position firstVisiblePosition + 1 + i, and views scrolled out are reused.
 * The helpers drive it: HorizontalListViewGestureListener moves scrollX and reports item taps,
 * HorizontalListViewDataObserver asks for a new layout when the data changes, and
 * HorizontalListViewLayoutRunnable keeps laying out while a fling runs.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	/**
	 * The position before the first child; -1 while the first item is in view.
	 */
	int firstVisiblePosition = -1;
	private int lastVisiblePosition = 0;
	/**
	 * How far the list is scrolled (currentX) and where the next layout scrolls it to.
	 */
	private int currentX;
	int scrollX;
	/**
	 * The farthest the list scrolls, known once the last item has been laid out.
	 */
	int totalWidth = Integer.MAX_VALUE;
	/**
	 * The left edge of the first child, relative to the list's left.
	 */
	int layoutOffset = 0;
	boolean needsRelayout = false;
	OnItemClickListener itemClickListener;
	OnItemSelectedListener itemSelectedListener;
	OnItemLongClickListener itemLongClickListener;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final Queue<View> recycled = new LinkedList<View>();
	private final DataSetObserver dataObserver = new HorizontalListViewDataObserver(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontalListViewGestureListener(this));
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = listAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		itemLongClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	/**
	 * Back to the start: no children, scrolled to the first item.
	 */
	synchronized void reset() {
		firstVisiblePosition = -1;
		lastVisiblePosition = 0;
		layoutOffset = 0;
		currentX = 0;
		scrollX = 0;
		totalWidth = Integer.MAX_VALUE;
		scroller.forceFinished(true);
		removeAllViewsInLayout();
		requestLayout();
	}

	/**
	 * A touch stops a fling where it is.
	 */
	boolean handleDown(MotionEvent e) {
		scroller.forceFinished(true);
		return true;
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			scroller.fling(scrollX, 0, (int) -velocityX, 0, 0, totalWidth, 0, 0);
		}
		requestLayout();
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event) | gestureDetector.onTouchEvent(event);
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (needsRelayout) {
			// the data changed: lay out again from the same scroll position
			int oldX = currentX;
			removeAllViewsInLayout();
			firstVisiblePosition = -1;
			lastVisiblePosition = 0;
			currentX = 0;
			scrollX = oldX;
			totalWidth = Integer.MAX_VALUE;
			layoutOffset = 0;
			needsRelayout = false;
		}
		if (scroller.computeScrollOffset()) {
			scrollX = scroller.getCurrX();
		}
		scrollX = Math.max(0, Math.min(scrollX, totalWidth));
		int dx = currentX - scrollX;
		removeItemsOutOfView(dx);
		fillList(dx);
		positionItems(dx);
		currentX = scrollX;
		// past the end, now known, or still flinging: lay out again
		if (!scroller.isFinished() || scrollX > totalWidth) {
			post(new HorizontalListViewLayoutRunnable(this));
		}
	}

	private void addItem(View child, int index) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, index, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	private void fillList(int dx) {
		// with no child left in view, the next goes where the removed ones ended
		int edge = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : layoutOffset;
		while (edge + dx < getWidth() && lastVisiblePosition < adapter.getCount()) {
			View child = adapter.getView(lastVisiblePosition, recycled.poll(), this);
			addItem(child, -1);
			edge += child.getMeasuredWidth();
			if (lastVisiblePosition == adapter.getCount() - 1) {
				totalWidth = Math.max(0, currentX + edge - getWidth());
			}
			lastVisiblePosition++;
		}
		edge = getChildCount() > 0 ? getChildAt(0).getLeft() : layoutOffset;
		while (edge + dx > 0 && firstVisiblePosition >= 0) {
			View child = adapter.getView(firstVisiblePosition, recycled.poll(), this);
			addItem(child, 0);
			edge -= child.getMeasuredWidth();
			layoutOffset -= child.getMeasuredWidth();
			firstVisiblePosition--;
		}
	}

	private void removeItemsOutOfView(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			layoutOffset += child.getMeasuredWidth();
			recycled.offer(child);
			removeViewInLayout(child);
			firstVisiblePosition++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycled.offer(child);
			removeViewInLayout(child);
			lastVisiblePosition--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() == 0) {
			return;
		}
		layoutOffset += dx;
		int left = layoutOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			child.layout(left, 0, left + width, child.getMeasuredHeight());
			left += width;
		}
	}
}
