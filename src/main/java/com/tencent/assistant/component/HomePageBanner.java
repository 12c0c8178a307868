package com.tencent.assistant.component;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture banner at the head of a list: the color cards of one show type (2 unless told
 * otherwise) as swipeable pages with a dot per page. Playing, it moves on every 4 s; a finger on
 * the pages holds it.
 */
public class HomePageBanner extends RelativeLayout {

	Context context;
	HorizonScrollLayout scrollLayout;
	private LinearLayout indicatorLayout;
	/**
	 * The cards shown, in page order.
	 */
	List banners = new ArrayList();
	/**
	 * Whether the next tick moves the pages; a touch clears it for as long as the finger is down.
	 */
	boolean autoScrollEnabled = false;
	/**
	 * Sends itself message 888 every 4 s while playing; null when stopped.
	 */
	Handler autoScrollHandler;
	private boolean autoPlay = false;
	private String slotPrefix = "-1";

	public HomePageBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Keeps a 690:270 width-to-height ratio over the screen width.
		int height = ViewUtils.getScreenWidth() * 270 / 690;
		scrollLayout = new HorizonScrollLayout(context);
		scrollLayout.setOverScrollEnabled(false);
		scrollLayout.setInterceptTouchEnabled(true);
		scrollLayout.setOnScrollChangedListener(new HomePageBannerScrollListener(this));
		addView(scrollLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));

		indicatorLayout = new LinearLayout(context);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.topMargin = height - ViewUtils.dip2px(context, 14);
		lp.rightMargin = ViewUtils.dip2px(context, 8);
		addView(indicatorLayout, lp);
	}

	/**
	 * Prefix of the slot ids reported for taps on the pages.
	 */
	public void setSlotPrefix(String slotPrefix) {
		this.slotPrefix = slotPrefix;
	}

	/**
	 * Whether setting items starts playing at once.
	 */
	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	/**
	 * Shows the banner cards (show type 2) of the list.
	 */
	public void setItems(List items) {
		setItemsOfType(items, 2);
	}

	/**
	 * Shows the cards of one show type. With none to show the banner is hidden.
	 */
	public void setItemsOfType(List items, int showType) {
		stopPlay();
		banners.clear();
		if (items != null) {
			for (Object o : items) {
				ColorCardItem item = (ColorCardItem) o;
				if (item.getShowType() == showType) {
					banners.add(item);
				}
			}
		}
		scrollLayout.removeAllViews();
		if (banners.size() == 0) {
			indicatorLayout.removeAllViews();
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		for (int i = 0; i < banners.size(); i++) {
			ColorCardItem item = (ColorCardItem) banners.get(i);
			TXImageView image = new TXImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageUrl(item.getImageUrl(), R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_MIDDLE);
			String link = item.getActionUrl() != null ? item.getActionUrl().url : null;
			image.setOnClickListener(new HomePageBannerClickListener(this, new Bundle(), String.valueOf(item.cardId), link, i, null));
			scrollLayout.addView(image);
		}
		scrollLayout.setCircular(banners.size() > 1);
		updateIndicator(0);
		if (autoPlay) {
			startPlay();
		}
	}

	/**
	 * The cards shown.
	 */
	public List getData() {
		return banners;
	}

	/**
	 * Slot id of the page at position (0-based): the prefix and the 1-based position.
	 */
	String getSlotId(int position) {
		return slotPrefix + TextUtil.parseSlotId(position + 1);
	}

	/**
	 * Starts moving on every 4 s, when there is more than one page.
	 */
	public void startPlay() {
		if (banners.size() < 2) {
			return;
		}
		autoScrollEnabled = true;
		if (autoScrollHandler == null) {
			autoScrollHandler = new HomePageBannerHandler(this);
		}
		autoScrollHandler.removeMessages(888);
		autoScrollHandler.sendEmptyMessageDelayed(888, 4000);
	}

	/**
	 * Plays again after stopPlay; while still playing it only lets the pages move again.
	 */
	public void resumePlay() {
		if (autoScrollHandler == null) {
			startPlay();
		} else {
			autoScrollEnabled = true;
		}
	}

	public void stopPlay() {
		autoScrollEnabled = false;
		if (autoScrollHandler != null) {
			autoScrollHandler.removeMessages(888);
			autoScrollHandler = null;
		}
	}

	/**
	 * Holds the pages while a finger is on them.
	 */
	final void stopAutoScroll() {
		autoScrollEnabled = false;
	}

	final void startAutoScroll() {
		if (autoScrollHandler != null) {
			autoScrollEnabled = true;
		}
	}

	/**
	 * Highlights the dot of the page shown. A single page gets no dots.
	 */
	final void updateIndicator(int index) {
		indicatorLayout.removeAllViews();
		if (banners.size() < 2) {
			return;
		}
		int size = ViewUtils.dip2px(context, 6);
		for (int i = 0; i < banners.size(); i++) {
			ImageView dot = new ImageView(context);
			dot.setImageResource(i == index ? R.drawable.dot_highlight : R.drawable.dot);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.leftMargin = ViewUtils.dip2px(context, 2);
			lp.rightMargin = ViewUtils.dip2px(context, 2);
			indicatorLayout.addView(dot, lp);
		}
	}
}
