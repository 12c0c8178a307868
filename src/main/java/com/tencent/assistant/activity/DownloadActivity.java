/*
 * Shows the list of download tasks. When the page is launched with a package name or a positive
 * version code, it also finds or creates that app's download task. onCreate reads the intent into
 * a SimpleAppModel, builds the expandable list and its adapter, then loads items if DownloadProxy
 * is initialized; otherwise the load waits for UI event 1040. A missing task is requested through
 * AppSimpleDetailEngine, and its callbacks match replies against creatingTaskId. A new task is
 * saved as paused and started according to the filter type. The error page replaces the list
 * whenever no task is visible and none is being created.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.DownloadInfoMultiAdapter;
import com.tencent.assistant.config.ConfigKeys;
import com.tencent.assistant.component.AppInfoPopupWindow;
import com.tencent.assistant.component.AppInfoPopupWindowBuilder;
import com.tencent.assistant.component.DownloadListFooterView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.manager.notification.NotificationBar;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.module.AppSimpleDetailEngine;
import com.tencent.assistant.module.listener.AppInfoListener;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.InstalledAppItem;
import com.tencent.assistant.stat.StatOtherCallManager;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.component.BottomPopupWindow;
import qd.tencent.assistant.component.BottomTipView;
import qd.tencent.assistant.component.TipViewFactory;
import qd.tencent.assistant.module.timer.job.AutoUpdateManager;

public class DownloadActivity extends BaseActivity implements UIEventListener, AppInfoListener {
    static int mode = 2;

    Context context;
    
    private SecondNavigationTitleView titleView;
    private RelativeLayout containerLayout;
    TXExpandableListView listView;
    DownloadInfoMultiAdapter adapter;
    AppInfoPopupWindow popupWindow;
    View popBar;
    /**
     * Vertical offset that getScrollTop probes with pointToPosition. It is also returned as-is
     * when no row lies there or the row there belongs to groupIndex.
     */
    int topPosition;
    /**
     * Built by parseIntent from the launch extras. It is set back to null once a matching task is
     * found or the creation reply arrives, so the task is not requested or created a second time.
     */
    private SimpleAppModel appModel;
    private String sourceId;
    private String refer;
    private String sourceTag;
    private String taskId;
    private String filterType;
    
    private NormalErrorPage errorPage;
    /**
     * Listener is added in onCreate and removed in onDestroy; replies arrive in
     * onGetAppInfoSuccess and onGetAppInfoFail.
     */
    private AppSimpleDetailEngine taskCreator = new AppSimpleDetailEngine();
    /**
     * Records whether the last ACTION_DOWN closed the popup; set in dispatchTouchEvent before the
     * touch reaches the list.
     */
    boolean popupTouched = false;
    /**
     * -1 differs from every real group index (0 and up), so until it is changed getScrollTop uses
     * the top of whatever row lies at topPosition.
     */
    int groupIndex = -1;
    private boolean autoUpdate = false;
    private boolean hasExtraTag = false;
    /**
     * Request id returned by requestAppSimpleDetail for the task being created. Both callbacks
     * compare against it to tell the creation reply from other replies. It stays 0 when no request
     * was made.
     */
    long creatingTaskId = 0;
    /**
     * Set once loadDownloadItems gets past the DownloadProxy check, so event 1040 triggers the
     * load at most once.
     */
    private boolean dataLoaded = false;
    /**
     * Makes applyDownloadState act only on the first task it gets, whether resolveTask found it or
     * a detail reply created it.
     */
    private boolean tipShown = false;
    
    /**
     * Always used as the adapter's invalidater, but attached as the list's scroll listener only
     * outside compact mode.
     */
    private ListViewScrollListener scrollListener = new DownloadScrollListener(this);

    @Override
    public int getPageId() {
        return 201002;
    }

    @Override
    public String getExtraData() {
        return taskId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.activity_download);
        this.context = this;       
        taskCreator.addListener(this);
        
        // parseIntent must come first: initListView reads autoUpdate and hasExtraTag to pick
        // compact mode, and it creates the adapter that loadDownloadItems and resolveTask use.
        parseIntent();
        initListView();
        // Paired with adapter.onPause in onDestroy, not with this activity's onResume/onPause.
        adapter.onResume();
        loadDownloadItems();
    }
    
    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The numeric extras arrive as strings and are parsed with TextUtil before use.
            long appid = TextUtil.parseLongValue(bundle.getString(ConfigKeys.APP_ID));
            String packageName = bundle.getString(ConfigKeys.PACKAGE_NAME);
            long versionCode = TextUtil.parseLongValue(bundle.getString(ConfigKeys.VERSION_CODE));
            filterType = bundle.getString(ConfigKeys.FILTER_TYPE);
            int apkTypeValue = TextUtil.parseIntValue(bundle.getString(ConfigKeys.APK_TYPE));
            String appName = bundle.getString(ConfigKeys.APP_NAME);

            String appChannel = bundle.getString(ConfigKeys.CHANNEL);

            autoUpdate = bundle.getBoolean(ConfigKeys.AUTO_UPDATE);
            // Only the presence of a non-empty TAG_FLAG is kept; combined with autoUpdate it
            // decides compact mode.
            hasExtraTag = !TextUtils.isEmpty(bundle.getString(ConfigKeys.TAG_FLAG));

            this.refer = bundle.getString(ConfigKeys.REFER);
            this.sourceTag = bundle.getString(ConfigKeys.SOURCE_TAG);
            this.extraTag = bundle.getString(ConfigKeys.EXTRA_TAG);
            
            // A target app is set up only when a package name is given or the version code is
            // positive. Otherwise appModel stays null and the page shows just the existing list.
            if (!TextUtils.isEmpty(packageName) || versionCode > 0) {
                appModel = new SimpleAppModel();
                appModel.appId = appid;
                appModel.packageName = packageName;
                appModel.appName = appName;
                appModel.versionCode = versionCode;
                appModel.channel = appChannel;
                appModel.apkType = apkTypeValue;            
                sourceId = bundle.getString(ConfigKeys.SOURCE_ID);
                
                if (autoUpdate) {
                    taskId = bundle.getString(ConfigKeys.TASK_ID);
                    // Joins package, apk type and channel with "|". For example,
                    // "com.example.app", 1 and "abc" give "com.example.app|1|abc"; a null channel
                    // becomes the text "null".
                    String pkginfo = packageName + "|" + String.valueOf(apkTypeValue) + "|" + appChannel;
                    StatOtherCallManager.getInstance().reportOtherCall(bundle.getString(ConfigKeys.REFER), bundle.getString(ConfigKeys.SOURCE_TAG), taskId, "3", pkginfo);
                    
                    if (!TextUtils.isEmpty(taskId)) {
                        // The task id is the id of the notification that opened the page, which is
                        // cleared now. A non-numeric id throws from Integer.valueOf. It is caught
                        // so the launch goes on and the notification stays.
                        try {
                            NotificationBar.getInstance().cancelById(Integer.valueOf(taskId));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            
        }
    }
            
    @Override
    protected void onResume() {
        super.onResume();
        // Registers the same seven event ids that onPause removes, so events are handled only
        // while the page is in the foreground. handleUIEvent acts on four of them and ignores the
        // rest.
        AstApp.getInstance().getConfig().addUIEventListener(1008, this);
        AstApp.getInstance().getConfig().addUIEventListener(1021, this);
        AstApp.getInstance().getConfig().addUIEventListener(1014, this);
        AstApp.getInstance().getConfig().addUIEventListener(1010, this);
        AstApp.getInstance().getConfig().addUIEventListener(1040, this);
        AstApp.getInstance().getConfig().addUIEventListener(1002, this);
        AstApp.getInstance().getConfig().addUIEventListener(1005, this);
        
        adapter.registerUiListener();
        // Redraws the rows after a pause so they show task changes made in the meantime.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AstApp.getInstance().getConfig().removeUIEventListener(1008, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1021, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1014, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1010, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1040, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1002, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1005, this);
        
        adapter.unregisterUiListener();
        
        // Closes the long-press popup so it is not left open when the page comes back.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.onPause();
        }
        if (taskCreator != null) {
            taskCreator.removeListener(this);
        }
        // Undoes the addNetworkListener call made in initListView.
        NetworkStateManager.getInstance().removeNetworkListener(errorPage);
    }
    
    private void loadDownloadItems() {
        // Without an initialized DownloadProxy nothing is loaded and dataLoaded stays false; the
        // later 1040 event calls this method again.
        if (DownloadProxy.getInstance().isInitialized()) {
            // resolveTask sets the adapter's creating status before refreshData builds the rows,
            // and updateEmptyView below reads that status.
            resolveTask();
            dataLoaded = true;

            this.adapter.refreshData();

            // The recommend request gets the target app, or null when no app was given or
            // resolveTask already found its task and cleared appModel.
            InstalledAppItem installedApp = null;
            if (appModel != null) {
                installedApp = new InstalledAppItem();
                installedApp.appId = appModel.appId;
                installedApp.packageName = appModel.packageName;
                installedApp.apkType = appModel.apkType;
            }
            this.adapter.requestRecommend(installedApp);

            // Every group starts expanded.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.expandGroup(i);
            }

            updateEmptyView();
        }
    }

    private void updateEmptyView() {
        // For example, with no visible task but a creation pending, the status is CREATING, so the
        // list stays visible instead of the error page.
        if (adapter.getVisibleTaskCount() == 0 && adapter.getCreatingTaskStatus() == DownloadInfoMultiAdapter.CreatingTaskStatusEnum.NONE) {
            containerLayout.setVisibility(View.GONE);
            errorPage.setVisibility(View.VISIBLE);
        }
        else {
            errorPage.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);
        }
    }

    final void resolveTask() {
        boolean shouldContinue = false;
        if (appModel != null) {
            DownloadInfo task = null;
            // The version code is tried as a task key first, and only when it is positive. If that
            // finds nothing, a search by package name, apk type and parsed source id follows.
            if (appModel.versionCode > 0) {
                task = DownloadProxy.getInstance().getTask(String.valueOf(appModel.versionCode));
            }
            
            if (task == null){
                task = DownloadProxy.getInstance().findTask(appModel.packageName, appModel.apkType, TextUtil.parseIntValue(sourceId));
            }

            // An existing task is reused: appModel is cleared so nothing is created, the launch
            // extras are copied onto the task, and the filter rules are applied once.
            if (task != null) {
                // do not create task
                appModel = null;
                shouldContinue = true;
                applyExtras(task);
                applyDownloadState(task);
            }

        }

        // appModel is still set here only when no task was found. Marking the adapter CREATING
        // keeps the list shown while the detail request runs.
        if (appModel != null && !shouldContinue) {
            // task should be create from appModel status:request and handle
            // response
            adapter.setCreatingTaskStatus(DownloadInfoMultiAdapter.CreatingTaskStatusEnum.CREATING);
            creatingTaskId = taskCreator.requestAppSimpleDetail(appModel);
        }
        else {
            adapter.setCreatingTaskStatus(DownloadInfoMultiAdapter.CreatingTaskStatusEnum.NONE);
        }
    }
    
    /**
     * Copies the launch intent's extras into the task through restoreFromBundle; does nothing when
     * there are no extras or no task.
     */
    private void applyExtras(DownloadInfo info) {
        Bundle extras = getIntent().getExtras();
        if (extras != null && info != null) {
            info.restoreFromBundle(extras);
        }
    }

    private void initTitleView() {
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        // Compact mode (autoUpdate without a tag flag) hides the title's right button;
        // initListView hides the pop bar for the same case.
        if (autoUpdate && !hasExtraTag) {
            titleView.hideRightButton();
        }
        titleView.setTitle(getString(R.string.down_page_title));
        titleView.bindActivity(this);
        titleView.release();
    }
    
    private void initListView() {
        initTitleView();
        containerLayout = (RelativeLayout) findViewById(R.id.container_layout);
        listView = (TXExpandableListView) findViewById(R.id.list_view);        
        popBar = findViewById(R.id.pop_bar);
        // The adapter receives the list and a refresh listener that wraps this activity, and is
        // handed the pop bar as its header below.
        adapter = new DownloadInfoMultiAdapter(context, listView, new DownloadRefreshClickListener(this));
        adapter.setHeaderView(popBar);
        adapter.setCompactMode(autoUpdate && !hasExtraTag);

        listView.setDivider((Drawable) null);
        DownloadListFooterView footer = new DownloadListFooterView(context, TXScrollViewBase.ScrollDirection.SCROLL_DIRECTION_VERTICAL, TXScrollViewBase.ScrollMode.NONE);
        footer.getRecommendView().setVisibility(View.GONE);
        listView.setFooterLayout(footer);
        adapter.setFooterView(footer);
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);

        // In compact mode the list gets no scroll listener and the pop bar is hidden; otherwise
        // scrollListener drives it.
        if (autoUpdate && !hasExtraTag) {
            listView.setOnScrollListener((AbsListView.OnScrollListener) null);
            popBar.setVisibility(View.GONE);
        }
        else {
            listView.setOnScrollListener(scrollListener);
            popBar.setVisibility(View.VISIBLE);
        }
        adapter.setInvalidater(scrollListener);
        listView.setSelectorRes(R.drawable.transparent_selector);
        listView.setOnGroupClickListener(new GroupClickListener(this));
        
        // Long-press popup with a single delete button, whose clicks go to AppStatClickListener.
        popupWindow = new AppInfoPopupWindowBuilder(this, 190, 60)
                .addButton(context.getResources().getString(R.string.down_popup_del),
                        new AppStatClickListener(this)).build();
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        listView.setOnChildClickListener(new ChildClickListener(this));
        errorPage = (NormalErrorPage) findViewById(R.id.error_page);
        errorPage.setErrorType(4);
        errorPage.setTitleAndTips(getString(R.string.down_page_empty_text), "");
        errorPage.setVisibility(View.GONE);
        // The error page listens for network changes until onDestroy removes it.
        NetworkStateManager.getInstance().addNetworkListener(errorPage);
    }

    //创建上报slotId
    static String buildSlotId(DownloadActivity activity, int groupPosition, int childPosition){
    	 // Group type 0 gives the prefix "03_" and any other type "04_", followed by the 1-based
    	 // child position formatted by TextUtil.parseSlotId; childPosition 2 gives parseSlotId(3).
    	 // Without an adapter the slot id is empty.
    	 if (activity.adapter != null) {
    		 return activity.adapter.getGroupType(groupPosition) == 0 ? 
    				 "03_"+TextUtil.parseSlotId(childPosition+1)
    				 : "04_"+TextUtil.parseSlotId(childPosition+1);
    	 }
        return "";
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN, a showing popup is dismissed and popupTouched records whether this
        // press was the one that closed it.
        if (popupWindow != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (popupWindow.isShowing()) {
                        popupTouched = true;
                        popupWindow.dismiss();
                    } else {
                        popupTouched = false;
                    }
                break;
            }
        }
        // The event is always passed on, so the press that closed the popup still reaches the
        // views below.
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public void onGetAppInfoSuccess(int requestId, int ret, AppSimpleDetail app) {
        // A null detail counts as a failure only for the creation request. Like all UI changes
        // from this callback, the failure status is posted to the main handler.
        if (app == null && requestId == creatingTaskId) {
            HandlerUtils.getMainHandler().post(new FailStatusRunnable(this));
        }
        else {
            SimpleAppModel model = AppDataProcessor.fromDetail(app);
            DownloadInfo info = DownloadProxy.getInstance().getTaskForModel(model);
            HandlerUtils.getMainHandler().post(new StatusRunnable(this, requestId));
           
            // With no task yet for this app, a new one is saved in the PAUSED state. Its stat info
            // carries the intent's refer and sourceTag, and the task is announced as message 1014
            // through the app handler.
            if (info == null) {
                StatInfo statInfo = new StatInfo(model.versionCode, 201002, 0, null, 0);
                if (refer != null) {
                    statInfo.refer = refer;
                }

                if (sourceTag != null) {
                    try {
                        // A sourceTag that is not a number is ignored, leaving the value the
                        // StatInfo constructor set.
                        statInfo.sourceTag = Long.parseLong(sourceTag);
                    } catch (Exception e) {
                    }
                }

                info = DownloadInfo.fromAppModel(model, statInfo);
                info.setSceneAndStat(201002, statInfo);
                info.downloadState = SimpleDownloadInfo.DownloadState.PAUSED;
                // autoInstall is off only when the filter type contains "2"; applyDownloadState
                // sets the same value again if it runs.
                info.autoInstall = !matchesFilter("2");
                applyExtras(info);
                DownloadProxy.getInstance().saveTask(info);
                
                AstApp.getInstance().getHandler().sendMessage(AstApp.getInstance().getHandler()
                        .obtainMessage(1014, info));
            }
            else {
                // An existing task only gets the launch extras copied on, and the list is notified
                // on the main thread.
                applyExtras(info);
                HandlerUtils.getMainHandler().post(new NotifyRunnable(this));
            }

            // Runs for both found and new tasks; after the first task it does nothing because
            // tipShown is already set.
            applyDownloadState(info);

            // Only the creation reply clears appModel; replies to other requests leave it.
            if (requestId == creatingTaskId) {
                appModel = null;
            }
        }
    }

    /**
     * For example, filterType "13" starts the download on any network because it contains "1", and
     * keeps autoInstall on. Filter "3" alone starts it only on Wi-Fi. Filter "2" turns autoInstall
     * off.
     */
    private void applyDownloadState(DownloadInfo info) {
        if (!tipShown) {
            tipShown = true;
            info.autoInstall = matchesFilter("2") ? false : true;            
            if ((matchesFilter("3") && NetworkUtils.isWifi()) || matchesFilter("1"))
                DownloadMiddleResolver.startDownload(info);            
        }
    }
    
    /**
     * A plain substring test on filterType, so "12" matches both "1" and "2". Target "0" also
     * matches an empty or absent filter type, which is normalized to "" on the first call.
     */
    private boolean matchesFilter(String target) {
        if (filterType == null) {
            filterType = "";
        }
        
        if ("0".equals(target)){
            return filterType.length() == 0 || filterType.contains("0");
        } else {
            return filterType.contains(target);
        }
    }

    @Override
    public void onGetAppInfoFail(int requestId, int ret) {
        // Failures of other requests are ignored; only the creation request posts the failure
        // status.
        if (requestId == creatingTaskId) {
            HandlerUtils.getMainHandler().post(new FailStatusUpdater(this));
        }
    }
    
    /**
     * Returns topPosition unless the row at y = topPosition is in a group other than groupIndex.
     * In that case it returns that row's top, or 100 when the row's view can't be fetched. No row
     * at that point also gives topPosition.
     */
    final int getScrollTop() {
        int top = topPosition;
        int position = listView.pointToPosition(0, topPosition);
        if (position != AdapterView.INVALID_POSITION){
            long expPos = listView.getExpandablePosition(position);
            if (ExpandableListView.getPackedPositionGroup(expPos) != groupIndex) {
                View view = listView.getChildViewAt(position - listView.getFirstVisiblePosition());
                if (view != null) {
                    top = view.getTop();
                } else {
                    top = 100;
                }
            }
        }
        
        return top;
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1002:
                updateEmptyView();
            break;
            case 1005:
                if (adapter != null) {
                    adapter.refreshData();
                }
            break;
            case 1008:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                updateEmptyView();
            break;
            case 1040:
                // Loads only if onCreate found DownloadProxy uninitialized and no load has
                // succeeded since.
                if (!dataLoaded) {
                    loadDownloadItems();
                }
            break;
            default:
            break;
        }
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XLog.i("DownloadActivity", "onWindowFocusChanged");
        // Checked on every focus gain, so the tip can appear each time the page regains focus
        // while its conditions hold.
        if (hasFocus) { 
            showAutoUpdateTip();
        }
    }

    private void showAutoUpdateTip(){
        XLog.i("DownloadActivity", "showAutoUpdatingTip");
        XLog.i("DownloadActivity", "isAutoUpdateTipCloseOnce : " + AutoUpdateManager.getInstance().isWaiting());
        // The tip shows only when AutoUpdateManager.isWaiting() is false and
        // DownloadProxy.hasActiveWithRetry() is true.
        if(!AutoUpdateManager.getInstance().isWaiting() && DownloadProxy.getInstance().hasActiveWithRetry()) {
            BottomPopupWindow bottomPopupWindow = new DownloadJobTask(this, this);
            BottomTipView contentView = TipViewFactory.createSettingTip(this);
            // The tip view's callback is the popup that hosts it; the popup is placed at the
            // bottom and then shown with a delay.
            contentView.setCallback(bottomPopupWindow);
            bottomPopupWindow.setContentView(contentView);
            bottomPopupWindow.showAtBottom();
            bottomPopupWindow.showDelayed();
            XLog.i("DownloadActivity", "show!!!!");
        }
    }
}
