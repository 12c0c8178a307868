package com.tencent.assistant.component.appdetail;

/**
 * A page of the detail pager that scrolls its own content. AppdetailScrollView hands it the drags
 * that remain once the header is hidden.
 */
public interface IInnerScrollListener {

    /**
     * True when the content shows its top, so a downward drag belongs to the outer scroll view.
     */
    boolean isScrolledToTop();

    /**
     * Scrolls the content by the finger movement; a positive value moves towards the top.
     */
    void scrollInner(int offset);

    void fling(int velocityY);
}
