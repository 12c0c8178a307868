package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;

/**
 * Tab bar of text tabs with a bar under the current one. Each tab is a LinearLayout holding its
 * title and a count badge (id 101, hidden until the owner sets a count).
 */
public class TXTabBarLayout extends TXTabBarLayoutBase
{
	public static final int BADGE_ID = 101;

	public TXTabBarLayout(Context context)
	{
		super(context);
	}

	public TXTabBarLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Builds one tab per title, in order. A null or empty list leaves the tabs as they are.
	 */
	public void setTabTitles(ArrayList titles)
	{
		if (titles == null || titles.size() == 0)
		{
			return;
		}
		ArrayList views = new ArrayList();
		for (Object title : titles)
		{
			LinearLayout tab = new LinearLayout(context);
			tab.setOrientation(LinearLayout.HORIZONTAL);
			tab.setGravity(Gravity.CENTER);

			TextView titleView = new TextView(context);
			titleView.setText(String.valueOf(title));
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			titleView.setGravity(Gravity.CENTER);
			tab.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewUtils.dip2px(context, 40)));

			TextView badge = new TextView(context);
			badge.setId(BADGE_ID);
			badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			badge.setTextColor(Color.WHITE);
			badge.setBackgroundColor(Color.RED);
			badge.setGravity(Gravity.CENTER);
			badge.setVisibility(View.GONE);
			LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			badgeParams.leftMargin = ViewUtils.dip2px(context, 4);
			tab.addView(badge, badgeParams);

			views.add(tab);
		}
		currentIndex = 0;
		setTabs(views);
	}

	/**
	 * The tab at index, or null when there is none.
	 */
	public LinearLayout getTabView(int index)
	{
		if (index >= 0 && index < tabViews.size())
		{
			return (LinearLayout) tabViews.get(index);
		}
		return null;
	}

	/**
	 * Puts the bar, half a tab wide, under the current tab once the tabs have their widths.
	 */
	@Override
	protected void onTabsReady()
	{
		if (indicator != null && indicator.getParent() == this)
		{
			removeView(indicator);
		}
		tabSpacing = tabWidth / 2;
		indicator = new View(context);
		indicator.setBackgroundColor(Color.rgb(0x2b, 0x8c, 0xe8));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) tabSpacing, ViewUtils.dip2px(context, 2));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(indicator, lp);
		positionIndicator(currentIndex);
	}
}
