/*
 * Wraps a ListView whose pull-to-refresh loading rows live inside the list. scrollMode, read in
 * createListView, picks a header row for pulls from the start, a footer row for pulls from the
 * end, both, or none. Loading layouts come from loadingLayoutCallback when it returns one, and
 * otherwise a RefreshListLoading is used. startLoadMore hides the pulled loading view and shows
 * the matching in-list row while scrolling back to rest. resetScrollState hides that row again;
 * finishHeaderScroll hides the header row but leaves the footer row showing its finished state.
 * isAtStart and isAtEnd report whether the list is at either edge.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Method;

public class TXRefreshListView extends TXRefreshScrollViewBase {
    /**
     * Loading row in the list's footer frame, created hidden; set only for PULL_FROM_END and BOTH.
     */
    protected TXLoadingLayoutBase footerLayout;
    /**
     * Loading row in the list's header frame, created hidden; set only for PULL_FROM_START and
     * BOTH.
     */
    protected TXLoadingLayoutBase headerLayout;
    /**
     * When it returns a non-null layout, that layout replaces the default one in
     * createLoadingLayout.
     */
    protected ITXRefreshListLoadingLayoutCreateCallBack loadingLayoutCallback = null;

    @Override
    protected View createView(Context context) {
        return createListView(context);
    }

    public TXRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a vertical list whose loading rows follow the given mode.
     */
    public TXRefreshListView(Context context, TXScrollViewBase.ScrollMode mode) {
        super(context, TXScrollViewBase.ScrollDirection.SCROLL_DIRECTION_VERTICAL, mode);
    }

    public void setAdapter(ListAdapter adapter) {
        // A null adapter is ignored and the current one stays.
        if (adapter != null) {
            ((ListView) this.contentView).setAdapter(adapter);
        }
    }

    public ListAdapter getAdapter() {
        return ((ListView) this.contentView).getAdapter();
    }

    public void setListDivider(Drawable drawable) {
        ((ListView) this.contentView).setDivider(drawable);
    }

    public void setListSelector(Drawable res) {
        if (this.contentView != null && res != null) {
            ((ListView) this.contentView).setSelector(res);
        }
    }

    public void addHeaderView(View headerView) {
        // In PULL_FROM_START and BOTH the call is ignored, which keeps the loading frame as the
        // only header at position 0, the position that the start-pull code below selects and
        // checks.
        if (this.scrollMode == TXScrollViewBase.ScrollMode.PULL_FROM_END || this.scrollMode == TXScrollViewBase.ScrollMode.NONE) {
            ((ListView) this.contentView).addHeaderView(headerView);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        ((ListView) this.contentView).setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        ((ListView) this.contentView).setOnItemLongClickListener(listener);
    }

    /**
     * Hides whichever in-list loading row matches the current pull direction, restores the pulled
     * view's content, and then calls the base reset.
     */
    @Override
    protected void resetScrollState() {
        int headerScroll;
        TXLoadingLayoutBase endLayout;
        TXLoadingLayoutBase loadingLayout = null;
        TXLoadingLayoutBase originalLoadingLayout = null;
        int selectionPosition = 0;
        boolean isVisibleToUser = false;
        if (this.currentScrollState == TXScrollViewBase.ScrollState.ScrollState_FromStart && this.headerLoadingView != null && this.headerLayout != null) {
            originalLoadingLayout = headerLoadingView;
            endLayout = this.headerLayout;
            loadingLayout = endLayout;
            headerScroll = 0 - headerLoadingView.getContentHeight();
            if (Math.abs(((ListView) this.contentView).getFirstVisiblePosition() - 0) <= 1) {
                isVisibleToUser = true;
            }
        } else if (this.currentScrollState == TXScrollViewBase.ScrollState.ScrollState_FromEnd && this.footerLoadingView != null && this.footerLayout != null) {
            originalLoadingLayout = this.footerLoadingView;
            endLayout = this.footerLayout;
            loadingLayout = endLayout;
            // For the end, the target is the last list position, e.g. 30 when the count is 31. The
            // header scroll is plus the footer's content height, the mirror of the start case's
            // minus value, and the list is repositioned only if its last visible position is
            // within one of the target.
            selectionPosition = ((ListView) this.contentView).getCount() - 1;
            headerScroll = footerLoadingView.getContentHeight();
            if (Math.abs(((ListView) this.contentView).getLastVisiblePosition() - selectionPosition) <= 1) {
                isVisibleToUser = true;
            }
        } else {
            headerScroll = 0;
        }
        // Only a visible row (0 is View.VISIBLE) is hidden (8 is View.GONE) and its pulled view's
        // content restored.
        if (loadingLayout != null && loadingLayout.getVisibility() == 0) {
            loadingLayout.setVisibility(8);
            originalLoadingLayout.showContent();
            if (isVisibleToUser) {
                ((ListView) this.contentView).setSelection(selectionPosition);
                setHeaderScroll(headerScroll);
            }
        }
        super.resetScrollState();
    }

    /**
     * With a missing or empty adapter the base handling runs. Otherwise the pulled view returns to
     * normal with its content hidden, the opposite edge's row is hidden, and the matching in-list
     * row appears showing refreshing.
     */
    @Override
    protected void startLoadMore() {
        ListView listView = (ListView) this.contentView;
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            super.startLoadMore();
            return;
        }
        TXLoadingLayoutBase originalLoadingLayout;
        TXLoadingLayoutBase loadingLayout;
        TXLoadingLayoutBase otherLoadingLayout;
        int scrollToListViewTop;
        int scrollToListViewItem;
        if (this.currentScrollState == TXScrollViewBase.ScrollState.ScrollState_FromStart && this.headerLoadingView != null && this.headerLayout != null) {
            originalLoadingLayout = this.headerLoadingView;
            loadingLayout = this.headerLayout;
            otherLoadingLayout = this.footerLayout;
            scrollToListViewTop = getScrollY() + this.headerLoadingView.getContentHeight();
            scrollToListViewItem = 0;
        } else if (this.currentScrollState == TXScrollViewBase.ScrollState.ScrollState_FromEnd && this.footerLoadingView != null && this.footerLayout != null) {
            originalLoadingLayout = this.footerLoadingView;
            loadingLayout = this.footerLayout;
            otherLoadingLayout = this.headerLayout;
            scrollToListViewItem = listView.getCount() - 1;
            // A start pull shifts the scroll by plus the header height, and an end pull shifts it
            // by minus the footer height. For example, scrollY 150 and footer height 100 give 50,
            // with the last item selected; in both cases the view then animates to 0 with
            // RefreshListSmoothScrollListener attached.
            scrollToListViewTop = getScrollY() - this.footerLoadingView.getContentHeight();
        } else {
            scrollToListViewTop = 0;
            otherLoadingLayout = null;
            loadingLayout = null;
            originalLoadingLayout = null;
            scrollToListViewItem = 0;
        }
        if (originalLoadingLayout != null) {
            originalLoadingLayout.showNormal();
            originalLoadingLayout.hideContent();
        }
        if (otherLoadingLayout != null) {
            otherLoadingLayout.setVisibility(8);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(0);
            loadingLayout.showRefreshing();
        }
        this.pullEnabled = false;
        setHeaderScroll(scrollToListViewTop);
        listView.setSelection(scrollToListViewItem);
        smoothScrollToWithCallback(0, new RefreshListSmoothScrollListener(this));
    }

    /**
     * A start pull is undone as in resetScrollState and then the base reset runs. An end pull
     * instead keeps the footer row visible in its finished state, hides the pulled view's content
     * and leaves pulling disabled. It also moves to the last item and animates to 0.
     */
    @Override
    protected void finishHeaderScroll() {
        if (this.currentScrollState == TXScrollViewBase.ScrollState.ScrollState_FromStart && this.headerLoadingView != null && this.headerLayout != null) {
            TXLoadingLayoutBase originalLoadingLayout = this.headerLoadingView;
            TXLoadingLayoutBase loadingLayout = this.headerLayout;
            int scollToHeaderTop = 0 - this.headerLoadingView.getContentHeight();
            boolean setScrollPosition = Math.abs(((ListView) this.contentView).getFirstVisiblePosition() - 0) <= 1;
            if (loadingLayout != null && loadingLayout.getVisibility() == 0) {
                loadingLayout.setVisibility(8);
                originalLoadingLayout.showContent();
                if (setScrollPosition) {
                    ((ListView) this.contentView).setSelection(0);
                    setHeaderScroll(scollToHeaderTop);
                }
            }
            super.resetScrollState();
        } else if (this.currentScrollState == TXScrollViewBase.ScrollState.ScrollState_FromEnd && this.footerLoadingView != null && this.footerLayout != null) {
            TXLoadingLayoutBase originalLoadingLayout = this.footerLoadingView;
            TXLoadingLayoutBase loadingLayout = this.footerLayout;
            int scrollToListViewItem = ((ListView) this.contentView).getCount() - 1;
            // Uses the same offset as startLoadMore: the current scroll minus the pulled footer's
            // content height.
            int scrollToListViewTop = getScrollY() - this.footerLoadingView.getContentHeight();
            if (originalLoadingLayout != null) {
                originalLoadingLayout.showNormal();
                originalLoadingLayout.hideContent();
            }
            if (loadingLayout != null) {
                loadingLayout.setVisibility(0);
                loadingLayout.showFinished();
            }
            this.pullEnabled = false;
            setHeaderScroll(scrollToListViewTop);
            ((ListView) this.contentView).setSelection(scrollToListViewItem);
            smoothScrollTo(0);
        }
    }

    /**
     * The callback is asked on every call, and a null result falls back to a vertical
     * RefreshListLoading for the given mode.
     */
    @Override
    protected TXLoadingLayoutBase createLoadingLayout(Context context, TXScrollViewBase.ScrollMode scrollMode) {
        TXLoadingLayoutBase layout = null;
        if (this.loadingLayoutCallback != null) {
            layout = this.loadingLayoutCallback.createLoadingLayout(context, scrollMode);
        }
        return layout == null ? new RefreshListLoading(context, TXScrollViewBase.ScrollDirection.SCROLL_DIRECTION_VERTICAL, scrollMode) : layout;
    }

    protected TXLoadingLayoutBase attachLoadingLayout(Context context, ListView listView, TXScrollViewBase.ScrollMode scrollMode) {
        // The hidden loading layout sits in a full-width, wrap-content FrameLayout, centred
        // horizontally (gravity 1). It is added with no data and not selectable, as a header for
        // PULL_FROM_START and as a footer for any other mode.
        FrameLayout frameLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2, 1);
        TXLoadingLayoutBase layout = createLoadingLayout(context, scrollMode);
        layout.setVisibility(8);
        frameLayout.addView(layout, lp);
        if (scrollMode == TXScrollViewBase.ScrollMode.PULL_FROM_START) {
            listView.addHeaderView(frameLayout, null, false);
        } else {
            listView.addFooterView(frameLayout, null, false);
        }
        return layout;
    }

    protected ListView createListView(Context context) {
        // With NONE no loading row is added, and headerLayout and footerLayout stay null.
        ListView lv = new ListView(context);
        if (this.scrollMode == TXScrollViewBase.ScrollMode.PULL_FROM_START) {
            this.headerLayout = attachLoadingLayout(context, lv, TXScrollViewBase.ScrollMode.PULL_FROM_START);
        } else if (this.scrollMode == TXScrollViewBase.ScrollMode.PULL_FROM_END) {
            this.footerLayout = attachLoadingLayout(context, lv, TXScrollViewBase.ScrollMode.PULL_FROM_END);
        } else if (this.scrollMode == TXScrollViewBase.ScrollMode.BOTH) {
            this.headerLayout = attachLoadingLayout(context, lv, TXScrollViewBase.ScrollMode.PULL_FROM_START);
            this.footerLayout = attachLoadingLayout(context, lv, TXScrollViewBase.ScrollMode.PULL_FROM_END);
        }
        return lv;
    }

    /**
     * A missing or empty adapter counts as the start. The first visible position may be 0 or 1 to
     * allow for the header frame, and the first child's top must be at or below the list's top.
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
     * A missing or empty adapter counts as the end. The last visible position must reach at least
     * count - 2, e.g. 18 when the count is 20, and the last visible child, indexed relative to the
     * first visible position, must end at or above the list's bottom.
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

    /**
     * Replaces the list's scroll listener; does nothing when there is no list.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        if (this.contentView != null) {
            ((ListView) this.contentView).setOnScrollListener(scrollListener);
        }
    }

    public View getListChildAt(int index) {
        if (this.contentView != null) {
            return ((ListView) this.contentView).getChildAt(index);
        }
        return null;
    }

    /**
     * Returns 0 when there is no list.
     */
    public int getFirstVisiblePos() {
        if (this.contentView != null) {
            return ((ListView) this.contentView).getFirstVisiblePosition();
        }
        return 0;
    }

    /**
     * Does nothing when there is no list. Any failure, such as the method not being found or
     * throwing, is caught and printed, and the list stays as it was.
     */
    public void setOverscrollFooter(Drawable res) {
        if (this.contentView != null) {
            try {
                // Looked up reflectively on the list's runtime class
                Class<?> c = ((ListView) this.contentView).getClass();
                Method m = c.getMethod("setOverscrollFooter", Drawable.class);
                m.invoke(this.contentView, res);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setSelection(int position) {
        ((ListView) this.contentView).setSelection(position);
    }
}
