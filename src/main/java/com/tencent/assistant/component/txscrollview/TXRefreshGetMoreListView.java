/*
 * Wraps a ListView that refreshes when pulled down from the top and loads more on its own when
 * scrolling comes to rest at the bottom. createListView puts a hidden loading header inside the
 * list and a visible loading footer after the items, and registers this object as the list's
 * scroll listener. onScroll keeps reachedEnd current, and onScrollStateChanged uses it to start a
 * load. onRefreshComplete moves refreshState forward, and updateFooterState shows that state on
 * the footer. For the top refresh, startLoadMore swaps the pulled loading view for the in-list
 * header, and resetScrollState or finishHeaderScroll swap them back.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.assistant.utils.HandlerUtils;

public class TXRefreshGetMoreListView extends TXRefreshScrollViewBase implements AbsListView.OnScrollListener {
    /**
     * Loading row added as the list's footer, showing the load-more state that updateFooterState
     * takes from refreshState; it stays null when scrollMode is NONE.
     */
    protected TXLoadingLayoutBase footerLayout;
    /**
     * Loading row inside the list's first header frame, created hidden; it is shown in place of
     * headerLoadingView while a top refresh runs, and stays null when scrollMode is NONE.
     */
    protected TXLoadingLayoutBase headerLayout;
    private String loadingText;
    /**
     * RESET lets an idle scroll at the end start a load; REFRESHING and REFRESH_LOAD_FINISH both
     * block that until onRefreshComplete moves the state back, and REFRESH_LOAD_FINISH also gives
     * the footer its finished look.
     */
    protected TXRefreshScrollViewBase.RefreshState refreshState = TXRefreshScrollViewBase.RefreshState.RESET;
    /**
     * Recomputed from isAtEnd on every scroll callback and read once scrolling stops.
     */
    private boolean reachedEnd = false;

    @Override
    protected View createView(Context context) {
        return createListView(context);
    }

    public TXRefreshGetMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast expects headerLoadingView to be a RefreshListLoading, which is the type
     * createLoadingLayout returns here.
     */
    public void setLoadingText(String text) {
        this.loadingText = text;
        if (headerLoadingView != null) {
            ((RefreshListLoading) headerLoadingView).setTimeKey(text);
        }
    }

    /**
     * Re-inserts the pulled header as this view's first child, detaching it first when this view
     * already holds it so it is not added twice. The pulled footer is dropped because the end of
     * the list is served by footerLayout inside the list.
     */
    @Override
    protected void resetHeaderView() {
        LinearLayout.LayoutParams lp = getLoadingLayoutParams();
        if (headerLoadingView != null) {
            if (headerLoadingView.getParent() == this) {
                removeView(headerLoadingView);
            }
            addViewInternal(headerLoadingView, 0, lp);
        }
        footerLoadingView = null;
        refreshLoadingViewsSize();
    }

    /**
     * Both top loading views show the outcome, with text used only on failure, and the pulled
     * view's content is hidden; 900 ms later LoadFinishedRunnable runs on the main thread with
     * isEmpty.
     */
    public void onLoadFinished(boolean isSuccess, boolean isEmpty, String text) {
        if (this.headerLayout != null) {
            if (isSuccess) {
                this.headerLayout.showSuccess();
                headerLoadingView.showSuccess();
            } else {
                this.headerLayout.showFailure(text);
                headerLoadingView.showFailure(text);
            }
        }
        headerLoadingView.hideContent();
        HandlerUtils.getMainHandler().postDelayed(new LoadFinishedRunnable(this, isEmpty), 900L);
    }

    /**
     * After the base handling, refreshState moves on: a running load ends in RESET on success or
     * REFRESH_LOAD_FINISH on failure, REFRESH_LOAD_FINISH goes back to RESET whatever the result,
     * and a failure while idle goes to REFRESH_LOAD_FINISH. Example: a load fails and the footer
     * shows finished; the next call, success or not, returns it to normal so scrolling can start
     * loads again.
     */
    @Override
    public void onRefreshComplete(boolean isSuccess) {
        super.onRefreshComplete(isSuccess);
        if (this.refreshState == TXRefreshScrollViewBase.RefreshState.REFRESHING) {
            if (isSuccess) {
                this.refreshState = TXRefreshScrollViewBase.RefreshState.RESET;
            } else {
                this.refreshState = TXRefreshScrollViewBase.RefreshState.REFRESH_LOAD_FINISH;
            }
        } else if (this.refreshState == TXRefreshScrollViewBase.RefreshState.REFRESH_LOAD_FINISH) {
            this.refreshState = TXRefreshScrollViewBase.RefreshState.RESET;
        } else if (this.refreshState == TXRefreshScrollViewBase.RefreshState.RESET && !isSuccess) {
            this.refreshState = TXRefreshScrollViewBase.RefreshState.REFRESH_LOAD_FINISH;
        }
        updateFooterState();
    }

    /**
     * Reverses the top-refresh swap without calling the base reset. The in-list header is hidden
     * only if it is visible (0 is View.VISIBLE, 8 is View.GONE), and the pulled view's content is
     * shown again.
     */
    @Override
    protected void resetScrollState() {
        TXLoadingLayoutBase loadingLayout = null;
        TXLoadingLayoutBase layoutContainer = null;
        int scrollToListTop = 0;
        boolean isVisibleToUser = false;
        int newScrollTo = 0;
        if (this.currentScrollState != TXScrollViewBase.ScrollState.ScrollState_FromStart || this.headerLoadingView == null || this.headerLayout == null) {
            loadingLayout = null;
            layoutContainer = null;
        } else {
            layoutContainer = this.headerLayout;
            loadingLayout = headerLoadingView;
            scrollToListTop = 0 - headerLoadingView.getContentHeight();
            // The list is repositioned only when its first visible position is 0, the header
            // frame, or 1; the list jumps to the top and the header scroll is set to minus the
            // content height, e.g. -80 for an 80 px view, before the animation back to 0.
            isVisibleToUser = Math.abs(((ListView) this.contentView).getFirstVisiblePosition() - 0) <= 1;
        }
        if (layoutContainer != null && layoutContainer.getVisibility() == 0) {
            layoutContainer.setVisibility(8);
            loadingLayout.showContent();
            if (isVisibleToUser) {
                ((ListView) this.contentView).setSelection(0);
                setHeaderScroll(scrollToListTop);
            }
        }
        // Pulling is allowed again before the scroll back to 0, and PostResetRunnable follows 200
        // ms later.
        this.pulling = false;
        this.pullEnabled = true;
        smoothScrollTo(newScrollTo);
        postDelayed(new PostResetRunnable(this), 200L);
    }

    /**
     * With a missing or empty adapter the base handling runs instead. Otherwise, for a pull from
     * the start, the pulled view shows refreshing with its content hidden, and the in-list header
     * appears, also showing refreshing.
     */
    @Override
    protected void startLoadMore() {
        TXLoadingLayoutBase loadingLayout = null;
        ListView listView = (ListView) this.contentView;
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            super.startLoadMore();
            return;
        }
        TXLoadingLayoutBase originalLoadingLayout;
        int scrollToListTop;
        if (this.currentScrollState == TXScrollViewBase.ScrollState.ScrollState_FromStart && this.headerLoadingView != null && this.headerLayout != null) {
            originalLoadingLayout = headerLoadingView;
            loadingLayout = this.headerLayout;
            // The current scroll is shifted by the content height. For example, scrollY -120 and
            // height 80 give -40, and from there the view animates to 0 with
            // GetMoreSmoothScrollListener attached.
            scrollToListTop = getScrollY() + headerLoadingView.getContentHeight();
        } else {
            scrollToListTop = 0;
            originalLoadingLayout = null;
        }
        if (originalLoadingLayout != null) {
            originalLoadingLayout.showRefreshing();
            originalLoadingLayout.hideContent();
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(0);
            loadingLayout.showRefreshing();
        }
        // Pulling stays off until resetScrollState or finishHeaderScroll turns it back on.
        this.pullEnabled = false;
        setHeaderScroll(scrollToListTop);
        listView.setSelection(0);
        smoothScrollToWithCallback(0, new GetMoreSmoothScrollListener(this));
    }

    /**
     * Does the same restore as resetScrollState, but only for a pull from the start with both
     * header views present. It also returns the pulled view to its normal look and schedules no
     * delayed reset runnable.
     */
    @Override
    protected void finishHeaderScroll() {
        TXLoadingLayoutBase loadingLayout;
        TXLoadingLayoutBase originalLoadingLayout;
        boolean isVisibleToUser = false;
        TXLoadingLayoutBase pulledLayout = null;
        TXLoadingLayoutBase headerLayoutView = null;
        if (this.currentScrollState == TXScrollViewBase.ScrollState.ScrollState_FromStart && this.headerLoadingView != null && this.headerLayout != null) {
            headerLayoutView = this.headerLayout;
            pulledLayout = headerLoadingView;
            int scrollToListTop = 0 - headerLoadingView.getContentHeight();
            if (Math.abs(((ListView) this.contentView).getFirstVisiblePosition() - 0) <= 1) {
                isVisibleToUser = true;
            }
            originalLoadingLayout = pulledLayout;
            loadingLayout = headerLayoutView;
            if (loadingLayout != null && loadingLayout.getVisibility() == 0) {
                loadingLayout.setVisibility(8);
                originalLoadingLayout.showContent();
                if (isVisibleToUser) {
                    ((ListView) this.contentView).setSelection(0);
                    setHeaderScroll(scrollToListTop);
                }
            }
            this.pulling = false;
            this.pullEnabled = true;
            if (headerLoadingView != null) {
                headerLoadingView.showNormal();
            }
            smoothScrollTo(0);
        }
    }

    /**
     * Does nothing when scrollMode NONE left footerLayout null.
     */
    protected void updateFooterState() {
        if (this.footerLayout != null) {
            switch (this.refreshState) {
                case RESET:
                    this.footerLayout.showNormal();
                    return;
                case REFRESH_LOAD_FINISH:
                    this.footerLayout.showFinished();
                    return;
                case REFRESHING:
                    this.footerLayout.showRefreshing();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * With scrollMode NONE the list gets no loading rows and no scroll listener, so loads never
     * start on their own.
     */
    protected ListView createListView(Context context) {
        ListView lv = new ListView(context);
        if (this.scrollMode != TXScrollViewBase.ScrollMode.NONE) {
            this.headerLayout = attachLoadingLayout(context, lv, TXScrollViewBase.ScrollMode.PULL_FROM_START);
            this.footerLayout = createLoadingLayout(context, TXScrollViewBase.ScrollMode.PULL_FROM_END);
            this.footerLayout.setVisibility(0);
            lv.addFooterView(this.footerLayout);
            lv.setOnScrollListener(this);
        }
        return lv;
    }

    /**
     * The hidden loading layout sits in a full-width, wrap-content FrameLayout, centred
     * horizontally (gravity 1), which is added as a non-selectable header with no data.
     */
    protected TXLoadingLayoutBase attachLoadingLayout(Context context, ListView listView, TXScrollViewBase.ScrollMode scrollMode) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2, 1);
        TXLoadingLayoutBase layout = createLoadingLayout(context, scrollMode);
        layout.setVisibility(8);
        frameLayout.addView(layout, lp);
        listView.addHeaderView(frameLayout, null, false);
        return layout;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Start loading more once scrolling stops at the end of the list
        if (scrollState == 0 && this.reachedEnd && this.refreshState == TXRefreshScrollViewBase.RefreshState.RESET) {
            // The runnable runs at once on this thread rather than being posted. Setting
            // REFRESHING afterwards keeps later idle events from starting another load until
            // onRefreshComplete.
            new RefreshGetMoreRunnable(this).run();
            this.refreshState = TXRefreshScrollViewBase.RefreshState.REFRESHING;
            updateFooterState();
        }
    }

    /**
     * Only records whether the end is reached; any load starts on the next idle state.
     */
    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.contentView != null) {
            this.reachedEnd = isAtEnd();
        }
    }

    @Override
    protected TXLoadingLayoutBase createLoadingLayout(Context context, TXScrollViewBase.ScrollMode scrollMode) {
        return new RefreshListLoading(context, TXScrollViewBase.ScrollDirection.SCROLL_DIRECTION_VERTICAL, scrollMode);
    }

    /**
     * A missing or empty adapter counts as the start. Positions 0 and 1 are accepted because the
     * header frame takes a row, and the first child's top must not be above the list's top.
     */
    @Override
    protected boolean isAtStart() {
        Adapter adapter = ((ListView) this.contentView).getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (((ListView) this.contentView).getFirstVisiblePosition() <= 1) {
            View firstVisibleChild = ((ListView) this.contentView).getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= ((ListView) this.contentView).getTop();
            }
            return false;
        }
        return false;
    }

    /**
     * The last or next-to-last position is accepted. With 21 rows, counting header and footer, a
     * last visible position of 19 or 20 passes, and the child index is that position minus the
     * first visible one, e.g. 19 - 12 = 7. That child's bottom must not be below the list's
     * bottom. An empty adapter counts as the end.
     */
    @Override
    protected boolean isAtEnd() {
        Adapter adapter = ((ListView) this.contentView).getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastItemPosition = ((ListView) this.contentView).getCount() - 1;
        int lastVisiblePosition = ((ListView) this.contentView).getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition - 1) {
            View lastVisibleChild = ((ListView) this.contentView).getChildAt(lastVisiblePosition - ((ListView) this.contentView).getFirstVisiblePosition());
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= ((ListView) this.contentView).getBottom();
            }
        }
        return false;
    }

    public void setListDivider(Drawable drawable) {
        ((ListView) this.contentView).setDivider(drawable);
    }

    public void setSelectedPosition(int pos) {
        ((ListView) this.contentView).setSelection(pos);
    }

    public void setAdapter(ListAdapter adapter) {
        // A null adapter is ignored and the current one stays in place.
        if (adapter != null) {
            ((ListView) this.contentView).setAdapter(adapter);
        }
    }

    public void setListSelector(Drawable res) {
        if (this.contentView != null && res != null) {
            ((ListView) this.contentView).setSelector(res);
        }
    }

    /**
     * Returns -1 when there is no list.
     */
    public int getFirstVisibleIndex() {
        if (this.contentView != null) {
            return ((ListView) this.contentView).getFirstVisiblePosition();
        }
        return -1;
    }
}
