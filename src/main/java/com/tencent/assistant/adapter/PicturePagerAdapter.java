package com.tencent.assistant.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.tencent.assistant.component.PicView;

import java.util.ArrayList;
import java.util.List;

/**
 * One full-screen PicView per picture URL, each loaded over its thumbnail. A tap on a picture
 * closes the screen.
 */
public class PicturePagerAdapter extends PagerAdapter implements PicView.OnPicViewListener {
	private Context context;
	private List urls = new ArrayList();
	private List thumbnails = new ArrayList();
	/**
	 * Its first entry is the screen position (x, y, width, height) of the thumbnail tapped to open
	 * the screen, that is of the start picture; null when unknown.
	 */
	private List imagePositions = new ArrayList();
	private int startIndex = 0;
	private int currentIndex = 0;
	private ActivityCloseListener closeListener;
	private SparseArray pages = new SparseArray();

	public PicturePagerAdapter(Context context) {
		this.context = context;
	}

	public void setImagePositions(List positions) {
		imagePositions = positions != null ? positions : new ArrayList();
	}

	/**
	 * The picture the screen opens on.
	 */
	public void setStartIndex(int index) {
		startIndex = index;
		currentIndex = index;
	}

	public void setCurrentIndex(int index) {
		currentIndex = index;
	}

	/**
	 * thumbnails may be shorter than urls; pictures without one load without a thumbnail.
	 */
	public void setPictures(List urls, List thumbnails) {
		this.urls.clear();
		this.urls.addAll(urls);
		this.thumbnails.clear();
		if (thumbnails != null) {
			this.thumbnails.addAll(thumbnails);
		}
		notifyDataSetChanged();
	}

	public void setCloseListener(ActivityCloseListener listener) {
		this.closeListener = listener;
	}

	/**
	 * Null for an index outside the list.
	 */
	public String getUrl(int index) {
		return index >= 0 && index < urls.size() ? (String) urls.get(index) : null;
	}

	/**
	 * Closing on the picture the screen was opened on, when its thumbnail position is known, first
	 * plays the picture's closing animation, which tells listener when it ends. Returns true when
	 * it plays, false when the caller finishes at once.
	 */
	public boolean handleFinish(Animation.AnimationListener listener, int index) {
		PicView view = (PicView) pages.get(index);
		boolean positionKnown = !imagePositions.isEmpty() && imagePositions.get(0) != null;
		if (view == null || index != startIndex || !positionKnown) {
			return false;
		}
		return view.setAnimListener(listener);
	}

	@Override
	public void onPicClick() {
		if (closeListener != null) {
			closeListener.onRequestFinish();
		}
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PicView view = new PicView(context);
		String thumb = position < thumbnails.size() ? (String) thumbnails.get(position) : null;
		view.loadPicWithThumb((String) urls.get(position), thumb, this);
		container.addView(view);
		pages.put(position, view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		PicView view = (PicView) object;
		view.onReset();
		container.removeView(view);
		pages.remove(position);
	}
}
