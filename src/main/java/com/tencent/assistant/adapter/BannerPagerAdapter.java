/*
 * Pager adapter over a fixed list of banner views that adds each view to the container only once.
 * A bit mask records which positions have been added. Because destroyItem removes nothing, a page
 * once added stays in the container, and later instantiateItem calls just return it.
 */
package com.tencent.assistant.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
	private List pages;
	// One bit per page that has already been added to the container
	private int instantiatedMask;

	public BannerPagerAdapter(List list) {
		this.pages = new ArrayList();
		this.instantiatedMask = 0;
		if (list != null) {
			this.pages.addAll(list);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (((this.instantiatedMask >> position) & 1) != 1) {
			container.addView((View) this.pages.get(position));
			this.instantiatedMask += 1 << position;
		}
		return this.pages.get(position);
	}

	@Override
	public int getCount() {
		return this.pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
