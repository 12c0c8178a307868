package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh on top of TXScrollViewBase. A loading view sits before the content
 * (headerLoadingView, for PULL_FROM_START or BOTH) and one after it (footerLoadingView, for
 * PULL_FROM_END or BOTH), hidden by negative padding until pulled into sight. Pulled less than the
 * loading view's content height it shows "pull", further it shows "release"; letting go there
 * starts a refresh: startLoadMore keeps the loading view in sight and then the refresh listener is
 * asked for data. onRefreshComplete ends it: RESET slides back, REFRESH_LOAD_FINISH shows that
 * nothing more is there.
 */
public abstract class TXRefreshScrollViewBase extends TXScrollViewBase
{
	public enum RefreshState
	{
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, REFRESH_LOAD_FINISH
	}

	protected TXLoadingLayoutBase headerLoadingView;
	protected TXLoadingLayoutBase footerLoadingView;
	protected RefreshState currentRefreshState;
	/**
	 * The state a refresh ended in while the finger still held the pull; applied on release.
	 */
	protected RefreshState pendingState;
	protected ITXRefreshListViewListener refreshListener;

	public TXRefreshScrollViewBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initLoadingViews(context);
	}

	public TXRefreshScrollViewBase(Context context, ScrollDirection direction, ScrollMode mode)
	{
		super(context, direction, mode);
		initLoadingViews(context);
	}

	private void initLoadingViews(Context context)
	{
		currentRefreshState = RefreshState.RESET;
		if (scrollMode == ScrollMode.PULL_FROM_START || scrollMode == ScrollMode.BOTH)
		{
			headerLoadingView = createLoadingLayout(context, ScrollMode.PULL_FROM_START);
		}
		if (scrollMode == ScrollMode.PULL_FROM_END || scrollMode == ScrollMode.BOTH)
		{
			footerLoadingView = createLoadingLayout(context, ScrollMode.PULL_FROM_END);
		}
		resetHeaderView();
	}

	protected abstract TXLoadingLayoutBase createLoadingLayout(Context context, ScrollMode scrollMode);

	public void setRefreshListViewListener(ITXRefreshListViewListener listener)
	{
		this.refreshListener = listener;
	}

	/**
	 * Drops the refresh listener when the view's page goes away.
	 */
	public void recycleData()
	{
		this.refreshListener = null;
	}

	public RefreshState getRefreshState()
	{
		return currentRefreshState;
	}

	/**
	 * Puts the loading views before and after the content.
	 */
	protected void resetHeaderView()
	{
		LinearLayout.LayoutParams lp = getLoadingLayoutParams();
		if (headerLoadingView != null)
		{
			if (headerLoadingView.getParent() == this)
			{
				removeView(headerLoadingView);
			}
			addViewInternal(headerLoadingView, 0, lp);
		}
		if (footerLoadingView != null)
		{
			if (footerLoadingView.getParent() == this)
			{
				removeView(footerLoadingView);
			}
			addViewInternal(footerLoadingView, -1, getLoadingLayoutParams());
		}
		refreshLoadingViewsSize();
	}

	protected LinearLayout.LayoutParams getLoadingLayoutParams()
	{
		if (scrollDirection == ScrollDirection.SCROLL_DIRECTION_VERTICAL)
		{
			return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	protected void addViewInternal(View child, int index, ViewGroup.LayoutParams params)
	{
		super.addView(child, index, params);
	}

	/**
	 * Makes each loading view as big as the farthest pull (half this view's size) and hides it
	 * behind a negative padding of the same size.
	 */
	protected void refreshLoadingViewsSize()
	{
		boolean vertical = scrollDirection == ScrollDirection.SCROLL_DIRECTION_VERTICAL;
		int maximumPull = Math.round((vertical ? getHeight() : getWidth()) / FRICTION);
		int start = 0;
		int end = 0;
		if (headerLoadingView != null && maximumPull > 0)
		{
			if (vertical)
			{
				headerLoadingView.setHeight(maximumPull);
			}
			else
			{
				headerLoadingView.setWidth(maximumPull);
			}
			start = -maximumPull;
		}
		if (footerLoadingView != null && maximumPull > 0)
		{
			if (vertical)
			{
				footerLoadingView.setHeight(maximumPull);
			}
			else
			{
				footerLoadingView.setWidth(maximumPull);
			}
			end = -maximumPull;
		}
		if (vertical)
		{
			setPadding(getPaddingLeft(), start, getPaddingRight(), end);
		}
		else
		{
			setPadding(start, getPaddingTop(), end, getPaddingBottom());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		refreshLoadingViewsSize();
	}

	/**
	 * The loading view at the edge being pulled.
	 */
	private TXLoadingLayoutBase currentLoadingView()
	{
		return currentScrollState == ScrollState.ScrollState_FromEnd ? footerLoadingView : headerLoadingView;
	}

	@Override
	protected void onPullScroll(int value)
	{
		TXLoadingLayoutBase loadingView = currentLoadingView();
		if (loadingView == null || currentRefreshState == RefreshState.REFRESHING)
		{
			return;
		}
		int distance = Math.abs(value);
		loadingView.onScrollOffset(distance);
		if (distance >= loadingView.getContentHeight())
		{
			if (currentRefreshState != RefreshState.RELEASE_TO_REFRESH)
			{
				updateRefreshState(RefreshState.RELEASE_TO_REFRESH);
			}
		}
		else if (currentRefreshState != RefreshState.PULL_TO_REFRESH)
		{
			updateRefreshState(RefreshState.PULL_TO_REFRESH);
		}
	}

	@Override
	protected void onPullReleased()
	{
		if (pendingState != null)
		{
			RefreshState state = pendingState;
			pendingState = null;
			updateRefreshState(state);
		}
		else if (currentRefreshState == RefreshState.RELEASE_TO_REFRESH && currentLoadingView() != null)
		{
			updateRefreshState(RefreshState.REFRESHING);
		}
		else if (currentRefreshState == RefreshState.REFRESHING)
		{
			// Pulled again while refreshing: back to where the loading view shows.
			startLoadMore();
		}
		else
		{
			updateRefreshState(RefreshState.RESET);
		}
	}

	/**
	 * Moves to a state and shows it.
	 */
	protected void updateRefreshState(RefreshState state)
	{
		currentRefreshState = state;
		TXLoadingLayoutBase loadingView = currentLoadingView();
		switch (state)
		{
		case RESET:
			onReset();
			break;
		case PULL_TO_REFRESH:
			if (loadingView != null)
			{
				loadingView.showPullDown();
			}
			break;
		case RELEASE_TO_REFRESH:
			if (loadingView != null)
			{
				loadingView.showReleaseToRefresh();
			}
			break;
		case REFRESHING:
			startLoadMore();
			break;
		case REFRESH_LOAD_FINISH:
			finishHeaderScroll();
			break;
		default:
			break;
		}
	}

	/**
	 * Entered on RESET.
	 */
	protected void onReset()
	{
		pendingState = null;
		resetScrollState();
	}

	/**
	 * Slides back to the content; completeReset follows once the slide is over.
	 */
	protected void resetScrollState()
	{
		pulling = false;
		pullEnabled = true;
		smoothScrollTo(0);
		postDelayed(new PostResetRunnable(this), SMOOTH_SCROLL_DURATION);
	}

	/**
	 * The end of a reset: no edge is pulled and the loading views are back to normal.
	 */
	protected void completeReset()
	{
		if (pulling)
		{
			return;
		}
		currentScrollState = null;
		if (headerLoadingView != null)
		{
			headerLoadingView.showNormal();
		}
		if (footerLoadingView != null)
		{
			footerLoadingView.showNormal();
		}
	}

	/**
	 * Entered on REFRESHING: the pulled loading view shows progress and the layout slides to where
	 * the loading view's content just shows; then the listener is asked for data.
	 */
	protected void startLoadMore()
	{
		TXLoadingLayoutBase loadingView = currentLoadingView();
		pullEnabled = false;
		if (loadingView == null)
		{
			callRefreshListener();
			return;
		}
		loadingView.showRefreshing();
		int target = loadingView.getContentHeight();
		if (currentScrollState == ScrollState.ScrollState_FromStart)
		{
			target = -target;
		}
		smoothScrollToWithCallback(target, new RefreshScrollSmoothScrollListener(this));
	}

	/**
	 * Entered on REFRESH_LOAD_FINISH: the pulled loading view says that nothing more is there and
	 * the layout slides back.
	 */
	protected void finishHeaderScroll()
	{
		TXLoadingLayoutBase loadingView = currentLoadingView();
		if (loadingView != null)
		{
			loadingView.showFinished();
		}
		pulling = false;
		pullEnabled = true;
		smoothScrollTo(0);
	}

	/**
	 * Asks the listener for the data of the edge that was pulled. Called once the refreshing
	 * slide is over.
	 */
	protected void callRefreshListener()
	{
		if (refreshListener != null && currentScrollState != null)
		{
			refreshListener.onRefresh(currentScrollState);
		}
	}

	/**
	 * Ends a refresh. Success goes back to RESET, failure (or no more data) to
	 * REFRESH_LOAD_FINISH; while the finger still holds a pull the state waits for the release.
	 */
	public void onRefreshComplete(boolean isSuccess)
	{
		if (currentRefreshState == RefreshState.REFRESHING)
		{
			RefreshState state = isSuccess ? RefreshState.RESET : RefreshState.REFRESH_LOAD_FINISH;
			if (pulling)
			{
				pendingState = state;
			}
			else
			{
				updateRefreshState(state);
			}
		}
	}
}
