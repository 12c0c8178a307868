/*
 * A list footer that switches among a "more" label, a loading bar with text, an error prompt and a
 * finished state. setFooterState drives those four states and records the current one for
 * getFooterState. The pull and refresh callbacks inherited from TXLoadingLayoutBase only change
 * the label text or do nothing.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.txscrollview.TXLoadingLayoutBase;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;

public class CommentFooterView extends TXLoadingLayoutBase {
	public static final int STATE_NORMAL = 1;
	public static final int STATE_LOADING = 2;
	public static final int STATE_FINISH = 3;
	public static final int STATE_ERROR = 4;
	private TextView textView;
	private ProgressBar progressBar;
	private CharSequence finishedText;
	private CharSequence loadingText;
	private CharSequence moreText;
	private CharSequence errorText;
	/**
	 * Stays 0, which matches none of the STATE_ constants, until setFooterState is first called.
	 */
	private int footerState = 0;
	private LinearLayout layout;

	public CommentFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this constructor inflates the layout. With the two-argument constructor, the child
	 * views stay null, so setFooterState and showPullDown must not be called.
	 */
	public CommentFooterView(Context context,
			TXScrollViewBase.ScrollDirection direction,
			TXScrollViewBase.ScrollMode mode) {
		super(context, direction, mode);

		initView(context);
	}

	private void initView(Context context) {
		loadingText = context.getString(R.string.is_loading);
		finishedText = context.getString(R.string.is_finished);
		moreText = context.getString(R.string.comment_detail_more_text);
		errorText = context.getString(R.string.is_next_page_error);
		// Inflating with this view as root attaches the layout's children to it and returns this
		// view, so the lookups below search its children.
		View layout = LayoutInflater.from(context).inflate(
				R.layout.comment_detail_footer_layout, this);
		textView = (TextView) layout
				.findViewById(R.id.comment_detail_footer_text);
		this.layout = (LinearLayout) layout.findViewById(R.id.layout_id);
		progressBar = (ProgressBar) layout.findViewById(R.id.foot_loading_bar);
		// The footer starts with the loading text set.
		showPullDown();
	}

	@Override
	public void onScrollOffset(int offset) {

	}

	@Override
	public void showPullDown() {
		textView.setText(loadingText);
	}

	public void onPullStopped() {
	}

	public void onLabelChanged(String label) {

	}

	@Override
	public void showFinished() {
		textView.setText(finishedText);
	}

	@Override
	public void showNormal() {
	}

	@Override
	public void setWidth(int width) {
		// getLayoutParams is null until the view has been given params or added to a parent;
		// before that, both setters throw.
		getLayoutParams().width = width;
		requestLayout();
	}

	@Override
	public void setHeight(int height) {
		getLayoutParams().height = height;
		requestLayout();
	}

	@Override
	public int getContentHeight() {
		// Height of the inner layout, 0 before it has been laid out.
		return layout.getHeight();
	}

	@Override
	public void showReleaseToRefresh() {

		textView.setText(loadingText);
	}

	@Override
	public void showRefreshing() {

		textView.setText(loadingText);
	}

	public void onRefreshIdle() {

		textView.setText(loadingText);
	}

	@Override
	public void hideContent() {

		// Nothing to do
	}

	/**
	 * NORMAL sets the "more" text yet hides it along with the bar, so the footer shows neither.
	 * LOADING disables clicks and shows the bar and loading text. FINISH hides both and leaves the
	 * text as it was. ERROR shows the error text and re-enables clicks, so the owner's click
	 * listener fires again on a tap. Any other value is stored but changes no view.
	 */
	public void setFooterState(int state) {
		this.footerState = state;
		switch (state) {
		case STATE_NORMAL:
			setClickable(true);
			setEnabled(true);
			progressBar.setVisibility(View.GONE);
			textView.setText(moreText);
			textView.setVisibility(View.GONE);
			break;
		case STATE_LOADING:
			setClickable(false);
			setEnabled(false);
			progressBar.setVisibility(View.VISIBLE);
			textView.setText(loadingText);
			textView.setVisibility(View.VISIBLE);
			break;
		case STATE_FINISH:
			setClickable(false);
			setEnabled(false);
			progressBar.setVisibility(View.GONE);
			textView.setVisibility(View.GONE);
			break;
		case STATE_ERROR:
			setClickable(true);
			setEnabled(true);
			progressBar.setVisibility(View.GONE);
			textView.setText(errorText);
			textView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		requestLayout();
	}

	public int getFooterState() {
		return footerState;
	}

}
