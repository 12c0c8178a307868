/*
 * A header for the comment page that shows the average rating, per-score bars and totals, plus the
 * user's own star rating and submit button. All three constructors inflate the layout and wire the
 * star and button listeners, each built around this view. The owner fills the child views through
 * the getters and hands over the app, stat info and submit module through the setters. reportScore
 * sends a delayed stat event for a chosen score. showRatingDialog shows a two-button dialog whose
 * item is built around this view.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.CommentSubmitModule;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class CommentHeaderView extends RelativeLayout {

	Context context;

	private TextView averageNumberView, averageTotalText;
	private RatingView averageRating;

	private Button ratingButton;

	private TextView totalCountView;

	private CommentProgressBar progressBar;

	private View submitLayout;

	

	CommentDetail commentDetail;

	SimpleAppModel appModel;
	/**
	 * Starts as an empty StatInfo and is replaced by setStatInfo, which also accepts null.
	 */
	private StatInfo statInfo = new StatInfo();

	RatingView ratingStar;
	TextView ratingText;
	CommentSubmitModule commentModel;

	private LayoutInflater inflater;

	public CommentHeaderView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public CommentHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();

	}

	public CommentHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * Every constructor calls this, so the child views exist as soon as the object is built.
	 * ratingStar and ratingButton are used at once, so the layout must contain both.
	 */
	private void initView() {

		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.comment_detail_header_layout,
				this);

		averageNumberView = (TextView) view
				.findViewById(R.id.comment_average_numbers);
		averageRating = (RatingView) view.findViewById(R.id.comment_score);
		averageTotalText = (TextView) view
				.findViewById(R.id.comment_average_text_totol_custom);
		progressBar = (CommentProgressBar) view.findViewById(R.id.commentBar);
		totalCountView = (TextView) view.findViewById(R.id.totalcommentNumbers);

		// Same result as view.findViewById, since the layout was inflated into this view.
		submitLayout = this.findViewById(R.id.comment_rating_submit_layout);
		ratingStar = (RatingView) view.findViewById(R.id.comment_rating_star);
		ratingText = (TextView) view.findViewById(R.id.comment_rating_text);
		ratingButton = (Button) view.findViewById(R.id.comment_rating_button);

		ratingStar.setOnRatingBarChangeListener(new CommentRatingListener(this));
		ratingButton.setOnClickListener(new CommentSubmitClickListener(this));
	}

	// reports the chosen score, with the app's extra data when there is any
	void reportScore(int score) {
		
		// The app id goes into the map only when appModel is set. With extraData present, the
		// event goes through reportDelayedWithBytes carrying those bytes; otherwise it goes
		// through reportDelayed. The byte argument is 2 in the first call and 1 in the second.
		Map<String, String> m = new HashMap<String, String>();
		if (appModel != null) {
			m.put("tma_st_appid", Long.toString(appModel.appId));
		}
		
		if (appModel != null && appModel.extraData != null) {
			StatReporter.getInstance().reportDelayedWithBytes(200802, 
						getPageSource(), "007_01", score, (byte) 2, m, appModel.extraData);
		} else {
			StatReporter.getInstance().reportDelayed(200802, 
						getPageSource(), "007_01", score, (byte) 1, m);
		}
		
	}
	
	/**
	 * Uses the activity's page id when the context is an AppDetailActivity; any other context,
	 * including one that wraps that activity, gives 2000.
	 */
	private int getPageSource() {
		if (getContext() instanceof AppDetailActivity) {
			return ((AppDetailActivity)getContext()).getPageId();
		} else {
			return 2000;
		}
	}

	final void showRatingDialog() {
		// The dialog item is a DownloadStateListener built around this view; its text fields are
		// filled after construction and before show2BtnDialog is called.
		ViewDialogItem dialogBuilder = new DownloadStateListener(this);

		dialogBuilder.title = getContext().getString(
				R.string.comment_rating_title);
		dialogBuilder.negativeButtonText = getContext().getString(
				R.string.comment_rating_cancel);
		dialogBuilder.description = getContext().getString(
				R.string.comment_rating_download);
		dialogBuilder.summary = getContext().getString(
				R.string.comment_rating_content);
		DialogUtils.show2BtnDialog(dialogBuilder);
	}

	/**
	 * The getters hand out the live child views, and callers such as CommentDetailView change them
	 * directly.
	 */
	public Button getRatingButton() {
		return ratingButton;
	}

	public TextView getRatingText() {
		return ratingText;
	}

	public RatingView getRatingStar() {
		return ratingStar;
	}

	public TextView getAverageNumberView() {
		return averageNumberView;
	}

	public RatingView getAverageRating() {
		return averageRating;
	}

	public TextView getAverageTotalText() {
		return averageTotalText;
	}

	public CommentProgressBar getProgressBar() {
		return progressBar;
	}

	public TextView getTotalCountView() {
		return totalCountView;
	}

	public void setAppModel(SimpleAppModel appModel) {
		this.appModel = appModel;
	}

	public void setStatInfo(StatInfo statInfo) {
		this.statInfo = statInfo;
	}

	/**
	 * The detail view passes its own submit module here, so both share one instance.
	 */
	public void setCommentModel(CommentSubmitModule commentModel) {
		this.commentModel = commentModel;
	}

}
