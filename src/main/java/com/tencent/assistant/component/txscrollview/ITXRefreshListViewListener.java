package com.tencent.assistant.component.txscrollview;

/**
 * Asked for data when a list is pulled past an edge or scrolled to its end.
 */
public interface ITXRefreshListViewListener
{
	/**
	 * ScrollState_FromStart asks for fresh data, ScrollState_FromEnd for the next page.
	 */
	void onRefresh(TXScrollViewBase.ScrollState scrollState);
}
