package com.tencent.assistant.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.BannerPagerAdapter;
import com.tencent.assistant.component.ITitleView;
import com.tencent.assistant.component.TitleViewStub;
import com.tencent.assistant.component.TotalTabLayout;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.utils.TextUtil;

import java.util.ArrayList;

/**
 * Screen with a title, a tab strip and one swipeable page per tab. Subclasses fill pages,
 * adapters and tabTitleIds in initTabs, in tab order.
 */
public abstract class CategoryTabActivityBase extends BaseActivity {

	/**
	 * Sub tabs a link can ask for; the ordinal goes in the CATATORY_TAB extra.
	 */
	public enum TabType {
		POPULAR, RANKING, CATEGORY
	}

	protected ITitleView titleView;
	TotalTabLayout tabBar;
	ViewPager viewPager;
	/**
	 * Page views and their adapters, one per tab.
	 */
	protected ArrayList pages = new ArrayList();
	protected ArrayList adapters = new ArrayList();
	protected int[] tabTitleIds;
	protected int currentTab;
	protected long categoryId;
	protected String titleName;
	protected ViewPageScrollListener scrollListener = new CategoryPageScrollListener(this);
	View.OnClickListener tabClickListener = new CategoryTabClickListener(this);
	private LocalApkListenerAdapter localApkListener = new CategoryLocalApkListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_tab_layout);
		currentTab = getDefaultTab();
		// initTabs may change currentTab from the intent before the strip and the pager use it.
		initTabs();
		initTitleView();
		initTabBar();
		initViewPager();
	}

	/**
	 * The lists show install states, so they are redrawn when a local app changes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LocalResManager.getInstance().addListener(localApkListener);
	}

	@Override
	protected void onPause() {
		LocalResManager.getInstance().removeListener(localApkListener);
		super.onPause();
	}

	/**
	 * Fills pages, adapters and tabTitleIds.
	 */
	protected abstract void initTabs();

	/**
	 * The tab at index became the current one.
	 */
	protected abstract void onTabSelected(int index);

	/**
	 * Messages the pages send through scrollListener.
	 */
	protected abstract void handleInvalidateMessage(ViewInvalidateMessage message);

	/**
	 * Main tabs get the top navigation title with the search entry, other screens the second
	 * navigation title with a back button.
	 */
	protected void initTitleView() {
		TitleViewStub stub = (TitleViewStub) findViewById(R.id.title_view_stub);
		titleView = (ITitleView) stub.createTitleView(isInMainTab() ? 1 : 2);
		titleView.bindActivity(this);
		if (useDefaultTitle()) {
			titleView.setTitle(getTitle().toString());
		}
	}

	private void initTabBar() {
		tabBar = new TotalTabLayout(this, tabTitleIds);
		ViewGroup container = (ViewGroup) findViewById(R.id.tab_view);
		container.addView(tabBar.getRootView());
		tabBar.setTabIndex(currentTab);
		tabBar.setOnTabClickListener(tabClickListener);
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.category_viewpager);
		viewPager.setOnPageChangeListener(scrollListener);
		// Screens that build their pages on the first resume call setCurrentTab then.
		if (!pages.isEmpty()) {
			setCurrentTab(currentTab);
		}
	}

	/**
	 * Shows the page of the tab. The pager gets its adapter once all pages exist.
	 */
	protected void setCurrentTab(int index) {
		if (viewPager.getAdapter() == null) {
			viewPager.setAdapter(new BannerPagerAdapter(pages));
		}
		viewPager.setCurrentItem(index);
		tabBar.selectTab(index, false);
	}

	/**
	 * The tab shown first when the intent names none.
	 */
	public int getDefaultTab() {
		return 0;
	}

	/**
	 * True for the tabs of MainActivity.
	 */
	protected boolean isInMainTab() {
		return false;
	}

	/**
	 * True when the title is the activity's label; screens that set their own title return false.
	 */
	public boolean useDefaultTitle() {
		return true;
	}

	/**
	 * Slot tag of a tab click: tab views have ids 136 + index, so view 137 gives "02_002".
	 */
	String getTabSlotTag(int viewId) {
		return "02_" + TextUtil.parseSlotId(viewId - 136 + 1);
	}
}
