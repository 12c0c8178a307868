/*
 * Each method looks up the child at the pager's current item index, casts it to IAppdetailView and
 * forwards the call to that page's IInnerScrollListener. A missing page or listener makes
 * isScrolledToTop return false and makes the other two calls do nothing.
 */
package com.tencent.assistant.component.appdetail;

// Forwards inner scroll calls to the page currently shown.
class ViewPagerScrollDelegate implements IInnerScrollListener {
    final AppdetailViewPager viewPager;

    ViewPagerScrollDelegate(AppdetailViewPager appdetailViewPager) {
        this.viewPager = appdetailViewPager;
    }

    @Override
    public boolean isScrolledToTop() {
        // The current item index is used as a child index, so children must be in page order. A
        // child that is not an IAppdetailView throws ClassCastException.
        IAppdetailView iAppdetailView = (IAppdetailView) this.viewPager.getChildAt(this.viewPager.getCurrentItem());
        if (iAppdetailView == null) {
            return false;
        }
        IInnerScrollListener iInnerScrollListener = iAppdetailView.getInnerScrollListener();
        // When no page can answer, the result is false, so the page is treated as not scrolled to
        // its top.
        return iInnerScrollListener != null ? iInnerScrollListener.isScrolledToTop() : false;
    }

    @Override
    public void scrollInner(int i) {
        IAppdetailView iAppdetailView = (IAppdetailView) this.viewPager.getChildAt(this.viewPager.getCurrentItem());
        if (iAppdetailView != null) {
            IInnerScrollListener iInnerScrollListener = iAppdetailView.getInnerScrollListener();
            if (iInnerScrollListener != null) {
                // The offset is passed through unchanged. Its sign and units are whatever the
                // page's listener expects.
                iInnerScrollListener.scrollInner(i);
            }
        }
    }

    @Override
    public void fling(int velocityY) {
        IAppdetailView iAppdetailView = (IAppdetailView) this.viewPager.getChildAt(this.viewPager.getCurrentItem());
        if (iAppdetailView != null) {
            IInnerScrollListener iInnerScrollListener = iAppdetailView.getInnerScrollListener();
            if (iInnerScrollListener != null) {
                iInnerScrollListener.fling(velocityY);
            }
        }
    }
}
