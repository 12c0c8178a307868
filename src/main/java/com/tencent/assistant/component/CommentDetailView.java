/*
 * Shows an app's rating summary header, its comment list and a "more" footer inside one vertical
 * layout, switching among a loading spinner, the content and an error page. Callers construct it,
 * which starts it in the loading state. Next they call bindData to read the app and rating values
 * and build the header and footer. Then registerListeners creates the comment engine and attaches
 * dataCallback to both the engine and the submit module, and finally loadComments starts loading.
 * Page results are handled by onPageLoaded, which appends comments and sets the footer state.
 * Submit results are handled by onCommentSubmitted, which updates the rating numbers in place and
 * inserts the new comment under the header.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.CommentListEngine;
import com.tencent.assistant.module.CommentSubmitModule;
import com.tencent.assistant.module.listener.CommentListener;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.assistant.protocol.jce.RatingInfo;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.XLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentDetailView extends LinearLayout implements ITXRefreshListViewListener {
	/**
	 * Null until registerListeners runs; loadComments, loadMore and onPageLoaded use it without a
	 * check.
	 */
	private CommentListEngine commentRequests = null;

	boolean loading = false;

	private SimpleAppModel appModel = null;
	private RatingInfo ratingInfo = null;
	private StatInfo statInfo = null;
	private long apkId = 0;
	private long commentCount = 0;
	private int commentScore = 0;
	private int versionCode;
	/**
	 * The same instance is handed to the header through setCommentModel, so the header and this
	 * view share one submit module.
	 */
	private CommentSubmitModule commentDataModel = new CommentSubmitModule();

	private CommentDetailView.CommentSucceedListener succeedListener;
	private Context context;
	private ImageView loadingView = null;
	/**
	 * Retries left for a failed first page; only onPageLoaded reads and lowers it.
	 */
	private int retryCount = 3;
	private NormalErrorPage errorPage;
	private LinearLayout contentLayout;
	private LayoutInflater inflater;
	private CommentHeaderView headerView;
	private CommentFooterView footerView;
	// ids of the comments already shown
	private ArrayList loadedIds = new ArrayList();

	private OnClickListener footerClickListener = new CommentDetailActionListener(
			this);

	// the publish time is only shown for comments whose id is below this value
	private static int timeThreshold = 1000 * 10000;

	/**
	 * registerListeners adds this single object to both the comment engine and the submit module.
	 */
	public CommentListener dataCallback = new CommentDetailCallback(this);

	private final int msgPageLoaded = 1;
	private final int msgCommentSubmitted = 2;
	private final String keyIsFirstPage = "isFirstPage";
	private final String keyData = "data";
	private final String keyHasNext = "hasNext";

	public CommentDetailView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;

		// Runs before bindData, so the view begins with the spinner animating and both content and
		// error page hidden.
		initView();
	}

	/**
	 * Reads the app, rating and comment values from the map and builds the views.
	 */
	public void bindData(Map bundle) {
		// With a null map nothing is built and headerView and footerView stay null, so later calls
		// that use the footer, such as onPageLoaded, would fail.
		if (bundle != null) {
			parseParams(bundle);
			bindViews();
		}
	}

	public CommentSubmitModule getDataModel() {
		if(commentDataModel == null)
			commentDataModel =new CommentSubmitModule();
		return commentDataModel;
	}

	private void initView() {
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.comment_detail_activity, this);

		contentLayout = (LinearLayout) findViewById(R.id.comment_Layout);
		errorPage = (NormalErrorPage) this
				.findViewById(R.id.error_page);
		errorPage.setTitleAndTipRes(R.string.channel_no_comment_now, R.string.channel_write_first_comment);

		errorPage.setRetryListener(new CommentDetailTouchListener(this));

		loadingView = (ImageView) this.findViewById(R.id.loading_view);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadingView.getLayoutParams();
        // Pulls the spinner up by 80 dp converted to pixels; at density 2.0 the top margin becomes
        // -160 px.
        params.topMargin = - (int)(80F*DeviceUtils.currentDensity);
        loadingView.setLayoutParams(params);
		showLoading();
	}

	private void bindViews() {
		// fillHeader must run first because addHeader adds headerView. The footer is created here
		// but only added to the layout by appendComments, which keeps it as the last child.
		fillHeader();
		createFooter();
		addHeader();
	}

	/**
	 * The unboxing casts need apkId, count, versionCode and commentScore present with the right
	 * boxed types. A missing key throws NullPointerException and a wrong type throws
	 * ClassCastException. ratingInfo is later read without a null check.
	 */
	private void parseParams(Map bundle) {
		appModel = (SimpleAppModel) bundle.get("simpleModeInfo");
		statInfo = (StatInfo) bundle.get("statInfo");
		ratingInfo = (RatingInfo) bundle.get("ratingInfo");
		apkId = (Long) bundle.get("apkId");
		commentCount = (Long) bundle.get("count");
		versionCode = (Integer) bundle.get("versionCode");
		commentScore = (Integer) bundle.get("commentScore");
		
	}

	public void setCommentSucceedListener(
			CommentDetailView.CommentSucceedListener listener) {
		succeedListener = listener;
	}

	public void loadComments() {
		// Requires registerListeners to have created commentRequests and bindData to have set
		// appModel.
		loading = true;
		commentRequests.load(appModel.appId, apkId);
	}

	public void loadMore() {
		// Before bindData has built the footer, this does nothing.
		if (footerView != null) {
			footerView.setFooterState(CommentFooterView.STATE_LOADING);
			commentRequests.loadMore();
		}
	}

	private void fillHeader() {
		headerView = new CommentHeaderView(context);
		headerView.setAppModel(appModel);
		headerView.setStatInfo(statInfo);
		headerView.setCommentModel(commentDataModel);

		headerView.getAverageRating().setRatingValue(ratingInfo.averageRating);
		// Rounds to one decimal: an average of 4.26 gives round(42.6) = 43, shown as 4.3.
		headerView.getAverageNumberView().setText(
				String.valueOf(Math.round(ratingInfo.averageRating * 10.0) / 10.0));

		HashMap map = (HashMap) ratingInfo.scoreCounts;
		long allCount = ratingInfo.ratingCount;
		ArrayList<Integer> percents = new ArrayList<Integer>();
		ArrayList<Integer> counts = new ArrayList<Integer>();
		// Assumes scoreCounts holds Long values under Integer keys 1 to n, where n is its key
		// count; a gap in the keys makes map.get return null and the unboxing throws. Each percent
		// is truncated: 3 of 7 ratings gives 42.857..., stored as 42. With ratingCount 0 and a
		// zero count, 0/0 is NaN and the int cast yields 0.
		for (int i = 0; i < map.keySet().size(); i++) {
			long count = (Long) map.get(i + 1);
			counts.add((int) count);
			float percent = (count / (float) allCount) * 100;
			percents.add((int) percent);
		}
		headerView.getProgressBar().setProgresses(percents);
		headerView.getProgressBar().setCounts(counts);
		headerView
				.getAverageTotalText()
				.setText(
						String.format(
								getResources().getString(
										R.string.comment_detail_average_users),
								ratingInfo.ratingCount));
		headerView
				.getTotalCountView()
				.setText(
						String.format(
								getResources().getString(
										R.string.comment_detail_num),
								commentCount));
		// Shows the user's own earlier score, where 0 or less means none yet.
		updateScoreView(commentScore);
	}

	private void createFooter() {
		footerView = new CommentFooterView(context,
				TXScrollViewBase.ScrollDirection.SCROLL_DIRECTION_VERTICAL,
				TXScrollViewBase.ScrollMode.NONE);
		footerView.setOnClickListener(footerClickListener);
		footerView.setFooterState(CommentFooterView.STATE_NORMAL);
	}

	public int getFooterState() {
		return footerView == null ? CommentFooterView.STATE_NORMAL: footerView.getFooterState();
	}

	private void addHeader() {
		if (headerView != null)
			contentLayout.addView(headerView);
		// The header stays hidden until showContent runs for a loaded page or a submitted comment.
		contentLayout.setVisibility(View.GONE);
	}

	public void registerListeners() {

		if (commentRequests == null) {
			commentRequests = new CommentListEngine();
		}
		commentRequests.addListener(dataCallback);
		if (commentDataModel == null)
			commentDataModel = new CommentSubmitModule();
		commentDataModel.addListener(dataCallback);
	}

	public void release() {
		if (commentRequests == null) {
			return;
		}
	}

	/**
	 * Keeps the header numbers in step with a new rating without reloading. The score's bucket and
	 * ratingCount each grow by one, and the average is rebuilt from the old total. With an average
	 * of 4.0 over 9 ratings and a new 5, ratingCount becomes 10 and the average becomes (4.0 * 9 +
	 * 5) / 10 = 4.1. The score must already be a key of scoreCounts, or the unboxing throws.
	 */
	private void applyNewComment(CommentDetail detail) {
		HashMap map = (HashMap) ratingInfo.scoreCounts;
		long scoreCount = (Long) map.get(detail.score);
		map.put(detail.score, scoreCount + 1);
		ratingInfo.ratingCount += 1;
		long allCount = ratingInfo.ratingCount;
		ArrayList<Integer> percents = new ArrayList<Integer>();
		ArrayList<Integer> counts = new ArrayList<Integer>();
		for (int i = 0; i < map.keySet().size(); i++) {
			long count = (Long) map.get(i + 1);
			counts.add((int) count);
			float percent = (count / (float) allCount) * 100;
			percents.add((int) percent);
		}
		double temp = ratingInfo.averageRating * (allCount - 1) + detail.score;
		double aveScore = temp / allCount;
		ratingInfo.averageRating = aveScore;
		if (headerView != null) {
			headerView.getAverageRating().setRatingValue(aveScore);
			headerView.getAverageNumberView().setText(
					String.valueOf(Math.round(aveScore * 10.0) / 10.0));
			headerView.getProgressBar().setProgresses(percents);
			headerView.getProgressBar().setCounts(counts);
			headerView
					.getAverageTotalText()
					.setText(
							String.format(
									getResources()
											.getString(
													R.string.comment_detail_average_users),
									allCount));
		}
		// Score-only ratings add to the rating count but not to the comment count.
		if (!TextUtils.isEmpty(detail.content)) {
			commentCount++;
		}

		if (headerView != null)
			headerView
					.getTotalCountView()
					.setText(
							String.format(
									getResources().getString(
											R.string.comment_detail_num),
									commentCount));

	}

	public void updateScoreView(int score) {
		XLog.v("CommentDetailView","score:"+score);
		if (headerView != null) {
			
			// A positive score locks the rating: the button is disabled and shows the scored text,
			// and the stars stop responding. Otherwise the green submit button and interactive
			// stars let the user rate.
			if (score > 0) {
				headerView.getRatingButton().setBackgroundDrawable(null);
				headerView.getRatingButton().setTextColor(
						getResources().getColor(R.color.apk_size));
				headerView.getRatingButton().setText(
						getResources().getString(R.string.comment_scored));
				headerView.getRatingButton().setEnabled(false);
				headerView.getRatingText()
						.setTextColor(
								getResources().getColor(R.color.black));
				headerView
						.getRatingText()
						.setText(
								getResources().getString(
										R.string.comment_score, score));
				headerView.getRatingStar().setRating(score);
				headerView.getRatingStar().setInteractive(false);
			} else {
				headerView
						.getRatingButton()
						.setBackgroundResource(R.drawable.btn_green_selector);
				headerView.getRatingButton().setText(
						getResources().getString(R.string.comment_pop_submit));
				headerView.getRatingButton().setTextColor(
						getResources().getColor(R.color.white));
				headerView.getRatingButton().setEnabled(true);
				headerView.getRatingText()
						.setTextColor(
								getResources().getColor(R.color.black));
				headerView.getRatingStar().setRating(score);
				headerView.getRatingStar().setInteractive(true);
				headerView.getRatingText().setText(
						getResources().getString(
								R.string.comment_star_text_tips));
			}
		}
	}

	/**
	 * showContent, showLoading and showError each show one of content, spinner and error page and
	 * hide the other two.
	 */
	private void showContent() {
		loadingView.setVisibility(View.GONE);
		loadingView.setAnimation(null);
		contentLayout.setVisibility(View.VISIBLE);
		errorPage.setVisibility(View.GONE);
	}

	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		Animation loadAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.circle);
		loadingView.startAnimation(loadAnimation);
		contentLayout.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
	}

	private void showError(int type) {
		loadingView.setVisibility(View.GONE);
		loadingView.setAnimation(null);
		contentLayout.setVisibility(View.GONE);
		errorPage.setVisibility(View.VISIBLE);
		errorPage.setErrorType(type);
	}

	public void addNewComment(CommentDetail newComment) {
		applyNewComment(newComment);
		updateScoreView(newComment.getScore());
		// Index 1 places the comment directly under the header at index 0; score-only comments
		// change only the numbers.
		if (newComment.getContent().length() > 0) {
			View itemView = createCommentView(0, newComment);
			itemView.setBackgroundColor(context.getResources().getColor(
					R.color.comment_detail_bg_card_n));
			contentLayout.addView(itemView, 1);
		}
	}

	ViewPageScrollListener scrollListener;

	public void setScrollListener(ViewPageScrollListener listener) {
		scrollListener = listener;
	}

	ViewInvalidateMessageHandler invalidateHandler=new CommentInvalidateHandler(
			this);

	/**
	 * On stateCode 0 the content is shown and the list appended; a first page with no comments
	 * instead shows error type 1 and hides the footer. The footer returns to the normal state
	 * while the engine reports more pages. A false isExistNext hides the footer and marks it
	 * finished, whatever the engine says. On a first-page failure, code -800 shows error 3; other
	 * codes retry up to retryCount times and then show error 2. A failed later page sets the
	 * footer to the error state, making it clickable again, and shows a toast.
	 */
	final void onPageLoaded(int stateCode, boolean isFirst,
			List<CommentDetail> commentList, boolean isExistNext) {
		if (stateCode == 0) {
			showContent();
			if (isFirst) {
				if (commentList == null || commentList.size() == 0) {
					showError(1);
					footerView.setVisibility(View.GONE);
					return;
				} else {
					appendComments(commentList);
					if (commentRequests.hasNext()) {
						footerView.setFooterState(CommentFooterView.STATE_NORMAL);
					} else {
						footerView.setVisibility(GONE);
					}
				}
			} else {
				if (commentList != null && commentList.size() > 0) {
					appendComments(commentList);
				}
				if (commentRequests.hasNext()) {
					footerView.setFooterState(CommentFooterView.STATE_NORMAL);
				} else {
					footerView.setVisibility(GONE);
				}
			}
			if(!isExistNext) {
				footerView.setVisibility(GONE);
				footerView.setFooterState(CommentFooterView.STATE_FINISH);
			}
		} else {
			if (isFirst) {
				if (-800 == stateCode) {
					showError(3);
				} else if (retryCount <= 0) {
					showError(2);
				} else {
					commentRequests.load(appModel.appId, apkId);
					retryCount--;
				}
			} else {
				footerView.setFooterState(CommentFooterView.STATE_ERROR);
				Toast.makeText(
						context,
						context.getString(R.string.is_next_page_error_happen),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	final void onCommentSubmitted(int stateCode, CommentDetail newComment) {
		// Code 0 calls showContent even when newComment is null, which also replaces an error page
		// shown after an empty first page. Score-only comments report type 2 to succeedListener,
		// and those with text report type 1.
		if (stateCode == 0) {
			showContent();
			if (newComment != null) {
				showCommentSuccess();
				if (newComment.getContent().equals(""))
					{
					if(succeedListener!=null)
						succeedListener.onCommentSucceed(2, true, newComment.getScore());
					}
				
				else if(succeedListener!=null)
					succeedListener.onCommentSucceed(1, true,newComment.getScore());
				XLog.v("CommentDetailView","detail.getScore():"+newComment.getScore());
				// Stamping the current versionCode makes createCommentView label the comment as
				// being for the current version.
				newComment.setVersionCode(versionCode);
				addNewComment(newComment);
				// Brings back a footer hidden after an empty or final page.
				footerView.setVisibility(VISIBLE);
			}
		} else {
			showCommentFailed();
		}
	}

	public void showCommentFailed() {
		Toast.makeText(context,
				context.getString(R.string.comment_failed),
				Toast.LENGTH_SHORT).show();
	}

	public void showCommentSuccess() {
		Toast.makeText(context,
				context.getString(R.string.comment_succ),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRefresh(TXScrollViewBase.ScrollState state) {
		loadMore();
	}

	private void appendComments(List<CommentDetail> actualList) {
		// Removing the footer first and adding it back after the new items keeps it as the last
		// child.
		contentLayout.removeView(footerView);
		if (actualList != null) {
			// idx is the position within this page, so background colours restart at the first
			// item of each page; ids already in loadedIds are skipped.
			for (int idx = 0; idx < actualList.size(); idx++) {
				if (!loadedIds.contains(actualList.get(idx).commentId)) {
					View item = createCommentView(idx, actualList.get(idx));
					if (item != null) {
						contentLayout.addView(item);
						loadedIds.add(actualList.get(idx).commentId);
					}
				}
			}
			contentLayout.addView(footerView);
		}

	}

	/**
	 * idx picks the alternating background, card_d for even and card_n for odd, and also becomes
	 * the view id.
	 */
	private View createCommentView(int idx, CommentDetail detail) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.comment_detail_listview_item, null);
		TextView userName = (TextView) convertView
				.findViewById(R.id.comment_nickName);
		TextView content = (TextView) convertView
				.findViewById(R.id.comment_detail_content);
		TextView deviceText = (TextView) convertView
				.findViewById(R.id.comment_detail_deviceInfo);
		TextView timeStamp = (TextView) convertView
				.findViewById(R.id.comment_detail_publishTime);
		RatingView smallRatingView = (RatingView) convertView
				.findViewById(R.id.comment_score);
		TextView commentTypeTxt = (TextView) convertView
				.findViewById(R.id.comment_currentVer);
		if (idx % 2 == 0)
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.comment_detail_bg_card_d));
		else
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.comment_detail_bg_card_n));

		if (versionCode == detail.versionCode) {
			commentTypeTxt.setText(context.getString(R.string.comment_detail_current_version));
		} else {
			commentTypeTxt.setText(context.getString(R.string.comment_detail_current_version_old));
		}

		// An empty nickname shows a fixed fallback name instead.
		userName.setText(detail.getNickName().length() > 0 ? detail.getNickName() : "\u6e38\u5ba2");
		content.setText(detail.getContent());
		String deviceInfo = "";
		if (detail.deviceBrand != null && detail.deviceBrand.length() > 0) {
			deviceInfo = detail.deviceBrand + " " + detail.deviceModel;
		} else
			deviceInfo = detail.deviceModel;
		smallRatingView.setRating(detail.getScore());
		convertView.setId(idx);
		if (timeStamp != null) {
			// Only comments with an id below timeThreshold show their time; the others keep the
			// space with INVISIBLE rather than collapsing it.
			if(detail.commentId<timeThreshold){
				// createdTime is in seconds. Multiplying by the long 1000L gives milliseconds
				// without int overflow, and the text uses the device's default time zone.
				Date date = new Date(detail.getCreatedTime() * 1000L);
				timeStamp.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
						.format(date));
				timeStamp.setVisibility(VISIBLE);
			}else{
				timeStamp.setVisibility(View.INVISIBLE);
			}
		}
		if (deviceText != null) {
			deviceText.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	public void setContentHeight(int height) {
		// Sets the heights on the existing params objects without calling setLayoutParams, so they
		// apply at the next layout pass.
		loadingView.getLayoutParams().height = height;
		errorPage.getLayoutParams().height = height;
	}

	/**
	 * type is 1 for a comment with text and 2 for a score only; this class always passes true for
	 * isNew.
	 */
	public interface CommentSucceedListener
	{
	  public abstract void onCommentSucceed(int type, boolean isNew, int score);
	}
}
