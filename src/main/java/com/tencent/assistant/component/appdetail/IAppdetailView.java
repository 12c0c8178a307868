package com.tencent.assistant.component.appdetail;

/**
 * A tab page of the detail pager.
 */
public interface IAppdetailView {

    /**
     * The part of the page that scrolls, or null when the page does not scroll.
     */
    IInnerScrollListener getInnerScrollListener();

    /**
     * Scrolls the page content; a positive offset moves towards the top.
     */
    void scrollByOffset(int offset);
}
