/*
 * Hosts four bottom tabs, each running a child activity, and picks the tab from the intent's
 * TAB_TYPE extra. Intent extras are buffered in pendingExtras until a child takes them with
 * takePendingExtras. While the activity is resumed, UI events refresh the fourth tab's badge.
 * Other events restart failed downloads on Wi-Fi or open a blocking dialog. Startup work runs
 * once, on the first resume. On custom channels Back exits at once. Elsewhere it needs a second
 * press before a task scheduled 2000 ms later runs.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ActionDialogItem;
import com.tencent.assistant.Global;
import com.tencent.assistant.component.BottomTabHost;
import com.tencent.assistant.component.TabView;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalApkListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.module.HomePageEngine;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.PopUpInfo;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.FunctionUtils;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.tencent.assistant.ChannelSettings;
import qd.tencent.assistant.module.ChannelConfigEngine;
import qd.tencent.assistant.module.EssentialAppsCallback;
import qd.tencent.assistant.module.EssentialAppsEngine;
import qd.tencent.assistant.stat.InstalledAppReporter;
import qd.tencent.market.manager.ChannelInfoProxy;

public class MainActivity extends BottomTabActivity implements View.OnClickListener, UIEventListener {

    /**
     * The four bottom tabs; the ordinal is the tab index of the TAB_TYPE extra.
     */
    public enum TabType {
        COMPETITIVE, APP, GAME, ASSISTANT
    }

    private BottomTabHost tabHost;
    private TabView[] tabViews;
    /**
     * Tab index taken from the intent, the saved state or onRestoreInstanceState. It is saved
     * under CURRENT_INDEX_STATE.
     */
    private int currentTab;
    /**
     * Limits the startup work to the first onResume of this instance.
     */
    public boolean isFirstResume;
    /**
     * Set by the first Back press. While it is true, the next Back press exits.
     */
    boolean exitPending;
    LocalResManager localApkManager;
    /**
     * Collects extras from the onCreate and onNewIntent intents until takePendingExtras drains
     * them.
     */
    private Bundle pendingExtras;
    private EssentialAppsCallback essentialAppsModule;
    private BroadcastReceiver installReceiver;
    LocalApkListener localApkListener;

    public MainActivity() {
        // Exactly four slots. initTabs fills one per title, and updateToastNumber always reads
        // index 3.
        this.tabViews = new TabView[4];
        this.currentTab = 0;
        this.isFirstResume = true;
        this.exitPending = false;
        this.pendingExtras = new Bundle();
        this.installReceiver = new MainFinishReceiver(this);
        this.localApkListener = new MainLocalResLoadListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removed by continueFailedDownloads after a Wi-Fi restore, or in onDestroy, not in
        // onPause.
        AstApp.getInstance().getConfig().addUIEventListener(1040, this);
        // The first page is requested only when the engine already has items.
        if (HomePageEngine.getInstance().hasItems()) {
            HomePageEngine.getInstance().requestFirstPage();
        }
        // This receiver is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter(BaseActivity.ACTION_EXIT);
        intentFilter.addCategory("android.intent.category.DEFAULT");
        registerReceiver(this.installReceiver, intentFilter);
        // The restored index is overwritten by handleIntent. With no TAB_TYPE extra the default 0
        // passes the >= 0 check, so currentTab becomes 0. Only a negative extra keeps the restored
        // value.
        if (savedInstanceState != null) {
            this.currentTab = savedInstanceState.getInt("CURRENT_INDEX_STATE");
        }
        // tabHost must be set before initTabs and handleIntent, because both use it.
        this.tabHost = getBottomTabHost();
        initTabs();
        this.tabHost.setOnTabChangeListener(new MainTabChangeListener(this));
        Intent intentThis = getIntent();
        handleIntent(intentThis);
        // essentialAppsModule stays null when the channel hides essential apps. onStop removes it
        // and sets it to null. Since it is created only here, it is not registered again after a
        // restart.
        if (!ChannelSettings.isEssentialAppsNotShown()) {
            this.essentialAppsModule = new EssentialAppsLoadListener(this);
        }
        EssentialAppsEngine.notifyUpdate().registerCallback(this.essentialAppsModule);
        XLog.i("MainActivity", "EssentialAppsEngine.getInstance().register(mGetEssentialAppsCallback)");
        if (Global.isDevModeForced()) {
            com.monitor.lifecycle.tracker.ActivityTracker.getInstance((Context) this).onActivityCreate(this);
        }
        // The previous page id, 2000 when absent, is given to the current tab's child activity,
        // which is then told that it is shown.
        int preTagName = intentThis.getIntExtra("preActivityTagName", 2000);
        Activity currentActivity = getLocalActivityManager().getActivity(getCurrentTabTag());
        if (currentActivity != null && (currentActivity instanceof BaseActivity)) {
            ((BaseActivity) currentActivity).setPrePageId(preTagName);
            ((BaseActivity) currentActivity).onPageShown();
        }
        if (ChannelSettings.isFirstLaunch()) {
            ChannelSettings.setFirstLaunchTime(System.currentTimeMillis());
        }
        InstalledAppReporter.getInstance().checkAndReport();
        ChannelConfigEngine.getInstance().requestConfig(true);
    }

    /**
     * Maps a tab tag to its code. Any unknown tag falls back to the same code as tab1.
     */
    String toTabCode(String currentTabTag) {
        if (currentTabTag.equals("tab1")) {
            return "00_001";
        }
        if (currentTabTag.equals("tab2")) {
            return "00_002";
        }
        if (currentTabTag.equals("tab3")) {
            return "00_003";
        }
        if (currentTabTag.equals("tab4")) {
            return "00_004";
        }
        return "00_001";
    }

    private String getCurrentTabTag() {
        if (this.tabHost != null) {
            return this.tabHost.getCurrentTabTag();
        }
        // Used before onCreate assigns tabHost.
        return "tab1";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clearing first leaves only the newest intent's extras pending.
        this.pendingExtras.clear();
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A negative extra leaves currentTab unchanged. All extras, TAB_TYPE included, are then
        // merged into pendingExtras.
        int tab = intent.getIntExtra("com.tencent.assistant.TAB_TYPE", TabType.COMPETITIVE.ordinal());
        if (tab >= 0) {
            this.currentTab = tab;
        }
        selectTab(this.currentTab);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            this.pendingExtras.putAll(extras);
        }
    }

    /**
     * Copies and then clears, so each set of extras is handed out once. A second call returns an
     * empty bundle.
     */
    public Bundle takePendingExtras() {
        Bundle result = new Bundle(this.pendingExtras);
        this.pendingExtras.clear();
        return result;
    }

    private void initTabs() {
        Class[] classes;
        int iconArrayId;
        int titleId;
        Resources res = getResources();
        // Custom channels use other icon and title arrays, and UpdateListActivity replaces
        // AssistantTabActivity as the fourth tab.
        if (ChannelInfoProxy.getInstance().isCustomChannel()) {
            iconArrayId = R.array.tab_icons2;
            titleId = R.array.tab_titles_2;
            classes = new Class[]{CompetitiveTabActivity.class, SoftwareTabActivity.class, GameTabActivity.class,
                    UpdateListActivity.class};
        } else {
            iconArrayId = R.array.tab_icons;
            titleId = R.array.tab_titles;
            classes = new Class[]{CompetitiveTabActivity.class, SoftwareTabActivity.class, GameTabActivity.class,
                    AssistantTabActivity.class};
        }
        TypedArray icons = getResources().obtainTypedArray(iconArrayId);
        String[] titles = getResources().getStringArray(titleId);
        String[] tabTags = new String[]{"tab1", "tab2", "tab3", "tab4"};
        int[] tabIds = new int[]{R.id.main_tab1, R.id.main_tab2, R.id.main_tab3, R.id.main_tab4};
        // The loop follows titles.length, while tabTags, tabIds, classes and tabViews each hold
        // four entries. The title array must therefore have no more than four items. Fewer items
        // leave tabViews slots null, and updateToastNumber reads index 3.
        for (int i = 0; i < titles.length; i++) {
            BottomTabHost.TabSpec tabSpec = this.tabHost.newTabSpec(tabTags[i]);
            // getResourceId returns 0 when the icon array has no resource at index i.
            tabSpec.setIndicator(titles[i], res.getDrawable(icons.getResourceId(i, 0)),
                    res.getDrawable(R.drawable.tab_item_bg_selector));
            tabSpec.setContent(new Intent(this, classes[i]));
            this.tabViews[i] = (TabView) this.tabHost.addTabIndicator(tabSpec, tabIds[i]);
        }
        // A TypedArray must be recycled after use and must not be read afterwards.
        icons.recycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AstApp.setCurrentActivity(this);
        // The badge is refreshed on every resume because its event listeners are removed in
        // onPause, so changes made while paused are not delivered.
        updateToastNumber();
        AstApp.getInstance().getConfig().addUIEventListener(1017, this);
        AstApp.getInstance().getConfig().addUIEventListener(1018, this);
        AstApp.getInstance().getConfig().addUIEventListener(1019, this);
        AstApp.getInstance().getConfig().addUIEventListener(1020, this);
        AstApp.getInstance().getConfig().addUIEventListener(1015, this);
        AstApp.getInstance().getConfig().addUIEventListener(1021, this);
        AstApp.getInstance().getConfig().addUIEventListener(1042, this);
        AstApp.getInstance().reportBootDone();
        if (this.isFirstResume) {
            this.isFirstResume = false;
            startBackgroundTask();
            // The version check is posted to the main handler with a 1000 ms delay, once per
            // instance together with the startup task.
            HandlerUtils.getMainHandler().postDelayed(new MainSdkVersionCheck(this), 1000);
        }
        if (Global.isDevModeForced()) {
            com.monitor.lifecycle.tracker.ActivityTracker.getInstance((Context) this).onActivityResume(this);
        }
    }

    private void startBackgroundTask() {
        // Runs only on channels that are neither custom nor restricted.
        if (!ChannelInfoProxy.getInstance().isCustomChannel() && !ChannelInfoProxy.getInstance().isRestrictedChannel()) {
            TemporaryThreadManager.get().start(new MainStartupTask(this));
        }
    }

    @Override
    protected void onPause() {
        // If a manager is set, its listener is detached and both fields are set to null, so this
        // runs at most once.
        if (this.localApkManager != null) {
            this.localApkManager.removeListener(this.localApkListener);
            this.localApkManager = null;
            this.localApkListener = null;
        }
        AstApp.getInstance().getConfig().removeUIEventListener(1017, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1018, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1019, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1020, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1015, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1021, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1042, this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call in onCreate. 1040 is removed here as well, in case
        // continueFailedDownloads never removed it.
        unregisterReceiver(this.installReceiver);
        AstApp.getInstance().getConfig().removeUIEventListener(1040, this);
        super.onDestroy();
        if (Global.isDevModeForced()) {
            com.monitor.lifecycle.tracker.ActivityTracker.getInstance((Context) this).onActivityDestroy(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_tab1:
                selectTab(TabType.COMPETITIVE.ordinal());
                break;
            case R.id.main_tab2:
                selectTab(TabType.APP.ordinal());
                break;
            case R.id.main_tab3:
                selectTab(TabType.GAME.ordinal());
                break;
            case R.id.main_tab4:
                selectTab(TabType.ASSISTANT.ordinal());
                break;
            default:
                break;
        }
    }

    private void selectTab(int index) {
        this.tabHost.setCurrentTab(index);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("CURRENT_INDEX_STATE", this.currentTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate and only updates currentTab; it does not call selectTab.
        this.currentTab = savedInstanceState.getInt("CURRENT_INDEX_STATE");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. Other keys return false without calling super.
        if (keyCode != 4) {
            return false;
        }
        if (ChannelInfoProxy.getInstance().isCustomChannel()) {
            FunctionUtils.doExist(this);
        } else {
            handleBackPressed();
        }
        return true;
    }

    private void handleBackPressed() {
        if (this.exitPending) {
            FunctionUtils.doExist(this);
            return;
        }
        this.exitPending = true;
        // 0 is Toast.LENGTH_SHORT. Every first press creates a new Timer, and it runs
        // MainFlagResetTask after 2000 ms.
        Toast.makeText(this, getString(R.string.app_return_click_title), 0).show();
        new Timer().schedule(new MainFlagResetTask(this), 2000);
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            // The six badge events all lead to the same recount. 1040 retries downloads and 1042
            // opens the blocking dialog.
            case 1015:
            case 1017:
            case 1018:
            case 1019:
            case 1020:
            case 1021:
                updateToastNumber();
                return;
            case 1040:
                continueFailedDownloads();
                return;
            case 1042:
                showForbiddenDialog();
                return;
            default:
                return;
        }
    }

    public void updateToastNumber() {
        int number = AppDataProcessor.getRecommendCount();
        XLog.i("MainActivity", "updateToastNumber() = " + number);
        // The badge on the fourth tab shows AppDataProcessor.getRecommendCount. This needs
        // initTabs to have filled index 3.
        this.tabViews[3].setCount(number);
    }

    private void showForbiddenDialog() {
        Intent i = new Intent(this, ForbiddenDialogActivity.class);
        // 335544320 is FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_CLEAR_TOP.
        i.addFlags(335544320);
        startActivity(i);
    }

    final void showLowVersionDialog() {
        // MainUiCallback serves as the dialog item. Its title, summary and button label are set
        // before show1BtnDialog.
        ActionDialogItem dialog = new MainUiCallback(this);
        dialog.title = getString(R.string.ver_low_tips_title);
        dialog.summary = getString(R.string.ver_low_tips_content);
        dialog.label = getString(R.string.ver_low_tips_ok);
        DialogUtils.show1BtnDialog(dialog);
    }

    final void startUpdateCheck() {
        TemporaryThreadManager.get().start(new MainLocalResRefresher(this));
    }

    private boolean isTopTabActivity() {
        // True only when this class is the top activity of the front task and the first tab
        // indicator is selected.
        if (((ActivityManager.RunningTaskInfo) ((ActivityManager) getSystemService("activity")).getRunningTasks(1).get(0)).topActivity.getClassName()
                .equals(getClass().getName())) {
            return getBottomTabBar().getChildAt(0).isSelected();
        }
        return false;
    }

    void showEssentialAppsPopup(List recommandApps) {
        if (isTopTabActivity()) {
            // The filtered result is cast to ArrayList so it can go into the intent. The pop-up
            // opens only when the result is non-empty.
            ArrayList appList = (ArrayList) EssentialAppsEngine.notifyUpdate().filterInstalled(recommandApps);
            if (appList != null && appList.size() > 0) {
                // The pop-up's time window runs from now to 2000 ms later.
                PopUpInfo popInfo = new PopUpInfo(0L, getString(R.string.channel_new_user_essential), "",
                        System.currentTimeMillis(), System.currentTimeMillis() + 2000L, 0, 0, 100, 100,
                        100, null, null, (byte) 0);
                Intent intent = new Intent(this, StartPopWindowActivity.class);
                intent.putExtra("extra_pop_info", popInfo);
                intent.putExtra("extra_show_app_list", appList);
                Activity activity = getLocalActivityManager().getActivity(getCurrentTabTag());
                if (activity != null && (activity instanceof BaseActivity)) {
                    // The current child's page id is passed as the previous page of the pop-up.
                    intent.putExtra("preActivityTagName", ((BaseActivity) activity).getPageId());
                }
                startActivity(intent);
                // Marked as shown only after the pop-up has been started.
                ChannelSettings.markEssentialAppsShown();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.essentialAppsModule != null) {
            EssentialAppsEngine.notifyUpdate().removeListener(this.essentialAppsModule);
            this.essentialAppsModule = null;
        }
    }

    private void continueFailedDownloads() {
        // The restore runs only on Wi-Fi, and then the 1040 listener is removed, so it runs once.
        // Off Wi-Fi the listener stays registered for a later 1040 event.
        if (NetworkUtils.isWifi()) {
            XLog.i("MainActivity", "UI_EVENT_DOWNLOADLIST_READY continueAllFailDownloadTask");
            DownloadProxy.getInstance().restoreAll(false);
            AstApp.getInstance().getConfig().removeUIEventListener(1040, this);
        }
    }
}
