/*
 * Vertical scroll view that can be moved by an offset from outside, reports whether it sits at the
 * top, and tells a listener when its content has been scrolled to the bottom.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class InnerScrollView extends ScrollView implements IInnerScrollListener {

	/**
	 * Told when the content has been scrolled to its very end.
	 */
	public interface IOnScrolledToPageBottom {
		void onScrolledToPageBottom();
	}

	/** 底部加载监听**/
	private IOnScrolledToPageBottom bottomListener;
	/** 滑动的步长*/
	private float scrollStep = 10;
	public InnerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public InnerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setBottomListener(
			IOnScrolledToPageBottom bottomListener) {
		this.bottomListener = bottomListener;
	}

	private void init(Context context) {
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	// 判断是否在顶部
	@Override
	public boolean isScrolledToTop() {
		return this.getScrollY() == 0;
	}
	@Override
	public void scrollInner(int dir) {
		// A positive dir moves the content toward the top; e.g. scrollY 100 and dir 30 scroll to
		// 70.
		this.scrollTo(this.getScrollX(), this.getScrollY() - dir);

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		View lastView = this.getChildAt(getChildCount() - 1);
		// dis is the content bottom minus the visible bottom. At 0, with a listener set, the
		// listener is told and super is skipped; otherwise super runs as usual.
		int dis = lastView.getBottom() - ( this.getHeight() + this.getScrollY());


		if (dis == 0 && null != bottomListener){
			bottomListener.onScrolledToPageBottom();
		}
		else
			super.onScrollChanged(l, t, oldl, oldt);

	}


}
