/*
 * Wraps an ExpandableListView as the scrolling content and adds a load-more footer that fires when
 * the list is scrolled to its end. createListView builds the list, attaches a RefreshListLoading
 * footer unless the mode is NONE, and registers this object as the list's scroll listener.
 * onScroll passes each event on to the caller's listener, then checks isAtEnd. In the RESET state
 * it asks the refresh listener for more data and moves to REFRESHING. The caller must call
 * setRefreshFinished to leave REFRESHING, and updateFooterState makes the footer show refreshState
 * after each change. The delegate methods cast contentView to ExpandableListView.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class TXExpandableListView extends TXScrollViewBase implements AbsListView.OnScrollListener
{

	protected ITXRefreshListViewListener listener = null;
	protected TXLoadingLayoutBase footerLayout;
	/**
	 * Guards the load trigger: a new load is requested only in RESET, so repeated scroll events at
	 * the end fire once.
	 */
	protected TXRefreshScrollViewBase.RefreshState refreshState = TXRefreshScrollViewBase.RefreshState.RESET;
	/**
	 * The caller's scroll listener, fed by this object, because the list's own scroll listener
	 * slot is taken by this object.
	 */
	protected AbsListView.OnScrollListener scrollListener = null;

	public TXExpandableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Transitions: REFRESHING goes to RESET on success and to REFRESH_LOAD_FINISH on failure.
	 * REFRESH_LOAD_FINISH always goes to RESET. RESET goes to REFRESH_LOAD_FINISH on failure and
	 * stays RESET on success.
	 */
	public void setRefreshFinished(boolean isRefreshSuccess)
	{
		if (refreshState == TXRefreshScrollViewBase.RefreshState.REFRESHING)
		{
			if (isRefreshSuccess)
			{
				refreshState = TXRefreshScrollViewBase.RefreshState.RESET;
			}
			else
			{
				refreshState = TXRefreshScrollViewBase.RefreshState.REFRESH_LOAD_FINISH;
			}
		}
		else if (refreshState == TXRefreshScrollViewBase.RefreshState.REFRESH_LOAD_FINISH)
		{
			refreshState = TXRefreshScrollViewBase.RefreshState.RESET;
		}
		else if (refreshState == TXRefreshScrollViewBase.RefreshState.RESET)
		{
			if (!isRefreshSuccess)
			{
				refreshState = TXRefreshScrollViewBase.RefreshState.REFRESH_LOAD_FINISH;
			}
		}

		updateFooterState();
	}

	public void setAdapter(ExpandableListAdapter adapter) {
		if (adapter == null) {
			return;
		}
		((ExpandableListView) contentView).setAdapter(adapter);
	}

	public void setDivider(Drawable drawable) {
		((ExpandableListView) contentView).setDivider(drawable);
	}

	public void setChildDivider(Drawable drawable) {
		((ExpandableListView) contentView).setChildDivider(drawable);
	}

	/**
	 * Null is ignored. A new footer replaces the old one in the list, so only one footer set
	 * through this method is attached at a time.
	 */
	public void setFooterLayout(TXLoadingLayoutBase layout)
	{
		if (layout == null)
		{
			return;
		}
		else
		{
			if (footerLayout != null)
			{
				((ExpandableListView) contentView).removeFooterView(footerLayout);
			}
			footerLayout = layout;
			((ExpandableListView) contentView).addFooterView(footerLayout);
			footerLayout.setVisibility(View.VISIBLE);
			updateFooterState();
		}
	}
	
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		((ExpandableListView) contentView).setOnItemLongClickListener(listener);
	}

	public void setOnChildClickListener(ExpandableListView.OnChildClickListener listener) {
		((ExpandableListView) contentView).setOnChildClickListener(listener);
	}
	
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	public void setRefreshListener(ITXRefreshListViewListener listener)
	{
		this.listener = listener;
	}

	/**
	 * With no footer the state still changes but nothing is shown.
	 */
	protected void updateFooterState()
	{
		if (footerLayout != null)
		{
			switch (refreshState)
			{
			case RESET:
				footerLayout.showNormal();
				break;
			case REFRESH_LOAD_FINISH:
				footerLayout.showFinished();
				break;
			case REFRESHING:
				footerLayout.showRefreshing();
				break;
			default:
				break;
			}
		}
	}

	protected ExpandableListView createListView(Context context)
	{
		ExpandableListView lv = new ExpandableListView(context);
		// Removes the default dividers and group arrow. The setters below can put them back.
		lv.setDivider(null);
		lv.setGroupIndicator(null);
		lv.setChildDivider(null);
		// A footer is added only when scrollMode is not NONE. The scroll listener is set in both
		// cases, so load requests can still fire without a footer.
		if (scrollMode != ScrollMode.NONE)
		{
			footerLayout = new RefreshListLoading(context, ScrollDirection.SCROLL_DIRECTION_VERTICAL, ScrollMode.PULL_FROM_END);
			footerLayout.setVisibility(VISIBLE);
			lv.addFooterView(footerLayout);
		}
		lv.setOnScrollListener(this);
		return lv;
	}

	@Override
	protected View createView(Context context)
	{
		return createListView(context);
	}

	@Override
	protected boolean isAtStart()
	{
		// A missing or empty adapter counts as being at the start.
		boolean res = true;
		Adapter adapter = ((ExpandableListView) contentView).getAdapter();
		if (adapter != null && !adapter.isEmpty())
		{
			res = false;
			int firstPisition = ((ExpandableListView) contentView).getFirstVisiblePosition();
			// Allows positions 0 and 1. The first child's top is then compared with the list's own
			// top, for example a child top of 0 against a list top of 0 gives true.
			if (firstPisition <= 1)
			{
				View firstVisibleChild = ((ExpandableListView) contentView).getChildAt(0);
				if (firstVisibleChild != null)
				{
					res = firstVisibleChild.getTop() >= ((ExpandableListView) contentView).getTop();
				}
			}
		}
		return res;
	}

	@Override
	protected boolean isAtEnd()
	{
		// A missing or empty adapter counts as being at the end, so an empty list triggers a load
		// on its first scroll event.
		boolean res = true;
		Adapter adapter = ((ExpandableListView) contentView).getAdapter();
		if (adapter != null && !adapter.isEmpty())
		{
			res = false;
			// getCount includes header and footer rows. With 20 rows plus the footer, lastItem is
			// 20, and a last visible position of 19 or more passes the test.
			int lastItem = ((ExpandableListView) contentView).getCount() - 1;
			int lastVisiblePosition = ((ExpandableListView) contentView).getLastVisiblePosition();
			if (lastVisiblePosition >= lastItem - 1)
			{
				// Turns the adapter position into a child index. For example, positions 12 to 19
				// visible give index 7.
				int childIndex = lastVisiblePosition - ((ExpandableListView) contentView).getFirstVisiblePosition();
				View lastVisibleChild = ((ExpandableListView) contentView).getChildAt(childIndex);

				if (lastVisibleChild != null)
				{
					res = lastVisibleChild.getBottom() <= ((ExpandableListView) contentView).getBottom();
				}
			}
		}
		return res;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		
		if (contentView != null && isAtEnd()) {
			if (refreshState == TXRefreshScrollViewBase.RefreshState.RESET)
			{
				// reached the end: ask the listener for more data
				if (listener != null)
				{
					listener.onRefresh(TXScrollViewBase.ScrollState.ScrollState_FromEnd);
				}
				refreshState = TXRefreshScrollViewBase.RefreshState.REFRESHING;
				updateFooterState();
			}
		}	
	}

	public void setGroupIndicator(Drawable drawable) {
		((ExpandableListView) contentView).setGroupIndicator(drawable);
	}

	public void setSelectorRes(int id) {
		((ExpandableListView) contentView).setSelector(id);
	}

	public void setOnGroupClickListener(ExpandableListView.OnGroupClickListener listener) {
		((ExpandableListView) contentView).setOnGroupClickListener(listener);
	}

	public void expandGroup(int groupPos) {
		((ExpandableListView) contentView).expandGroup(groupPos);
	}

	/**
	 * Returns the packed group/child long that ExpandableListView uses for a flat position.
	 */
	public long getExpandablePosition(int flatPos) {
		return ((ExpandableListView) contentView).getExpandableListPosition(flatPos);
	}

	public int getFirstVisiblePosition() {
		return ((ExpandableListView) contentView).getFirstVisiblePosition();
	}

	public boolean isGroupExpanded(int groupPos) {
		return ((ExpandableListView) contentView).isGroupExpanded(groupPos);
	}

	public int pointToPosition(int x, int y) {
		return ((ExpandableListView) contentView).pointToPosition(x, y);
	}

	public View getChildViewAt(int index) {
		return ((ExpandableListView) contentView).getChildAt(index);
	}

	public int getHeaderCount() {
		return ((ExpandableListView) contentView).getHeaderViewsCount();
	}

	public TXRefreshScrollViewBase.RefreshState getRefreshState() {
		return refreshState;
	}
}
