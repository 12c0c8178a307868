package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A loading view at an edge of a TXRefreshScrollViewBase, or a row at the end of a list. The
 * scroll views call the show* methods as the pull or the loading moves on; subclasses draw each
 * state. scrollMode says which edge the view serves (PULL_FROM_START before the content, any other
 * after it).
 */
public abstract class TXLoadingLayoutBase extends FrameLayout
{
	protected TXScrollViewBase.ScrollDirection scrollDirection = TXScrollViewBase.ScrollDirection.SCROLL_DIRECTION_VERTICAL;
	protected TXScrollViewBase.ScrollMode scrollMode = TXScrollViewBase.ScrollMode.PULL_FROM_END;

	public TXLoadingLayoutBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TXLoadingLayoutBase(Context context, TXScrollViewBase.ScrollDirection direction, TXScrollViewBase.ScrollMode mode)
	{
		super(context);
		this.scrollDirection = direction;
		this.scrollMode = mode;
	}

	/**
	 * Idle: nothing pulled, nothing loading.
	 */
	public void showNormal()
	{
	}

	/**
	 * Pulled, but not yet far enough to refresh on release.
	 */
	public void showPullDown()
	{
	}

	/**
	 * Pulled far enough: letting go refreshes.
	 */
	public void showReleaseToRefresh()
	{
	}

	public void showRefreshing()
	{
	}

	public void showSuccess()
	{
	}

	public void showFailure(String errorMsg)
	{
	}

	/**
	 * Loading is over and there is nothing more to load.
	 */
	public void showFinished()
	{
	}

	/**
	 * The distance in pixels the view has been pulled into sight.
	 */
	public void onScrollOffset(int offset)
	{
	}

	/**
	 * Hides the content while keeping its space; showContent brings it back.
	 */
	public void hideContent()
	{
	}

	public void showContent()
	{
	}

	/**
	 * The height of the part that shows the state, which is how far a pull has to go to refresh.
	 */
	public abstract int getContentHeight();

	/**
	 * Resizes the view inside its parent; it must have layout params already.
	 */
	public void setWidth(int width)
	{
		getLayoutParams().width = width;
		requestLayout();
	}

	public void setHeight(int height)
	{
		getLayoutParams().height = height;
		requestLayout();
	}
}
