/*
 * Pages titled views for a PagerAdapter. addPage wraps each non-null title and view in a TabPage,
 * and getTitles lists the titles in insertion order. instantiateItem and destroyItem add and
 * remove each page's view, using the view itself as the key.
 */
package com.tencent.assistant.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TabPagerAdapter extends PagerAdapter {

   private ArrayList pages = new ArrayList();
   
   public TabPagerAdapter() {
      
   }
   
   public void addPage(String title, View page) {
      // A null title or view is skipped silently, so the page count and indices cover only
      // accepted pages.
      if (title != null && page != null) {
         TabPage tabPage = new TabPage(this, title, page);
         pages.add(tabPage);
      }
   }
   
   public ArrayList getTitles() {
      if (pages != null && pages.size() > 0) {
         ArrayList titles = new ArrayList();
         for (TabPage aPage : (ArrayList<TabPage>) pages) {
            titles.add(aPage.title);
         }
         return titles;
      }
      // Returns null, not an empty list, when no pages have been added.
      return null;
   }
   
   @Override
   public void destroyItem(ViewGroup container, int i, Object view) {
     TabPage aPage = (TabPage) pages.get(i);
     if (aPage != null) {
        container.removeView(aPage.view);
     }
   }

   @Override
   public Object instantiateItem(ViewGroup container, int index) {
     TabPage aPage = (TabPage) pages.get(index);
     Object view = null;
     if (aPage != null) {
        container.addView(aPage.view);
        view = aPage.view;
     }
     return view;
   }

   @Override
   public int getCount() {
      return pages != null ? pages.size() : 0;
   }

   @Override
   public boolean isViewFromObject(View view, Object obj) {
     return view == obj;
   }

}
