package com.tencent.assistant.component.invalidater;

import android.support.v4.view.ViewPager;

/**
 * Page change listener of a pager that holds back invalidate messages while a page is being
 * dragged or is settling, and delivers them once the pager is idle. Messages without a target go
 * to onInvalidate.
 */
public class ViewPageScrollListener extends CommonViewInvalidater implements ViewPager.OnPageChangeListener
{
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;

	@Override
	protected boolean isReadyToDispatch()
	{
		return scrollState == ViewPager.SCROLL_STATE_IDLE;
	}

	@Override
	public void dispatch(ViewInvalidateMessage msg)
	{
		onInvalidate(msg);
	}

	/**
	 * Called for each delivered message that has no target. Subclasses act on msg.what.
	 */
	public void onInvalidate(ViewInvalidateMessage msg)
	{
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		this.scrollState = state;
		if (state == ViewPager.SCROLL_STATE_IDLE)
		{
			flushPending();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
	}
}
