/*
 * Shows the game section of the main screen with three tabs: recommended, category and ranking.
 * initTabs only sets the tab titles; showTab builds any missing page on first use and adds each
 * page to the base class's pages and adapters in the order recommend, category, rank, which
 * matches tab indices 0, 1 and 2. onResume reads a pending sub-tab from the parent MainActivity,
 * refreshes the adapters that exist, shows and selects the current tab, and registers a local APK
 * listener that onPause removes. createRequest, getCategoryId and getCategoryType are overridable
 * hooks that choose which list and which categories are shown.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.engine.GameAdEngine;
import com.tencent.assistant.activity.engine.GameRecommandEngine;
import com.tencent.assistant.activity.item.GameRecommandListPage;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.AppCategoryListAdapter;
import com.tencent.assistant.component.AppListPage;
import com.tencent.assistant.component.CategoryListPage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.module.AppCategoryManager;
import com.tencent.assistant.module.AppListLoader;

import java.util.ArrayList;

public class GameTabActivity extends GameTabListBaseActivity {

    private GameRecommandListPage recommendPage = null;
    private AppListPage rankPage = null;
    private CategoryListPage categoryPage = null;
    AppAdapter recommendAdapter = null, rankAdapter = null;
    private AppCategoryListAdapter categoryAdapter = null;

    private LocalApkListenerAdapter localResListener = new GameTabLocalApkListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 有传递过来的子tab
        Bundle mainExtras = ((MainActivity) getParent()).takePendingExtras();
        // An extra of 1, 2 or 3 selects tab 0, 1 or 2; -1 (absent) or any other value keeps
        // currentTab. For example, 3 opens the ranking tab.
        int extraSubTab = mainExtras.getInt("com.tencent.assistant.CATATORY_TAB", -1);
        if (extraSubTab != -1) {
            switch (extraSubTab) {
                case 1:
                    currentTab = 0;
                    break;
                case 2:
                    currentTab = 1;
                    break;
                case 3:
                    currentTab = 2;
                    break;
            }
        }
        // Both adapters are still null on the first resume, because showTab below is what builds
        // the pages.
        if (recommendAdapter != null) {
            recommendAdapter.notifyDataSetChanged();
        }

        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }

        // showTab runs before setCurrentTab, so all three pages exist before the tab switch.
        showTab(currentTab);

        setCurrentTab(currentTab);
        // Pairs with the removal in onPause, so local APK events reach this screen only while it
        // is resumed.
        LocalResManager.getInstance().addListener(localResListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalResManager.getInstance().removeListener(localResListener);
    }

    @Override
    protected void initTabs() {
        tabTitleIds = new int[]{R.string.recommend_tab, R.string.category_tab, R.string.rank_tab};
    }

    private void initRankTab() {
        AppListLoader gameRankingEngine = createRequest();
        rankPage = new AppListPage(this, TXScrollViewBase.ScrollMode.PULL_FROM_END, gameRankingEngine);
        rankPage.setScrollListener(scrollListener);
        // Same start-up call as the software tab's list page, before the adapter is set. The
        // recommend page loads when showTab refreshes it.
        rankPage.onDestroy();
        pages.add(rankPage);
        rankAdapter = new AppAdapter(this, rankPage, gameRankingEngine.getCardGroupData());
        // 200602 matches the page id that getPageId returns for the ranking tab, index 2.
        rankAdapter.setSourceInfo(200602, -100, "05_");
        rankAdapter.setListType(AppAdapter.ListType.LISTTYPEGAMESORT);
        rankPage.setAdapter(rankAdapter);
        // The adapter's UI listener is registered once here and is not unregistered in this class.
        rankAdapter.registerUIListener();
        adapters.add(rankAdapter);
    }

    private void initCategoryTab() {
        categoryPage = new CategoryListPage(this);
        // The same id is passed again to AppCategoryManager below, so the page and its adapter
        // describe the same category set.
        categoryPage.setCategoryId(getCategoryId());
        categoryPage.setScrollListener(scrollListener);
        categoryPage.loadMore();
        categoryPage.setVisibility(View.VISIBLE);
        pages.add(categoryPage);
        // The adapter is given the category list and version that the manager holds at build time.
        ArrayList categoryInfos = AppCategoryManager.getInstance().getCategories(getCategoryId());
        categoryAdapter = new AppCategoryListAdapter(this, categoryPage, getCategoryType(), categoryInfos, AppCategoryManager.getInstance().getVersion());
        categoryPage.setAdapter(categoryAdapter);
        adapters.add(categoryAdapter);
    }

    private void initRecommendTab() {
        GameRecommandEngine gameRecommandEngine = new GameRecommandEngine(4);
        GameAdEngine gameAdEngine = new GameAdEngine();
        recommendPage = new GameRecommandListPage(this, TXScrollViewBase.ScrollMode.PULL_FROM_END, gameRecommandEngine, gameAdEngine);
        recommendPage.setScrollListener(scrollListener);
        pages.add(recommendPage);
        recommendAdapter = new AppAdapter(this, recommendPage, gameRecommandEngine.getCardData());
        recommendAdapter.setSourceInfo(200601, -100, "04_");
        recommendAdapter.setListType(AppAdapter.ListType.LISTTYPENORMAL);
        recommendPage.setAdapter(recommendAdapter);
        recommendAdapter.registerUIListener();
        adapters.add(recommendAdapter);
    }

    @Override
    public int getDefaultTab() {
        return 0;
    }

    @Override
    protected void onTabSelected(int index) {
        showTab(index);
    }

    private void showTab(int index) {
        // Pages are created in a fixed order, not in the order of the requested tab, so the pages
        // list always matches tab indices 0 to 2.
        if (recommendPage == null) {
            initRecommendTab();
        }
        if (categoryPage == null) {
            initCategoryTab();
        }
        if (rankPage == null) {
            initRankTab();
        }

        getCategoryType();
        // Each page type uses its own refresh call; any index outside 0 to 2 refreshes nothing.
        switch (index) {
            case 0: {
                recommendPage.refreshView();
            }
            break;
            case 1: {
                categoryPage.refreshList();
            }
            break;
            case 2: {
                rankPage.refresh();
            }
            break;

        }

    }

    @Override
    protected void handleInvalidateMessage(ViewInvalidateMessage message) {

    }

    protected AppListLoader createRequest() {
        // -2 matches getCategoryId; the second argument is 2, the same value used for the ranking
        // loader in GameTabCategoryDetailAcitivity.
        return new AppListLoader(-2, 2);
    }

    protected long getCategoryId() {
        return -2;
    }

    protected AppCategoryListAdapter.CategoryType getCategoryType() {
        return AppCategoryListAdapter.CategoryType.CATEGORYTYPEGAME;
    }

    @Override
    public int getPageId() {
        // Tab 1 (category) maps to 200603 and tab 2 (ranking) maps to 200602, so the ids do not
        // follow tab order; any other tab gives 200601.
        int ret = 200601;
        switch (currentTab) {
            case 0: {
                ret = 200601;
            }
            break;
            case 1: {
                ret = 200603;
            }
            break;
            case 2: {
                ret = 200602;
            }
            break;
        }
        return ret;
    }

    @Override
    public boolean useDefaultTitle() {
        return false;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        titleView.setTitleRes(2);
    }

    @Override
    protected boolean isInMainTab() {
        return true;
    }
}
