/*
 * Draws the pull-to-refresh or load-more strip of a scrolling list and switches its arrow,
 * spinner, result icon, main label and small label for each refresh stage. The constructors load
 * the labels for the chosen mode, inflate the layout, find the child views and call showNormal.
 * They then build the flip animations. The owning scroll view drives the strip by calling one show
 * method per stage. showPullDown reads the stored last-update time once through
 * buildLastUpdateText, and showReleaseToRefresh shows that same text again without reading it.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RefreshListLoading extends TXLoadingLayoutBase
{
	/**
	 * Spinner shown only while refreshing.
	 */
	private ProgressBar progressBar;
	/**
	 * Shows a success or failure icon once a refresh ends.
	 */
	private ImageView resultImage;
	private RelativeLayout contentLayout;
	/**
	 * Holds the spinner; kept visible by showRefreshing even when showNormal has hidden it.
	 */
	private View leftLayout;
	private ImageView refreshImage;
	private TextView refreshText;
	private TextView smallText;

	/**
	 * Key of the stored last-update time; while it is null no time text is shown.
	 */
	private String timeKey;
	
	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;

	private CharSequence pullLabel;
	private CharSequence releaseLabel;
	private CharSequence refreshingLabel;
	private CharSequence finishLabel;
	private CharSequence successLabel;

	/**
	 * Computed by showPullDown and reused by showReleaseToRefresh, so release shows the time only
	 * after a pull-down has set it.
	 */
	private String lastUpdateText;

	public RefreshListLoading(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The layout always uses the pull-from-end labels and gravity here, whatever mode the base
		// constructor stores. showNormal still reads the stored scrollMode.
		initLayout(context, TXScrollViewBase.ScrollMode.PULL_FROM_END);
		initAnimations();
	}

	public RefreshListLoading(Context context, TXScrollViewBase.ScrollDirection direction, TXScrollViewBase.ScrollMode mode)
	{
		super(context, direction, mode);
		initLayout(context, scrollMode);
		initAnimations();
	}

	public void setTimeKey(String key)
	{
		timeKey = key;
	}

	private void initAnimations()
	{
		// Turns the arrow half a turn about its own centre in 100 ms. Fill-after keeps it turned
		// once the animation ends.
		rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(100);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(100);
		rotateDown.setFillAfter(true);
	}

	@Override
	public void showNormal()
	{
		// Only a pull-from-start strip keeps its arrow and left block visible in the idle state.
		if (scrollMode == TXScrollViewBase.ScrollMode.PULL_FROM_START)
		{
			refreshImage.setVisibility(VISIBLE);
			leftLayout.setVisibility(VISIBLE);
		}
		else
		{
			refreshImage.setVisibility(GONE);
			leftLayout.setVisibility(GONE);
		}
		// Clears any half-turn left by showReleaseToRefresh so the arrow points its original way
		// again.
		refreshImage.clearAnimation();
		refreshText.setText(pullLabel);
		progressBar.setVisibility(View.GONE);
		resultImage.setVisibility(View.GONE);
	}

	@Override
	public void showPullDown()
	{
		refreshImage.setVisibility(VISIBLE);
		refreshImage.clearAnimation();
		refreshText.setText(pullLabel);
		// Reads the stored time on each pull-down so the text stays current. A null result hides
		// the small label instead of leaving old text in it.
		lastUpdateText = buildLastUpdateText();
		if (lastUpdateText == null)
		{
			smallText.setVisibility(View.GONE);
		}
		else
		{
			smallText.setText(lastUpdateText);
			smallText.setVisibility(View.VISIBLE);
		}

		progressBar.setVisibility(View.GONE);
		resultImage.setVisibility(View.GONE);
	}

	@Override
	public void showReleaseToRefresh()
	{
		refreshImage.clearAnimation();
		// clearAnimation first, so the half-turn always begins from 0 degrees.
		refreshImage.startAnimation(rotateUp);
		refreshText.setText(releaseLabel);
		if (lastUpdateText == null)
			smallText.setVisibility(View.GONE);
		else
		{
			smallText.setText(lastUpdateText);
			smallText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showRefreshing()
	{
		refreshImage.clearAnimation();
		refreshImage.setVisibility(View.GONE);
		resultImage.setVisibility(View.GONE);
		refreshText.setText(refreshingLabel);
		smallText.setVisibility(View.GONE);
		// Shows the left block even when showNormal hid it in pull-from-end mode, because the
		// spinner sits inside it.
		leftLayout.setVisibility(VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void showSuccess()
	{
		refreshImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		resultImage.setImageResource(R.drawable.right);
		resultImage.setVisibility(View.VISIBLE);
		refreshText.setText(successLabel);
		smallText.setVisibility(View.GONE);
	}

	@Override
	public void showFailure(String errorMsg)
	{
		refreshImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		resultImage.setImageResource(R.drawable.shibai);
		resultImage.setVisibility(View.VISIBLE);
		// The caller's message takes the main label, and the small label asks the user to try
		// again.
		refreshText.setText(errorMsg);
		smallText.setText(R.string.try_later);
		smallText.setVisibility(View.VISIBLE);
	}

	@Override
	public void showFinished()
	{
		refreshImage.setVisibility(View.GONE);
		resultImage.setVisibility(View.GONE);
		refreshText.setText(finishLabel);
		smallText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void setWidth(int width)
	{
		// Changes the existing layout params, so the view must already have params, as it does
		// once it is added to a parent.
		getLayoutParams().width = width;
		requestLayout();
	}

	@Override
	public void setHeight(int height)
	{
		getLayoutParams().height = height;
		requestLayout();
	}

	@Override
	public void onScrollOffset(int offset)
	{
	}

	@Override
	public void hideContent()
	{
		// Only views that are currently VISIBLE are hidden. INVISIBLE keeps their space, so the
		// strip keeps its size.
		if(refreshImage.getVisibility() == View.VISIBLE)
		refreshImage.setVisibility(View.INVISIBLE);
		if(resultImage.getVisibility() == View.VISIBLE)
		resultImage.setVisibility(View.INVISIBLE);
		if(refreshText.getVisibility() == View.VISIBLE)
		refreshText.setVisibility(View.INVISIBLE);
		if(smallText.getVisibility() == View.VISIBLE)
		smallText.setVisibility(View.INVISIBLE);
		if(progressBar.getVisibility() == View.VISIBLE)
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void showContent()
	{
		// Turns each INVISIBLE view back to VISIBLE and leaves GONE views gone, so the state
		// chosen by the last show call comes back.
		if(refreshImage.getVisibility() == View.INVISIBLE)
			refreshImage.setVisibility(View.VISIBLE);
		if(resultImage.getVisibility() == View.INVISIBLE)
			resultImage.setVisibility(View.VISIBLE);
		if(refreshText.getVisibility() == View.INVISIBLE)
			refreshText.setVisibility(View.VISIBLE);
		if(smallText.getVisibility() == View.INVISIBLE)
			smallText.setVisibility(View.VISIBLE);
		if(progressBar.getVisibility() == View.INVISIBLE)
			progressBar.setVisibility(View.VISIBLE);
		
	}
	
	@Override
	public int getContentHeight()
	{
		// Returns 0 until the content has been laid out.
		return  contentLayout.getHeight();
	}
	
	private void initLayout(Context context, TXScrollViewBase.ScrollMode mode)
	{
		if (mode == TXScrollViewBase.ScrollMode.PULL_FROM_START)
		{
			pullLabel = context.getString(R.string.refresh_list_loading_pull_from_start);
		}
		else
		{
			pullLabel = context.getString(R.string.refresh_list_loading_pullToRefresh);
		}
		releaseLabel = context.getString(R.string.refresh_list_loading_releaseToRefresh);
		refreshingLabel = context.getString(R.string.refresh_list_loading_refreshing);
		finishLabel = context.getString(R.string.refresh_list_loading_loadfinish);
		successLabel = context.getString(R.string.refresh_suc);

		LayoutInflater.from(context).inflate(R.layout.refresh_list_loading, this);
		contentLayout = (RelativeLayout) findViewById(R.id.refresh_list_loading_content);
		leftLayout = (View) findViewById(R.id.left_ly);
		progressBar = (ProgressBar) findViewById(R.id.refresh_list_loading_progress);
		refreshImage = (ImageView) findViewById(R.id.refresh_image);
		resultImage = (ImageView) findViewById(R.id.result_img);
		refreshText = (TextView) findViewById(R.id.refresh_text);
		smallText = (TextView) findViewById(R.id.small_txt);

		// Sets the main label's minimum width to the release label's width at 15sp, so the label
		// does not get narrower when it changes to the shorter text.
		if (mode == TXScrollViewBase.ScrollMode.PULL_FROM_START)
		{
		    Paint paintTxt = new Paint();
		    paintTxt.setTextSize(ViewUtils.getSpValueForFont(15f));
		    refreshText.setMinWidth((int)paintTxt.measureText(releaseLabel.toString()));
		}


		// The cast requires the inflated content to carry FrameLayout params. Any other parent
		// type throws ClassCastException here.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();

		if (mode == TXScrollViewBase.ScrollMode.PULL_FROM_START)
		{
			// Keeps the content against the bottom edge of the strip when it is pulled from the
			// start.
			lp.gravity = Gravity.BOTTOM;

			// The refresh arrow is shown by default when pulling from the start
			refreshImage.setVisibility(View.VISIBLE);
		}
		else
		{
			lp.gravity = Gravity.TOP;

			// Otherwise the refresh arrow is hidden
			refreshImage.setVisibility(View.GONE);
		}
		// Finally call showNormal
		showNormal();
	}

	/**
	 * Returns null when there is no key or the stored time is 0. Otherwise it returns the prefix
	 * plus a relative or absolute time, worked out from the age in whole seconds.
	 */
	private String buildLastUpdateText()
	{
		String result = null;
		if (timeKey != null)
		{
			long lastUpdateTime = AppConfig.getInstance().getLong(timeKey, 0L);
			if (lastUpdateTime != 0)
			{
				long curTime = System.currentTimeMillis();

				Context c = getContext();
				String prefix = c.getString(R.string.last_update);
				Date lastUpdateDate = new Date(lastUpdateTime);
				Date curDate = new Date();

				long second = (curTime - lastUpdateTime) / 1000;
				SimpleDateFormat sdf = new SimpleDateFormat();
				// Any age under 60 s gives "now". A stored time in the future gives a negative
				// age, so it also gives "now".
				if (second < 60)
				{
					result = prefix + c.getString(R.string.now);
				}
				else if (second < 30 * 60)
				{
					// Integer minutes, for example an age of 125 s gives prefix + 2 + the
					// minutes-ago text.
					result = prefix + second / 60 + c.getString(R.string.minute_before);
				}
				else if (lastUpdateDate.getYear() == curDate.getYear() && lastUpdateDate.getMonth() == curDate.getMonth()
						&& lastUpdateDate.getDate() == curDate.getDate())
				{
					sdf.applyPattern("HH:mm");
					result = prefix + c.getString(R.string.this_day) + " " + sdf.format(lastUpdateDate);
				}
				else if (lastUpdateDate.getYear() == curDate.getYear())
				{
					sdf.applyPattern("M-d HH:mm");
					result = prefix + sdf.format(lastUpdateDate);
				}
				else
				{
					// From another year, so only the date with a two-digit year is shown.
					sdf.applyPattern("yy-M-d");
					result = prefix + sdf.format(lastUpdateDate);
				}

			}
		}
		return result;
	}
}
