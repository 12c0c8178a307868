/*
 * Hosts the three tabs of the software section (recommendations, categories and a ranked app list)
 * on top of CategoryTabActivityBase. Each resume reads a pending tab index from the parent
 * MainActivity, refreshes the app adapters, builds any missing pages, refreshes the chosen page
 * and registers a local APK listener that onPause removes. Pages and adapters are appended to the
 * shared pages and adapters lists in the order they are created. The protected factories
 * createRecommendModel, createAppListModel, getCategoryId and getCategoryType fix the data
 * sources, and the app list's source id also depends on getCategoryType.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.AppAdapter.ListType;
import com.tencent.assistant.adapter.AppCategoryListAdapter;
import com.tencent.assistant.adapter.AppCategoryListAdapter.CategoryType;
import com.tencent.assistant.adapter.AppTabRecommendAdapter;
import com.tencent.assistant.component.AppListPage;
import com.tencent.assistant.component.AppRecommendListPage;
import com.tencent.assistant.component.CategoryListPage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.module.AppListLoader;
import com.tencent.assistant.module.AppCategoryManager;
import com.tencent.assistant.module.RecommendTabManager;

public class SoftwareTabActivity extends CategoryTabActivityBase {
    AppTabRecommendAdapter recommendAdapter = null;
    AppAdapter appAdapter = null;
    private AppRecommendListPage recommendPage = null;
    private AppListPage appListPage = null;
    private CategoryListPage categoryPage = null;
    private AppCategoryListAdapter categoryAdapter = null;
    private LocalApkListenerAdapter localResListener = new SoftwareTabLoadListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Requires the parent to be a MainActivity. When the extras lack the tab key, the current
        // tab is kept.
        this.currentTab = ((MainActivity) getParent()).takePendingExtras().getInt("com.tencent.assistant.CATATORY_TAB", this.currentTab);
        // Both adapters are still null on the first resume, because selectTab creates them below.
        if (this.recommendAdapter != null) {
            this.recommendAdapter.notifyDataSetChanged();
        }
        if (this.appAdapter != null) {
            this.appAdapter.notifyDataSetChanged();
        }
        selectTab(this.currentTab);
        setCurrentTab(this.currentTab);
        LocalResManager.getInstance().addListener(this.localResListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalResManager.getInstance().removeListener(this.localResListener);
    }

    @Override
    protected void initTabs() {
        // Title order must match selectTab's cases: 0 recommend, 1 classification, 2 ranking.
        this.tabTitleIds = new int[]{R.string.recommend, R.string.classification, R.string.ranking};
    }

    @Override
    public int getDefaultTab() {
        return 0;
    }

    @Override
    protected void onTabSelected(int tab) {
        selectTab(tab);
    }

    protected int getCategoryTab() {
        return this.currentTab;
    }

    /**
     * All three pages are created on the first selection in this order, so pages and
     * adapters line up with tab indexes 0, 1 and 2. Only the chosen tab refreshes.
     */
    private void selectTab(int tab) {
        if (this.recommendPage == null) {
            initRecommendTab();
        }
        if (this.categoryPage == null) {
            initCategoryTab();
        }
        if (this.appListPage == null) {
            initAppListTab();
        }
        switch (tab) {
            case 0:
                this.recommendPage.refresh();
                return;
            case 1:
                this.categoryPage.refreshList();
                return;
            case 2:
                this.appListPage.refresh();
                return;
            // An index outside 0–2 still builds the pages but refreshes none.
            default:
                return;
        }
    }

    @Override
    protected void handleInvalidateMessage(ViewInvalidateMessage viewInvalidateMessage) {
    }

    private void initAppListTab() {
        AppListLoader appListLoader = createAppListModel();
        this.appListPage = new AppListPage(this, ScrollMode.PULL_FROM_END, appListLoader);
        this.appListPage.setScrollListener(this.scrollListener);
        this.appListPage.onDestroy();
        this.pages.add(this.appListPage);
        // Source id 200502 for software, or 200602 when the category type is game. 200502 is also
        // the page id reported for tab 2.
        int i = 200502;
        if (getCategoryType() == CategoryType.CATEGORYTYPEGAME) {
            i = 200602;
        }
        this.appAdapter = new AppAdapter(this, this.appListPage, appListLoader.getCardGroupData());
        this.appAdapter.setSourceInfo(i, -100, "04_");
        this.appAdapter.setListType(ListType.LISTTYPEGAMESORT);
        this.appListPage.setAdapter(this.appAdapter);
        this.appAdapter.registerUIListener();
        this.adapters.add(this.appAdapter);
    }

    private void initCategoryTab() {
        this.categoryPage = new CategoryListPage(this);
        this.categoryPage.setCategoryId(getCategoryId());
        this.categoryPage.setScrollListener(this.scrollListener);
        this.categoryPage.loadMore();
        this.categoryPage.setVisibility(0);
        this.pages.add(this.categoryPage);
        // Categories come from AppCategoryManager for getCategoryId (-1 here), together with the
        // manager's current version.
        this.categoryAdapter = new AppCategoryListAdapter(this, this.categoryPage, getCategoryType(), AppCategoryManager.getInstance().getCategories(getCategoryId()), AppCategoryManager.getInstance().getVersion());
        this.categoryPage.setAdapter(this.categoryAdapter);
        this.adapters.add(this.categoryAdapter);
    }

    private void initRecommendTab() {
        RecommendTabManager recommendManager = createRecommendModel();
        this.recommendPage = new AppRecommendListPage(this, recommendManager);
        this.recommendPage.setScrollListener(this.scrollListener);
        this.recommendPage.onDestroy();
        this.pages.add(this.recommendPage);
        this.recommendAdapter = new AppTabRecommendAdapter(this, this.recommendPage, recommendManager.getTabModel());
        // 200501 is the same id getPageId reports for the recommend tab.
        this.recommendAdapter.setStatInfo(200501, -100);
        this.recommendPage.setAdapter(this.recommendAdapter);
        this.recommendAdapter.registerUIEvents();
        this.adapters.add(this.recommendAdapter);
    }

    protected RecommendTabManager createRecommendModel() {
        return RecommendTabManager.getInstance();
    }

    /**
     * -1 signals that the recommend page has not been built yet.
     */
    public int getRecommendPosition() {
        return this.recommendPage != null ? this.recommendPage.getItemCount() : -1;
    }

    @Override
    public int getPageId() {
        // Tab 1 gives 200503, tab 2 gives 200502, and 0 or any other value gives 200501.
        switch (getCategoryTab()) {
            case 1:
                return 200503;
            case 2:
                return 200502;
            default:
                return 200501;
        }
    }

    @Override
    public boolean useDefaultTitle() {
        return false;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        this.titleView.setTitleRes(1);
    }

    @Override
    protected boolean isInMainTab() {
        return true;
    }

    protected AppListLoader createAppListModel() {
        // Category -1 with list type 2, the same type the category detail activity uses for its
        // ranking page.
        return new AppListLoader(-1, 2);
    }

    protected long getCategoryId() {
        return -1;
    }

    protected CategoryType getCategoryType() {
        return CategoryType.CATEGORYTYPESOFTWARE;
    }
}
