/*
 * Shows one category's apps on two tabs, a ranking list at index 0 and a popular list at index 1,
 * each an AppListPage over its own AppListLoader for the same category id. initTabs runs initData,
 * which reads the category id, starting tab and title from intent extras. initData then builds
 * both pages and adapters, fills the shared pages and adapters lists, and refreshes only the
 * starting page. Tab switches go through selectPage, while getPageId and getExtraData expose the
 * current tab and the category id.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.AppAdapter.ListType;
import com.tencent.assistant.component.AppListPage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.module.AppListLoader;

public class SoftwareTabCategoryDetailActivity extends CategoryTabActivityBase {
    private AppListPage gameSortPage = null;
    private AppListPage normalPage = null;

    public void initData() {
        long id;
        int tab;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getLong without a default yields 0 when the key is missing. The tab falls back to
            // currentTab and the title may stay null.
            id = extras.getLong("com.tencent.assistant.CATATORY_ID");
            tab = extras.getInt("com.tencent.assistant.CATATORY_TAB", this.currentTab);
            this.titleName = extras.getString("activityTitleName");
        } else {
            // Without extras, the category id is 0 and the start tab is index 0.
            id = 0;
            tab = 0;
        }
        AppListLoader appListLoader = new AppListLoader(id, 1);
        this.normalPage = new AppListPage(this, ScrollMode.PULL_FROM_END, appListLoader);
        this.normalPage.setScrollListener(this.scrollListener);
        AppListLoader appListLoader2 = new AppListLoader(id, 2);
        this.gameSortPage = new AppListPage(this, ScrollMode.PULL_FROM_END, appListLoader2);
        this.gameSortPage.setScrollListener(this.scrollListener);
        AppAdapter appAdapter = new AppAdapter(this, this.normalPage, appListLoader.getCardGroupData());
        appAdapter.setSourceInfo(20050301, id, "05_");
        appAdapter.setListType(ListType.LISTTYPENORMAL);
        AppAdapter appAdapter2 = new AppAdapter(this, this.gameSortPage, appListLoader2.getCardGroupData());
        appAdapter2.setSourceInfo(20050302, id, "04_");
        appAdapter2.setListType(ListType.LISTTYPEGAMESORT);
        this.gameSortPage.setAdapter(appAdapter2);
        this.normalPage.setAdapter(appAdapter);
        // The ranking page is added first so list positions match the title order set below: index
        // 0 ranking, index 1 popular.
        this.pages.add(this.gameSortPage);
        this.pages.add(this.normalPage);
        this.adapters.add(appAdapter2);
        this.adapters.add(appAdapter);
        this.tabTitleIds = new int[]{R.string.ranking, R.string.popular};
        this.categoryId = id;
        // A tab value outside TabType's range throws here. RANKING starts on index 0, and every
        // other type starts on index 1 with the popular page.
        if (TabType.values()[tab] == TabType.RANKING) {
            this.currentTab = 0;
            this.gameSortPage.refresh();
            return;
        }
        this.currentTab = 1;
        this.normalPage.refresh();
    }

    @Override
    public int getPageId() {
        // Reduces to: currentTab 0 gives 20050302, anything else gives 20050301, matching each
        // adapter's source id.
        if (this.currentTab != 1 && this.currentTab == 0) {
            return 20050302;
        }
        return 20050301;
    }

    @Override
    public boolean useDefaultTitle() {
        return false;
    }

    @Override
    public String getStatSource() {
        return "3";
    }

    @Override
    public String getExtraData() {
        // Category id as a decimal string, e.g. 12 gives "12".
        return this.categoryId + "";
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        this.titleView.hideRightButton();
        this.titleView.setTitle(this.titleName);
        this.titleView.resetTitle();
    }

    @Override
    protected void onTabSelected(int tab) {
        selectPage(tab);
    }

    private void selectPage(int tab) {
        switch (tab) {
            case 0:
                this.gameSortPage.refresh();
                return;
            case 1:
                this.normalPage.refresh();
                return;
            default:
                return;
        }
    }

    @Override
    protected void initTabs() {
        // initData must run first so that categoryId is set before the page extra reads it.
        initData();
        setPageExtra(String.valueOf(this.categoryId), null);
    }

    @Override
    protected void handleInvalidateMessage(ViewInvalidateMessage viewInvalidateMessage) {
    }
}
