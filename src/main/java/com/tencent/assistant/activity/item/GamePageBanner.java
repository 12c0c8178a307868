/*
 * Header banner that shows clickable ad images in a horizontal scroll layout, with a row of
 * position dots under them. setData keeps only ads whose show type is 1 and rebuilds one
 * GameImageView per ad. When there are two or more ads, it turns on circular scrolling and
 * auto-advance. Auto-advance works by posting message 888 to a handler after 5000 ms;
 * startAutoScroll, stopAutoScroll, onPause and onResume add or cancel that message. When no ads
 * remain, the banner removes all its children, and a later setData inflates the layout again.
 */
package com.tencent.assistant.activity.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdInfo;
import com.tencent.assistant.component.HorizonScrollLayout;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GamePageBanner extends RelativeLayout {

	Context context = null;
	private LayoutInflater inflater = null;
	List items = new ArrayList();
	BaseActivity activity;
	boolean playing = false;
	HorizonScrollLayout scrollLayout = null;
	private LinearLayout dotsLayout = null;
	/**
	 * Receives the delayed 888 messages that drive auto-advance.
	 */
	Handler handler = new GameBannerHandler(this);
	
	public GamePageBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public GamePageBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// In the layout editor the views are never inflated and context and inflater stay null.
		if (this.isInEditMode()) {
			return;
		}
		this.context = context;
		inflater = LayoutInflater.from(context);
		initViews();
	}

	private void initViews() {
		// Clearing first keeps the layout from being inflated twice when setData calls this again.
		removeAllViews();
		inflater.inflate(R.layout.game_list_banner, this);
        // The banner height keeps a 690:270 ratio to the screen width; for example, a width of
        // 1080 gives 1080 * 270 / 690 = 422 with integer division.
        int height = ViewUtils.getScreenWidth() * 270 / 690;
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);

		scrollLayout = (HorizonScrollLayout) findViewById(R.id.images);
		scrollLayout.setLayoutParams(layoutParams);
		scrollLayout.setOverScrollEnabled(false);
		scrollLayout.setInterceptTouchEnabled(true);
		scrollLayout.setScrollSpeedFactor(1.75f);
		scrollLayout.setOnScrollChangedListener(new GameBannerScrollListener(this));
		dotsLayout = (LinearLayout) findViewById(R.id.points);
	}

	public void setActivity(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Auto-scroll is always stopped first. A null list, an empty list or a list without any
	 * show-type-1 ad clears the banner to transparent with no children. For example, ads with show
	 * types 1, 2 and 1 keep two items.
	 */
	public void setData(List list) {
		stopAutoScroll();
		if (list == null || list.size() <= 0) {
			this.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
			this.removeAllViews();
			return;
		}
		items.clear();
		for (int i = 0; i < list.size(); i++) {
			GameAdInfo gameAdInfo = (GameAdInfo) list.get(i);
			if (gameAdInfo.getShowType() == 1) {
				items.add(gameAdInfo);
			}
		}
		if (items.size() <= 0) {
			this.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
			this.removeAllViews();
			return;
		}

		// Needed after an earlier empty setData removed every child, including the scroll layout
		// and the dots row.
		if (this.getChildCount() == 0) {
			this.initViews();
		}
		populateImages();
	}

	/**
	 * Each image is given a 0-based index for its statistics and a 1-based position for its click
	 * listener; the jump type, URL and title also go to the click listener.
	 */
	private void populateImages() {
		scrollLayout.removeAllViews();

		for (int i = 0; i < items.size(); i++) {
			GameAdInfo gameAdInfo = (GameAdInfo) items.get(i);
			GameImageView img = new GameImageView(getContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			img.setLayoutParams(layoutParams);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setImageUrl(gameAdInfo.getImageUrl(), -1, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
			img.setStatInfo(10001, i, 1);
			String url = gameAdInfo.getUrl();
			String tmp = gameAdInfo.getTitle();
			final int type = gameAdInfo.getJumpType();
			img.setOnClickListener(new GameBannerClickListener(this, i + 1, type, url, tmp));
			scrollLayout.addView(img);
		}
		// The first image is always highlighted after a rebuild.
		updateDots(0);
		// Circular scrolling and auto-advance are turned on only for two or more images; a single
		// image stays static.
		if (items.size() > 1) {
			scrollLayout.setCircular(true);
			startAutoScroll();
		} else {
			scrollLayout.setCircular(false);
			stopAutoScroll();
		}
	}

	final void startAutoScroll() {
		playing = true;
		if (handler != null) {
			// Any pending message is removed before posting, so repeated calls leave one pending
			// message and do not speed up the advance.
			handler.removeMessages(888);
			handler.sendEmptyMessageDelayed(888, 5000L);
		}
	}

	final void stopAutoScroll() {
		playing = false;
		if (handler != null) {
			handler.removeMessages(888);
		}
	}

	/**
	 * Rebuilds every dot on each call and highlights the one at index. No dots are shown for fewer
	 * than two items. All dots share one 8 sp square layout with 2 sp side margins.
	 */
	void updateDots(int index) {
		dotsLayout.removeAllViews();
		if (items.size() < 2) {
			return;
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = ViewUtils.getSpValueInt(2);
		layoutParams.rightMargin = ViewUtils.getSpValueInt(2);
		layoutParams.height = ViewUtils.getSpValueInt(8);
		layoutParams.width = ViewUtils.getSpValueInt(8);
		for (int i = 0; i < items.size(); i++) {
			ImageView dotView = new ImageView(context);
			dotView.setLayoutParams(layoutParams);
			if (index == i) {
				dotView.setImageResource(R.drawable.dot_highlight);
			} else {
				dotView.setImageResource(R.drawable.dot);
			}
			dotsLayout.addView(dotView);
		}
	}

	public void onPause() {
		stopAutoScroll();
	}

	public void onResume() {
		// Auto-advance restarts only when there are at least two items, the same rule as
		// populateImages.
		if (items.size() > 1) {
			startAutoScroll();
		}
	}
}
