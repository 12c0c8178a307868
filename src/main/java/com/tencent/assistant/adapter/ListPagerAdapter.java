/*
 * Pages a fixed list of View objects for a PagerAdapter. Each position's view is added to the
 * container when instantiated and removed when destroyed, and the view itself serves as the page
 * key.
 */
package com.tencent.assistant.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ListPagerAdapter extends PagerAdapter {
    
    private List views = null;

    public ListPagerAdapter(List views) {
        super();
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int i, Object view) {
      container.removeView((View)views.get(i));
            
    }

    @Override
    public Object instantiateItem(ViewGroup container, int index) {
        container.addView((View)views.get(index));
        return (View)views.get(index);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // This holds because instantiateItem returns the view itself as the key.
        return view == obj;
    }



}
