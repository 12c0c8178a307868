/*
 * Wraps a ViewPager as the content view of TXScrollViewBase, built through createView. It forwards
 * adapter, page-change listener, current-item and removeAllViews calls to that pager. isAtStart
 * and isAtEnd report whether the first or last page is showing.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class TXViewPager extends TXScrollViewBase {

	@Override
	protected View createView(Context context) {
		return createViewPager(context);
	}

	/**
	 * Scrolls horizontally with ScrollMode.NONE. The two-argument constructor leaves both settings
	 * to the base.
	 */
	public TXViewPager(Context context) {
		super(
				context, 
				ScrollDirection.SCROLL_DIRECTION_HORIZONTAL,
				ScrollMode.NONE);
	}

	public TXViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * A null adapter is ignored, so the previous adapter stays in place.
	 */
	public void setAdapter(PagerAdapter adapter) {
		if (adapter != null) {
			((ViewPager)contentView).setAdapter(adapter);
		}
	}
	
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		((ViewPager)contentView).setOnPageChangeListener(listener);
	}
	
	public void setCurrentItem(int index) {
		((ViewPager)contentView).setCurrentItem(index);
	}
	
	@Override
	public void removeAllViews(){
		((ViewPager)contentView).removeAllViews();
	}

	@Override
	protected boolean isAtStart() {
		if (((ViewPager)contentView).getAdapter() != null) {
			return ((ViewPager)contentView).getCurrentItem() == 0;
		} else {
			// Without an adapter, neither the start nor the end is reported.
			return false;
		}
	}

	@Override
	protected boolean isAtEnd() {
		PagerAdapter adapter = ((ViewPager)contentView).getAdapter();

		if (adapter != null) {
			// An empty adapter compares the current item with -1, so it never counts as being at
			// the end.
			return ((ViewPager)contentView).getCurrentItem() == adapter.getCount() - 1;
		} else {
			return false;
		}
	}

	/**
	 * Protected, so a subclass can return its own ViewPager type.
	 */
	protected ViewPager createViewPager(Context context) {
		return new ViewPager(context);
	}

}
