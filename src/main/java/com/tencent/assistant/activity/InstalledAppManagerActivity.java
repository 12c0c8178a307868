/*
 * Shows the installed apps in an expandable list with up to three groups. The first group holds
 * apps for which TimeUtil.beforeAMonth holds on their cacheSize. The rest are split into apps
 * modified this week and all others, and both of those groups are sorted by score. initData posts
 * any cached package list to the handler. updateAppList applies single add and remove changes to
 * the shared appList, and refreshList regroups a snapshot of appList into the adapter. Removals
 * are counted per group and reported in onDestroy. Install-task UI events set or clear the package
 * that the adapter treats as current.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.GroupedAppAdapter;
import com.tencent.assistant.component.MemoryStorageInfo;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.SortHelper;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.manager.SdCardListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.silentinstall.TaskBean;
import com.tencent.assistant.stat.AppUninstallReporter;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstalledAppManagerActivity extends BaseActivity implements UIEventListener {
    GroupedAppAdapter adapter;
    Context context;
    /**
     * getScrollOffset compares the group under the saved scroll position with this value. It is -1
     * until something else sets it.
     */
    int expandedGroup;
    /**
     * Copy of the adapter's group count, updated at the end of each refreshList.
     */
    int groupCount;
    TextView groupTitle;
    MemoryStorageInfo storageInfoView;
    private AstApp app;
    private SecondNavigationTitleView titleView;
    private NormalErrorPage errorPage;
    private ProgressBar loadingView;
    private String titleName;
    private LocalResManager localApkManager;
    private final int requestCode;
    /**
     * Removal counters filled by updateAppList and reported in onDestroy. Because they are shorts,
     * the (short) cast wraps to a negative value once a count passes 32767.
     */
    private short usedLessCount;
    private short recentCount;
    private AppUninstallReporter statistics;
    private ListViewScrollListener scrollListener;
    private SdCardListener activityListener;
    int savedScrollTop;
    TXExpandableListView listView;
    Handler handler;
    private InstalledAppLoadListener localApkListener;
    /**
     * Source list that refreshList groups and updateAppList edits. The synchronizedList wrapper
     * makes each single call, such as add, clear or size, synchronized.
     */
    List appList;

    public InstalledAppManagerActivity() {
        this.context = this;
        this.localApkManager = LocalResManager.getInstance();
        this.appList = Collections.synchronizedList(new ArrayList());
        this.localApkListener = new InstalledAppLoadListener(this);
        this.requestCode = 2000;
        this.expandedGroup = -1;
        this.groupCount = 0;
        this.usedLessCount = 0;
        this.recentCount = 0;
        this.statistics = null;
        this.scrollListener = new InstalledAppScrollListener(this);
        this.handler = new InstalledAppHandler(this);
        this.activityListener = new InstalledAppStateListener(this);
    }

    @Override
    public int getPageId() {
        return 201006;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.installed_app_manager_layout);
        initData();
        initView();
    }

    public void initData() {
        this.statistics = new AppUninstallReporter();
        this.titleName = getIntent().getStringExtra("activityTitleName");
        // The listener is registered before the cached infos are read, so changes the manager
        // reports from this point reach localApkListener. onDestroy removes it.
        this.localApkManager.addListener(this.localApkListener);
        List pkgs = LocalResManager.getInstance().getAllApkInfos();
        if (pkgs != null && pkgs.size() > 0) {
            Message msg = this.handler.obtainMessage();
            msg.obj = pkgs;
            msg.what = 1;
            // Any queued message 1 is dropped first, so this send leaves only one copy of the
            // package list pending.
            this.handler.removeMessages(1);
            this.handler.sendMessage(msg);
        }
        this.app = AstApp.getInstance();
    }

    /**
     * The order matters: refreshList reads the adapter, list view, group title, storage view,
     * loading view and error page, and the init calls before it assign all of them.
     */
    public void initView() {
        initTitle();
        initStorageInfo();
        initListView();
        initErrorPage();
        refreshList();
    }

    private void initListView() {
        this.listView = (TXExpandableListView) findViewById(R.id.group_list);
        this.groupTitle = (TextView) findViewById(R.id.group_title);
        // With no group indicator the default expand arrows are hidden. refreshList expands the
        // groups in code instead.
        this.listView.setGroupIndicator(null);
        this.listView.setDivider(null);
        this.listView.setSelectorRes(R.drawable.transparent_selector);
        this.listView.setOnScrollListener(this.scrollListener);
        this.listView.setOnGroupClickListener(new InstalledAppGroupClickListener(this));
        // The adapter starts with no data. refreshList supplies the grouped map later through
        // setGroupData.
        this.adapter = new GroupedAppAdapter(this.context, null, this.listView);
        this.adapter.setScrollListener(this.scrollListener);
        this.listView.setAdapter(this.adapter);
        this.groupTitle.setOnClickListener(new InstalledAppClickListener(this));
    }

    private void initTitle() {
        this.titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        this.titleView.setTitle(getResources().getString(R.string.soft_admin));
        this.titleView.bindActivity(this);
        this.titleView.release();
    }

    private void initStorageInfo() {
        this.storageInfoView = (MemoryStorageInfo) findViewById(R.id.storage_info_view);
    }

    private void initErrorPage() {
        this.errorPage = (NormalErrorPage) findViewById(R.id.error_page);
        this.errorPage.setErrorType(1);
        NetworkStateManager.getInstance().removeNetworkListener(this.errorPage);
        this.loadingView = (ProgressBar) findViewById(R.id.loading_view);
        // 8 is View.GONE. The spinner is hidden at once only when appList already holds apps.
        if (this.appList.size() > 0) {
            this.loadingView.setVisibility(8);
        }
    }

    /**
     * Returns savedScrollTop unless the row at that y belongs to a group other than expandedGroup.
     * In that case it returns the row's current top, or 100 when the row's view is not among the
     * visible children. pointToPosition gives -1 when no row is at that point, and savedScrollTop
     * is kept. Example: savedScrollTop 40, the row there is in group 2, expandedGroup is 1, and
     * the view top is -12, so the result is -12.
     */
    final int getScrollOffset() {
        int offset = this.savedScrollTop;
        int visibleItemIndex = this.listView.pointToPosition(0, this.savedScrollTop);
        if (visibleItemIndex != -1) {
            if (ExpandableListView.getPackedPositionGroup(this.listView.getExpandablePosition(visibleItemIndex)) != this.expandedGroup) {
                // Child views are indexed from the first visible position, so the flat position is
                // shifted by getFirstVisiblePosition.
                View view = this.listView.getChildViewAt(visibleItemIndex - this.listView.getFirstVisiblePosition());
                if (view != null) {
                    offset = view.getTop();
                } else {
                    offset = 100;
                }
            }
        }
        return offset;
    }

    /**
     * Action 1 appends a model for the package. Action 2 removes every entry with the same package
     * name and counts each one removed. Any other action leaves the list unchanged. Example: two
     * entries share a name and one passes isUnusedForMonth, so usedLessCount and recentCount each
     * rise by one and the list shrinks by two. Here "recent" means failing isUnusedForMonth, not
     * passing isRecentlyInstalled.
     */
    void updateAppList(LocalApkInfo apkInfo, int action) {
        if (action == 1) {
            this.appList.add(new SimpleAppModel(apkInfo));
        } else if (action == 2) {
            // The entries that do not match are collected, and the list is then rebuilt with clear
            // and addAll instead of being removed from while it is iterated.
            List temp = new ArrayList();
            for (SimpleAppModel model : (List<SimpleAppModel>) this.appList) {
                if (apkInfo.packageName.equals(model.packageName)) {
                    if (isUnusedForMonth(model)) {
                        this.usedLessCount = (short) (this.usedLessCount + 1);
                    } else {
                        this.recentCount = (short) (this.recentCount + 1);
                    }
                } else {
                    temp.add(model);
                }
            }
            this.appList.clear();
            this.appList.addAll(temp);
        }
    }

    /**
     * groupApps clears and refills its argument, so it gets a copy and appList keeps every entry.
     * The loading and error views are hidden only when appList is non-empty; with an empty list
     * they keep their current state.
     */
    final void refreshList() {
        if (this.appList.size() > 0) {
            this.loadingView.setVisibility(8);
            this.errorPage.setVisibility(8);
        }
        List<SimpleAppModel> appsCopy = new ArrayList();
        appsCopy.addAll(this.appList);
        this.adapter.setGroupData(groupApps(appsCopy));
        // Every group is expanded, so all apps are visible without a tap.
        for (int i = 0; i < this.adapter.getGroupCount(); i++) {
            this.listView.expandGroup(i);
        }
        this.groupTitle.setText(this.adapter.getGroupTitle(0));
        this.groupCount = this.adapter.getGroupCount();
        this.storageInfoView.refresh();
    }

    /**
     * Returns null for null input and an empty map for empty input. Otherwise isUnusedForMonth
     * splits apps into used_less, and isRecentlyInstalled splits the rest into recent_installed or
     * installed. Only non-empty groups get a key, and only the last two are sorted by score.
     * Example: five apps, two unused for a month and one modified this week, give used_less 2,
     * recent_installed 1 and installed 2. The argument is left holding only the apps that are not
     * in used_less.
     */
    private Map groupApps(List list) {
        if (list == null) {
            return null;
        }
        Map groupMap = new HashMap();
        if (list.size() == 0) {
            return groupMap;
        }
        int i;
        List usedLess = new ArrayList();
        List used = new ArrayList();
        for (i = 0; i < list.size(); i++) {
            SimpleAppModel model = (SimpleAppModel) list.get(i);
            if (isUnusedForMonth(model)) {
                usedLess.add(model);
            } else {
                used.add(model);
            }
        }
        list.clear();
        list.addAll(used);
        List<SimpleAppModel> recent = new ArrayList();
        List<SimpleAppModel> all = new ArrayList();
        for (i = 0; i < list.size(); i++) {
            SimpleAppModel model2 = (SimpleAppModel) list.get(i);
            if (isRecentlyInstalled(model2)) {
                recent.add(model2);
            } else {
                all.add(model2);
            }
        }
        if (usedLess.size() > 0) {
            groupMap.put("used_less", usedLess);
        }
        if (recent.size() > 0) {
            SortHelper.sortByScore(recent);
            groupMap.put("recent_installed", recent);
        }
        if (all.size() > 0) {
            SortHelper.sortByScore(all);
            groupMap.put("installed", all);
        }
        return groupMap;
    }

    private boolean isUnusedForMonth(SimpleAppModel model) {
        // False for null or for a cacheSize of zero or less. Otherwise the result is
        // TimeUtil.beforeAMonth applied to cacheSize.
        if (model == null || model.cacheSize <= 0 || !TimeUtil.beforeAMonth(model.cacheSize)) {
            return false;
        }
        return true;
    }

    private boolean isRecentlyInstalled(SimpleAppModel model) {
        if (model == null) {
            return false;
        }
        // A null model counts as not recent.
        return TimeUtil.isInThisWeek(model.localModifyTime);
    }

    final void showEmptyPage() {
        // 0 is View.VISIBLE, so the error page takes the spinner's place.
        this.errorPage.setVisibility(0);
        this.loadingView.setVisibility(8);
    }

    @Override
    protected void onDestroy() {
        // Reports the counts gathered over the activity's life. statistics is assigned in
        // initData, so this relies on onCreate having run.
        this.statistics.recordUninstall(this.recentCount, this.usedLessCount);
        LocalResManager.getInstance().removeListener(this.localApkListener);
        // Drops pending messages 1 to 4, so the handler keeps none of this activity's queued work.
        this.handler.removeMessages(2);
        this.handler.removeMessages(3);
        this.handler.removeMessages(1);
        this.handler.removeMessages(4);
        // The UI event listeners added in onResume are removed only here and not in onPause, so
        // events still arrive while the activity is paused.
        this.app.getConfig().removeUIEventListener(1025, this);
        this.app.getConfig().removeUIEventListener(1027, this);
        this.app.getConfig().removeUIEventListener(1026, this);
        // The refresh task runs on a TemporaryThreadManager thread, not the main thread.
        TemporaryThreadManager.get().start(new ApkPathRefreshTask(this));
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // The SD card listener is added in onResume and removed here, so it is active only while
        // the activity is in the foreground.
        NetworkStateManager.getInstance().removeSdCardListener(this.activityListener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        NetworkStateManager.getInstance().addSdCardListener(this.activityListener);
        this.storageInfoView.refresh();
        this.adapter.notifyDataSetChanged();
        this.app.getConfig().addUIEventListener(1025, this);
        this.app.getConfig().addUIEventListener(1027, this);
        this.app.getConfig().addUIEventListener(1026, this);
        super.onResume();
    }

    /**
     * Clears result and fills it with one model per package, skipping packages whose flags have
     * bit 1 set and bit 128 clear, and the one excluded package name. If either list is null,
     * nothing changes and result is not cleared. The method is synchronized on the activity, so
     * two calls cannot interleave their fills.
     */
    synchronized void filterApps(List pkginfos, List result) {
        if (pkginfos != null) {
            if (result != null) {
                result.clear();
                if (pkginfos != null) {
                    for (LocalApkInfo lai : (List<LocalApkInfo>) pkginfos) {
                        // skip non-updated system apps and this app itself
                        if (!(((lai.flags & 1) != 0 && (lai.flags & 128) == 0) || "com.tencent.android.qqdownloader".equals(lai.packageName))) {
                            result.add(new SimpleAppModel(lai));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        // 1025 with a TaskBean marks that task's package as current in the adapter. 1026 and 1027
        // clear it. Other codes, or an obj that is not a TaskBean, are ignored.
        switch (msg.what) {
            case 1025:
                if (msg.obj != null && (msg.obj instanceof TaskBean)) {
                    TaskBean task = (TaskBean) msg.obj;
                    if (this.adapter != null) {
                        this.adapter.setCurrentPackage(task.packageName);
                        return;
                    }
                    return;
                }
                return;
            case 1026:
            case 1027:
                if (msg.obj != null && (msg.obj instanceof TaskBean)) {
                    TaskBean task = (TaskBean) msg.obj;
                    if (this.adapter != null) {
                        this.adapter.setCurrentPackage((String) null);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
