package com.tencent.assistant.component.txscrollview;

import android.content.Context;

/**
 * Lets a TXRefreshListView's owner supply its own loading layouts.
 */
public interface ITXRefreshListLoadingLayoutCreateCallBack
{
	/**
	 * Returns the layout for the edge that scrollMode names, or null for the default one.
	 */
	TXLoadingLayoutBase createLoadingLayout(Context context, TXScrollViewBase.ScrollMode scrollMode);
}
