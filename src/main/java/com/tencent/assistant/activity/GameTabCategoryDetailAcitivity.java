/*
 * Shows the apps of one game category in two tabs, ranking and popular. initTabs reads the
 * category id, the starting tab and the title from the launch intent, builds both pages and their
 * adapters, and refreshes the starting tab. Ranking is tab 0 and popular is tab 1 in pages,
 * adapters, tab titles, showTab and getPageId. With no extras in the intent, no pages are built
 * and categoryId keeps its previous value.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.AppListPage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.module.AppListLoader;

public class GameTabCategoryDetailAcitivity extends CategoryTabActivityBase {
    private AppListPage popularPage = null;
    private AppListPage rankingPage = null;

    private AppAdapter popularAdapter = null, rankingAdapter = null;

    public void initFromIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getLong gives 0 when the key is missing.
            long ctyId = bundle.getLong("com.tencent.assistant.CATATORY_ID");
            // The value is used as a TabType ordinal, so one outside the enum's range throws
            // ArrayIndexOutOfBoundsException.
            int tabIndex = bundle.getInt("com.tencent.assistant.CATATORY_TAB", currentTab);
            TabType currType = TabType.values()[tabIndex];
            // 传递过来的标题
            titleName = bundle.getString("activityTitleName");

            // The second argument is 1 for this popular loader and 2 for the ranking loader below.
            AppListLoader gamePopularEngine = new AppListLoader(ctyId, 1);
            popularPage = new AppListPage(this, TXScrollViewBase.ScrollMode.PULL_FROM_END, gamePopularEngine);
            popularPage.setScrollListener(scrollListener);

            AppListLoader gameRankingEngine = new AppListLoader(ctyId, 2);
            rankingPage = new AppListPage(this, TXScrollViewBase.ScrollMode.PULL_FROM_END, gameRankingEngine);
            rankingPage.setScrollListener(scrollListener);

            popularAdapter = new AppAdapter(this, popularPage, gamePopularEngine.getCardGroupData());
            // 20060301 and 20060302 match getPageId for tab 1 (popular) and tab 0 (ranking).
            popularAdapter.setSourceInfo(20060301, ctyId, "05_");
            popularAdapter.setListType(AppAdapter.ListType.LISTTYPENORMAL);
            rankingAdapter = new AppAdapter(this, rankingPage, gameRankingEngine.getCardGroupData());
            rankingAdapter.setSourceInfo(20060302, ctyId, "04_");
            rankingAdapter.setListType(AppAdapter.ListType.LISTTYPEGAMESORT);
            rankingPage.setAdapter(rankingAdapter);
            popularPage.setAdapter(popularAdapter);
            // Ranking is added first, so it becomes tab 0, matching tabTitleIds and showTab.
            pages.add(rankingPage);
            pages.add(popularPage);
            adapters.add(rankingAdapter);
            adapters.add(popularAdapter);
            tabTitleIds = new int[]{R.string.ranking, R.string.popular};

            // Must be set here because initTabs passes categoryId to setPageExtra right after
            // this method returns.
            categoryId = ctyId;

            // Any TabType other than RANKING starts on the popular tab.
            if (currType == TabType.RANKING) {
                currentTab = 0;
                rankingPage.refresh();
            } else {
                currentTab = 1;
                popularPage.refresh();
            }

        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        titleView.hideRightButton();
        titleView.setTitle(titleName);
        titleView.setBackVisible(true);
    }

    @Override
    protected void onTabSelected(int i) {
        showTab(i);
    }

    private void showTab(int index) {

        switch (index) {
            case 0: {
                rankingPage.refresh();
            }
                break;
            case 1: {
                popularPage.refresh();
            }
                break;

        }

    }

    @Override
    protected void initTabs() {
        initFromIntent();
        // Uses the categoryId that initFromIntent set just before.
        setPageExtra(String.valueOf(categoryId), null);
    }

    @Override
    protected void handleInvalidateMessage(ViewInvalidateMessage message) {

    }

    @Override
    public int getPageId() {
        // 20060301 is also the result for any currentTab other than 0 or 1.
        int ret = 20060301;
        switch (currentTab) {
            case 0:
                ret = 20060302;
                break;
            case 1:
                ret = 20060301;
                break;
        }
        return ret;
    }

    @Override
    public boolean useDefaultTitle() {
        return false;
    }

}
