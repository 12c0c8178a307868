/*
 * A footer for a TX scroll view that holds a recommended-apps view in place of loading indicators.
 * Every pull and refresh state callback is empty, so the footer looks the same in all of them.
 * Only the scroll-direction constructor inflates the content, so getRecommendView and
 * getContentHeight depend on that constructor having been used.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.appdetail.RecommendAppView;
import com.tencent.assistant.component.txscrollview.TXLoadingLayoutBase;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;

public class DownloadListFooterView extends TXLoadingLayoutBase {

	private Context context;
	private LinearLayout container;
	private RecommendAppView recommendView;

	public DownloadListFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DownloadListFooterView(Context context, TXScrollViewBase.ScrollDirection scrollDirection, TXScrollViewBase.ScrollMode scrollMode) {
		super(context, scrollDirection, scrollMode);
		this.context = context;
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.downloadlist_footer_layout, this);
		container = (LinearLayout) contentView.findViewById(R.id.layout_id);
		recommendView = (RecommendAppView) contentView.findViewById(R.id.recommendAppView);
		// The recommend view is configured with slot prefix "06" and reason mode 2 before the
		// footer is shown.
		recommendView.setSlotPrefix("06");
		recommendView.setReasonMode(2);
		showNormal();
	}

	public RecommendAppView getRecommendView() {
		return recommendView;
	}

	@Override
	public void showNormal() {
	}

	@Override
	public void showPullDown() {
	}

	@Override
	public void showReleaseToRefresh() {
	}

	@Override
	public void showRefreshing() {
	}

	@Override
	public void showSuccess() {
	}

	@Override
	public void onScrollOffset(int arg0) {
	}

	@Override
	public void showFailure(String errorMsg) {
	}

	@Override
	public void showFinished() {
	}

	/**
	 * Writes into the existing layout params, so params must already be set, for example once the
	 * view has been added to a parent.
	 */
	@Override
	public void setWidth(int width) {
		getLayoutParams().width = width;
		requestLayout();
	}

	@Override
	public void setHeight(int lenght) {
		getLayoutParams().height = lenght;
		requestLayout();
	}

	/**
	 * Reports the container's laid-out height, which is 0 before the first layout.
	 */
	@Override
	public int getContentHeight() {
		return container.getHeight();
	}

	@Override
	public void hideContent() {
	}

	/**
	 * The text is ignored; this footer shows no loading text.
	 */
	public void setLoadingText(String text) {
	}
}
