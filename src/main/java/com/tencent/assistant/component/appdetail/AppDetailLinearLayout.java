/*
 * Lays out the detail page and, on its first layout pass, finds the header, scroll view, pager,
 * tab strip and title. It tells the scroll view the header's height and sizes the pager to fill
 * this layout's height minus the tab and title heights. The resulting pager height goes once to
 * the pager height listener, and later layouts skip this work. Every touch this layout intercepts
 * is first announced to the touch listener, and then normal dispatch continues.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.SecondNavigationTitleView;

public class AppDetailLinearLayout extends LinearLayout {

    /**
     * Told the pager height once the first layout has measured it, and the content height of the
     * detail tab once that tab has laid out its sections.
     */
    public interface IAppdetailPagerHeightListener {
        void onPagerHeightMeasured(int height);

        void onContentHeightMeasured(int height);
    }

    /**
     * Told about every touch this layout sees before its children.
     */
    public interface IOnInterceptTouchEventListener {
        void onInterceptTouch();
    }

    private IAppdetailPagerHeightListener pagerHeightListener;
    private IOnInterceptTouchEventListener interceptTouchListener;

    private AppDetailHeaderView headerView;
    private AppdetailScrollView scrollView;
    private AppdetailViewPager viewPager;
    private LinearLayout tabView;
    private SecondNavigationTitleView titleView;

    private boolean layoutDone = false;
    /**
     * Stays -1 when no header view is found, and the listener then receives -1.
     */
    private int viewPagerHeight = -1;

    public AppDetailLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!layoutDone) {
            headerView = (AppDetailHeaderView) findViewById(R.id.simple_msg_view);
            scrollView = (AppdetailScrollView) findViewById(R.id.parent_scrollview);
            viewPager = (AppdetailViewPager) findViewById(R.id.appdetail_viewpager);
            tabView = (LinearLayout) findViewById(R.id.tab_view);
            titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);

            if (headerView != null) {
                scrollView.setHeaderHeight(headerView.getHeight());

                ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
                // For example, a layout 1200 px tall with a 100 px tab strip and an 80 px title
                // gives the pager 1020 px.
                lp.height = b - t - tabView.getHeight() - titleView.getHeight();
                viewPagerHeight = lp.height;
            }

            // The listener has to be set before the first layout; one set later never gets this
            // height.
            if (pagerHeightListener != null) {
                pagerHeightListener.onPagerHeightMeasured(viewPagerHeight);
            }

            // This flips false to true, so the block runs only once for the life of this layout.
            layoutDone = !layoutDone;
        }

    }

    public void setPagerHeightListener(IAppdetailPagerHeightListener l) {
        this.pagerHeightListener = l;
    }

    public void setInterceptTouchListener(IOnInterceptTouchEventListener l) {
        this.interceptTouchListener = l;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // setInterceptTouchListener has to be called before the first touch reaches this layout.
        // The call does not change whether the touch is intercepted.
        interceptTouchListener.onInterceptTouch();

        return super.onInterceptTouchEvent(ev);
    }

}
