package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of the detail page's tabs. It leaves sideways drags to the screenshot strip while the strip
 * can still scroll, and hands vertical drags of the outer scroll view to the current page.
 */
public class AppdetailViewPager extends ViewPager implements HorizonScrollPicViewer.IPicViewerListener {

    /**
     * The screenshot strip of the detail tab, asked before the pager takes a sideways drag.
     */
    public interface IHorizonScrollPicViewer {
        boolean canScrollRight();
    }

    private IInnerScrollListener touchHandler = new ViewPagerScrollDelegate(this);
    private IHorizonScrollPicViewer tabContentHandler;
    /**
     * Set when the current gesture started on the screenshot strip; cleared on the next down.
     */
    private boolean picTouched = false;

    public AppdetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scrolls whichever page is current.
     */
    public IInnerScrollListener getTouchHandler() {
        return touchHandler;
    }

    /**
     * The listener the screenshot strip reports its touches to.
     */
    public HorizonScrollPicViewer.IPicViewerListener getSizeHandler() {
        return this;
    }

    public void setTabContentHandler(IHorizonScrollPicViewer handler) {
        this.tabContentHandler = handler;
    }

    /**
     * Pages are added in page order, so the current item is also the child index. Null when the
     * page has not been added yet.
     */
    public IAppdetailView getCurrentView() {
        return (IAppdetailView) getChildAt(getCurrentItem());
    }

    @Override
    public void onPicTouchDown() {
        picTouched = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The pager sees the down before its children do, so the flag is cleared here and set
        // again by the strip for the same gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            picTouched = false;
        } else if (picTouched && tabContentHandler != null && tabContentHandler.canScrollRight()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
