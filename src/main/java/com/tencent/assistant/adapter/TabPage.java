/*
 * Pairs a tab title with its page view and the TabPagerAdapter that created it.
 */
package com.tencent.assistant.adapter;

import android.view.View;

public class TabPage {
   final TabPagerAdapter owner;
   
   public String title;
   public View view;
   
   public TabPage(TabPagerAdapter pagerAdapter, String title, View view) {
		this.owner = pagerAdapter;
      this.title = title;
      this.view = view;
   }
}
