/*
 * Shows an app's detail page: it builds an app model from the launching intent, requests the
 * detail data through an engine, and switches among loading, content and error views. onCreate
 * calls initData, which parses the intent, registers listeners and starts the load; it then calls
 * initViews, queries the installed state and reports the page view. Results arrive in
 * onDetailResult, which accepts only the response matching requestId, fills the model, then
 * refreshes the header, title, tabs and download bar; failed requests are retried up to three
 * times. Listener and handler classes in the same package call back through static bridges and
 * package-private fields. A two-tab pager for details and comments shares currentTab, which picks
 * the page id and the download bar state.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.BannerPagerAdapter;
import com.tencent.assistant.collection.CollectionRequest;
import com.tencent.assistant.component.CommentDetailView.CommentSucceedListener;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.PopViewDialog;
import com.tencent.assistant.component.PopViewDialog.IPopViewSaveParams;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.TotalTabLayout;
import com.tencent.assistant.component.appdetail.AppDetailHeaderView;
import com.tencent.assistant.component.appdetail.AppDetailLinearLayout;
import com.tencent.assistant.component.appdetail.AppDetailLinearLayout.IAppdetailPagerHeightListener;
import com.tencent.assistant.component.appdetail.AppdetailDownloadBar;
import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog.IOnFloatViewListener;
import com.tencent.assistant.component.appdetail.AppdetailRelatedView;
import com.tencent.assistant.component.appdetail.AppdetailScrollView;
import com.tencent.assistant.component.appdetail.AppdetailTabView;
import com.tencent.assistant.component.appdetail.AppdetailViewPager;
import com.tencent.assistant.component.appdetail.CommentDetailTabView;
import com.tencent.assistant.component.appdetail.CustomLinearLayout;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer.IShowPictureListener;
import com.tencent.assistant.component.appdetail.button.AppDetailController;
import com.tencent.assistant.component.appdetail.button.AppdetailStateListener;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.config.ConfigKeys;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.SdkChannelManager;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModelBuilder;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.module.AppDetailEngine;
import com.tencent.assistant.module.AppDetailRequestResult;
import com.tencent.assistant.module.AuthorAppsEngine;
import com.tencent.assistant.module.RecommendAppListEngine;
import com.tencent.assistant.protocol.jce.ApkInfo;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.assistant.protocol.jce.InstalledAppItem;
import com.tencent.assistant.share.ShareEngine;
import com.tencent.assistant.stat.StatOtherCallManager;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qd.tencent.market.manager.ChannelInfoProxy;

/**
 * 应用详情页
 */
public class AppDetailActivity extends BaseActivity implements UIEventListener, IPopViewSaveParams {

    /**
     * Intent extras whose keys are in this list are copied into the share bundle by
     * getShareExtras; the static initializer fills it once with four share keys.
     */
    public static ArrayList<String> passThroughKeys = new ArrayList<String>();
    Context activityContext;
    private Bundle intentExtras;
    SimpleAppModel appModel;// 应用模型
    private ShareAppModel shareModel;

    private String packageName;// Intent传入的包名
    byte appType; // real type
    LocalApkInfo localApkInfo;// 从外部跳转而来
    /**
     * Id returned by the recommend engine in queryInstalledState; stays -1 until that request is
     * made.
     */
    int installTaskId = -1;
    /**
     * Read from the intent, then overwritten with the model's permission value when a full model
     * is passed in; getExtraData appends it as the third field.
     */
    private String appIdText;
    private final int maxRetries = 3;
    private final int stateLoading = 0;
    private final int stateError = 1;
    /**
     * Decremented on each automatic retry in onDetailResult and reset to maxRetries after any
     * response with error code 0, so consecutive failures get at most three retries.
     */
    int retryCount = maxRetries;
    private final String keyAuthorModel = "authorModel";
    private final String keyHasNext = "hasNext";
    private final String keyPageContext = "pageContext";
    AppdetailScrollView scrollView;
    private AppDetailLinearLayout containerLayout;
    AppDetailHeaderView headerView;// 顶部View
    private SecondNavigationTitleView titleView;
    AppdetailViewPager viewPager;
    private BannerPagerAdapter pagerAdapter;// 详情、评论Tab的适配器
    private CustomLinearLayout tabContainer;
    TotalTabLayout totalTabLayout;
    AppdetailTabView tabView;
    private AppdetailRelatedView relatedView;
    CommentDetailTabView commentTabView;
    /**
     * Order matches tabTitles: index 0 is the detail tab and index 1 the comment tab; currentTab
     * indexes both.
     */
    private List<View> tabViews = new ArrayList<View>();
    /**
     * Replaced by onRelatedData only on a successful, non-empty result; refreshRelatedList hands
     * the view a new list copied from it.
     */
    private List relatedList = new ArrayList();
    private AuthorAppsEngine packageModel = new AuthorAppsEngine();
    private RelativeLayout contentView;
    private ProgressBar loadingView;
    private NormalErrorPage errorPage;
    TextView bubbleView;
    AppdetailDownloadBar downloadBar;

    /**
     * Detail result from the engine; refreshes first check it with isDetailValid and only then
     * read its nested fields.
     */
    SimpleAppModelBuilder commentData; // 评论、评分、作者其它游戏等信息
    /**
     * Replaced in parseIntent by the intent's "statInfo" extra, or by a new instance when that
     * extra is absent.
     */
    StatInfo statInfo = new StatInfo();
    AppDetailController downloadInfoHelper;
    private PopViewDialog popViewDialog;

    /*********************** 统计相关Start **************************/
    private final int stateA = 1;
    private final int stateB = 2;
    private final int stateC = 3;
    /**
     * Last key and value handed over through savePopParams.
     */
    String savedPopKey;
    int savedPopValue;
    /**
     * When true, onResume relays out the detail tab once while it is the current tab, then clears
     * the flag.
     */
    boolean needRelayout = false;
    /**
     * While false, onPause posts HANDLER_ID_ON_PAUSE to uiHandler; onResume sets it back to false.
     */
    boolean resumeFlag = false;

    // 供本包内的监听类调用私有方法
    static void dispatchRelatedData(AppDetailActivity activity, int errorCode, ArrayList dataList) {
        activity.onRelatedData(errorCode, dataList);
    }

    static ShareAppModel createShareModel(AppDetailActivity activity, SimpleAppModelBuilder detail) {
        return activity.buildShareModel(detail);
    }

    static void applyLoadingState(AppDetailActivity activity, boolean loaded) {
        activity.setLoadingState(loaded);
    }

    static void applyDownloadBarState(AppDetailActivity activity, int newState) {
        activity.updateDownloadBarState(newState);
    }

    @Override
    public int getPageId() {
        // Tab 1 (comments) reports 200802; tab 0 and any other value report 2008.
        return currentTab == 0 ? 2008 : (currentTab == 1 ? 200802 : 2008);
    }

    @Override
    public String getExtraData() {
        // Joins the app id, source scene and appIdText with "|". For example, app id 123, scene
        // 2008 and text "5" give "123|2008|5"; the result is empty when the model or the stat info
        // is null.
        return (appModel != null && statInfo != null)
                ? (appModel.appId + "|" + statInfo.sourceScene + "|" + appIdText) : "";
    }

    @Override
    public String getStatSource() {
        return statInfo.callFrom;
    }

    @Override
    public boolean shouldSkipRecord() {
        return false;
    }

    /**
     * Each map key is added only when its value is non-empty. Without extra data the report is
     * sent as type 1; otherwise it is sent as type 2 with the bytes attached.
     */
    public void reportPageStat(byte[] extraData, String appId) {
        Map<String, String> statMap = new HashMap<String, String>();

        if (!TextUtils.isEmpty(getExtraData())) {
            statMap.put("tma_st_extradata", getExtraData());
        }

        if (!TextUtils.isEmpty(appId)) {
            statMap.put("tma_st_appid", appId);
        }

        if (!TextUtils.isEmpty(getStatSource())) {
            statMap.put("tma_st_cfr", getStatSource());
        }

        if (extraData == null) {
            StatReporter.getInstance().reportDelayed(getPageId(), getPrePageId(), "-1", 100,
                    (byte) 1, statMap);
        } else {
            StatReporter.getInstance().reportDelayedWithBytes(getPageId(), getPrePageId(), "-1", 100,
                    (byte) 2, statMap, extraData);
        }
    }

    /*********************** 统计相关End **************************/

    /**************************************************
     **********************从外部跳转用的变量***************** 
     *************************************************/
    private boolean fromExternal = false;

    /**************************************************
     **********************标签栏相关变量***************** 
     *************************************************/
    private int[] tabTitles = new int[] { R.string.title_app_detail, R.string.title_user_comment };
    int currentTab = 0;

    /**************************************************
     **********************生命周期***************** 
     *************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appdetail_layout2);
        activityContext = this;
        // Order matters: initViews reads appModel and commentData, which initData sets. When
        // initData finds no model it finishes the activity, and initViews then skips all view
        // setup.
        initData();
        initViews();
        queryInstalledState();

        String appId = null;
        byte[] extraData = null;
        if (appModel != null) {
            appId = String.valueOf(appModel.appId);
            // The intent's stat extra data takes priority; the model's extra data is used only
            // when that is null or empty.
            if (statInfo.extraData == null || statInfo.extraData.length <= 0) {
                statInfo.extraData = appModel.extraData;
            }
            extraData = statInfo.extraData;
        }

        reportPageStat(extraData, appId);
    }

    /**
     * The shared detailListener is registered with all three engines before loadDetail starts, so
     * the first callbacks reach it.
     */
    private void initData() {
        parseIntent();
        if (appModel == null) {// 取不到应用模型，直接返回
            finish();
        } else {// 成功取到，注册监听回调，加载详情页
            detailLoader.addListener(detailListener);
            installManager.addListener(detailListener);
            packageModel.addListener(detailListener);
            loadDetail();
        }
    }

    /**
     * Reads stat info, source identifiers and the app model from the intent extras. With no extras
     * it returns and leaves appModel null, which makes initData finish the activity.
     */
    private void parseIntent() {
        Bundle extras = this.getIntent().getExtras();

        if (extras == null) {
            return;
        }

        // PageInfo也会通过Intent传入
        this.intentExtras = extras;
        statInfo = (StatInfo) extras.get("statInfo");
        if (statInfo == null) {
            statInfo = new StatInfo();
        }
        // A non-zero source scene becomes the previous page id used in stat reports.
        if (null != statInfo && statInfo.sourceScene != 0) {
            setPrePageId(statInfo.sourceScene);
        }

        packageName = extras.getString(ConfigKeys.KEY_HOST_PACKAGE_NAME);
        appIdText = extras.getString(ConfigKeys.KEY_APP_ID_TEXT);
        fromExternal = extras.getBoolean(ConfigKeys.KEY_FROM_EXTERNAL);
        pageSource = extras.getString(ConfigKeys.KEY_PAGE_SOURCE);
        // External launches register the host package as pending with the SDK channel manager and
        // report the outside call. A numeric source scene also replaces the previous page id; a
        // non-numeric one only prints a stack trace.
        if (this.fromExternal) {
            SdkChannelManager.getInstance().addPending(packageName);
            String sourceScene = extras.getString(ConfigKeys.KEY_SOURCE_SCENE);
            String sourceSceneSlot = extras.getString(ConfigKeys.KEY_APP_TYPE);
            // Joins three parts with "|": the package name extra, the link code parsed from the
            // host package name, and the channel id extra.
            String callerPackageName = extras.getString("com.tencent.assistant.PACKAGE_NAME")
                    + "|" + LinkDispatcher.parseCode(packageName)
                    + "|" + extras.getString(ConfigKeys.KEY_CHANNEL_ID);
            XLog.v("AppDetailActivity", "via:" + extras.getString(ConfigKeys.KEY_VIA));

            StatOtherCallManager.getInstance().reportOtherCall(extras.getString(ConfigKeys.KEY_VIA),
                    extras.getString(ConfigKeys.KEY_OTHER_CALL_PARAM), sourceScene, sourceSceneSlot,
                    callerPackageName);
            if (!TextUtils.isEmpty(sourceScene)) {
                try {
                    setPrePageId(Integer.valueOf(sourceScene).intValue());
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            // For external launches without a source scene this stays null, and getStatSource
            // returns null.
            statInfo.callFrom = sourceScene;
        }

        /********************* 获取模型 Start **************************/
        if (extras != null) {
            appModel = (SimpleAppModel) extras.get("simpleModeInfo");
        }
        // appType priority: a gift gives 1, else a coupon gives 2, else the model's rank. A model
        // with both a gift and a coupon yields 1.
        if (appModel != null) {
            // 获取appModel中包含的类型
            if (appModel.isGiftAvailable()) {
                appType = 1;
            } else if (appModel.isCouponAvailable()) {
                appType = 2;
            } else {
                appType = appModel.rank;
            }
            appIdText = "" + (int) appModel.permission;
        } else {// IntentModel，传进来的信息不完整，需要向服务器请求
            // 渠道号
            String channelId = extras.getString(ConfigKeys.KEY_CHANNEL_ID);
            String type = extras.getString(ConfigKeys.KEY_APP_TYPE);
            if (!TextUtils.isEmpty(type)) {
                try {
                    // Byte.valueOf throws on non-numeric text or values outside -128..127; the
                    // exception is swallowed and appType keeps its default of 0.
                    appType = Byte.valueOf(type);
                } catch (Exception e) {
                }
            }
            String apkStype = extras.getString(ConfigKeys.KEY_APK_TYPE);
            String pkgName = extras.getString("com.tencent.assistant.PACKAGE_NAME");
            if (!TextUtils.isEmpty(pkgName)) {
                if (appModel == null) {
                    appModel = new SimpleAppModel();
                    appModel.packageName = pkgName;
                }
                // The -1 default together with the > 0 check leaves appId unset when the extra is
                // missing or not positive.
                long appId = extras.getLong("com.tencent.assistant.APP_ID", -1L);
                if (appId > 0)
                    appModel.appId = appId;
                if (!TextUtils.isEmpty(apkStype)) {
                    try {
                        appModel.apkType = Integer.valueOf(apkStype);
                    } catch (Exception e) {
                    }
                }
                String apkId = extras.getString("com.tencent.assistant.APK_ID");
                if (!TextUtils.isEmpty(apkId)) {
                    try {
                        // The APK_ID extra is parsed into versionCode; text that does not parse
                        // leaves the old value in place.
                        appModel.versionCode = Long.valueOf(apkId);
                    } catch (Exception e) {
                    }
                }
                appModel.channel = channelId;
            } else {
                long appId = extras.getLong("com.tencent.assistant.APP_ID", -1L);
                if (appId > 0) {
                    if (appModel == null) {
                        appModel = new SimpleAppModel();
                        appModel.appId = appId;
                    }
                    if (!TextUtils.isEmpty(apkStype)) {
                        try {
                            appModel.apkType = Integer.valueOf(apkStype);
                        } catch (Exception e) {
                        }
                    }
                    String apkId = extras.getString("com.tencent.assistant.APK_ID");
                    if (!TextUtils.isEmpty(apkId)) {
                        try {
                            appModel.versionCode = Long.valueOf(apkId);
                        } catch (Exception e) {
                        }
                    }
                    appModel.channel = channelId;
                }
            }
        }

        /********************* 获取模型End **************************/

    }

    /**
     * External launches load on a worker thread through AppDetailDataLoader. Otherwise the engine
     * returns a result at once: any detail it carries is applied now, and its request id is kept
     * so onDetailResult accepts only the matching callback.
     */
    private void loadDetail() {
        // 从外部跳入的应用详情页，首先请求最新版本，否则按给定版本加载
        if (isFromExternal()) {
            TemporaryThreadManager.get().start(new AppDetailDataLoader(this));
        } else {
            AppDetailRequestResult ret = detailLoader.getAppDetail(appModel, appType);
            if (ret != null) {
                commentData = ret.detail;
                requestId = ret.requestId;
            }
            if (isDetailValid(commentData)) {
                // The model is filled from local apk info, then from the detail, then with update
                // info; the average rating then overwrites score.
                appModel.fillFromLocal(commentData.localApkInfo);
                appModel.fillFromComment(commentData.detail);
                AppDataProcessor.fillUpdateInfo(appModel);
                // 显示平均得分，而不是个人对此应用的得分
                appModel.score = commentData.detail.appDetail.baseInfo.ratingInfo.averageRating;
            }
        }
    }

    /**
     * Builds every view only when a model exists. The content shows right away if loadDetail
     * already produced a valid detail; otherwise the spinner shows.
     */
    private void initViews() {
        if (appModel != null) {
            containerLayout = (AppDetailLinearLayout) findViewById(R.id.appdetail_container);
            containerLayout.setPagerHeightListener(pagerHeightListener);
            contentView = (RelativeLayout) findViewById(R.id.content_view);
            loadingView = (ProgressBar) findViewById(R.id.loading_view);
            errorPage = (NormalErrorPage) findViewById(R.id.error_page);
            errorPage.setRetryListener(retryListener);

            // 初始化标题部分
            initTitleView();

            // 初始化应用的信息部分(View)
            initHeaderView();

            scrollView = (AppdetailScrollView) findViewById(R.id.parent_scrollview);

            // 新增Tab Layout(Tool Bar)
            initTabLayout();
            // 初始化View Pager(Pager View)
            initViewPager();

            // Cross-wires the views: the scroll view gets the pager's touch handler, the tab view
            // gets the pager's size handler, and the pager gets the tab view's content handler.
            scrollView.setViewPagerTouchHandler(viewPager.getTouchHandler());

            tabView.setViewPagerSizeHandler(viewPager.getSizeHandler());
            tabView.setPagerHeightListener(pagerHeightListener);
            tabView.setShowPictureListener(picViewerListener);
            viewPager.setTabContentHandler(tabView.getContentHandler());

            // 加载完DetailModel，设置状态
            if (isDetailValid(commentData)) {
                setLoadingState(true);
            } else {
                setLoadingState(false);
            }
            downloadInfoHelper = new AppDetailController();
            downloadInfoHelper.setListener(floatingListener);
            bubbleView = (TextView) findViewById(R.id.bubble);
            bubbleView.setVisibility(View.GONE);
            // Touch events on the container are intercepted through a listener that holds this
            // activity.
            containerLayout.setInterceptTouchListener(new AppDetailTouchListener(this));
            // 初始化悬浮窗(View)
            initDownloadBar();
        }
    }

    private void initTitleView() {
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        String articleId = intentExtras.getString(ConfigKeys.KEY_ARTICLE_ID);
        // The home button is hidden for external launches unless an article id extra is present.
        if (this.fromExternal && TextUtils.isEmpty(articleId)) {
            titleView.hideHomeButton();
        }
        titleView.setFloatViewListener(floatViewListener);
        if (isDetailValid(commentData)) {
            // A fresh StatInfo copy carrying the current page id; the same pattern is repeated in
            // initHeaderView, refreshDetail and handleUIEvent.
            StatInfo info = new StatInfo(statInfo.versionCode, getPageId(), statInfo.sourceVersion, statInfo.extraInfo,
                    statInfo.searchId);
            titleView.setData(appModel, info, commentData);
        }
        titleView.bindActivity(this);
        titleView.showMoreButton();
        titleView.showDownloadButton();
        titleView.setTitle(this.getResources().getString(R.string.detail_title));
    }

    private void initHeaderView() {
        headerView = (AppDetailHeaderView) findViewById(R.id.simple_msg_view);
        if (isDetailValid(commentData)) {
            StatInfo info = new StatInfo(statInfo.versionCode, getPageId(), statInfo.sourceVersion, statInfo.extraInfo,
                    statInfo.searchId);
            headerView.setData(appModel, info);
        }
    }

    private void initTabs() {
        tabView = new AppdetailTabView(this);
        // The tab view receives data here only if commentData already exists; refreshDetail sets
        // it again once the detail arrives.
        if (commentData != null) {
            tabView.setData(commentData, appModel);
        }
        relatedView = tabView.getRelatedView();
        commentTabView = new CommentDetailTabView(this, commentSucceedListener);

        tabViews.add(tabView);
        tabViews.add(commentTabView);

        // The support label is shown only for the channel reported by ChannelInfoProxy.
        if (ChannelInfoProxy.getInstance().isZte()) {
            View supportTV = tabView.findViewById(R.id.support_by_tencent);
            supportTV.setVisibility(View.VISIBLE);
        }
    }

    private void initTabLayout() {
        tabContainer = (CustomLinearLayout) findViewById(R.id.tab_view);
        totalTabLayout = new TotalTabLayout(this, tabTitles);

        // -1 is MATCH_PARENT for the width; the height of 45 is converted through
        // ViewUtils.getSpValueInt.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, ViewUtils.getSpValueInt(45.0F));
        totalTabLayout.getRootView().setLayoutParams(params);

        totalTabLayout.setTabTextSize(17.0F);
        tabContainer.addView(totalTabLayout.getRootView());
        totalTabLayout.setTabIndex(currentTab);
        totalTabLayout.setOnTabClickListener(tabClickListener);
    }

    private void initViewPager() {
        // Must run first so tabViews holds both pages before the adapter is created.
        initTabs();

        pagerAdapter = new BannerPagerAdapter(tabViews);
        viewPager = (AppdetailViewPager) findViewById(R.id.appdetail_viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentTab);
        viewPager.setOnPageChangeListener(pageScrollListener);

        // The pager and the comment tab report to the same pageScrollListener, which also receives
        // the invalidate messages from onRelatedData and onCommentPage.
        commentTabView.setPageScrollListener(pageScrollListener);
    }

    private void initDownloadBar() {
        downloadBar = (AppdetailDownloadBar) this.findViewById(R.id.floating_layout);
        // The dialog must exist before refreshDownloadInfo, which passes it to downloadInfoHelper.
        popViewDialog = new PopViewDialog(activityContext, R.style.dialog, commentTabView.getPopViewCallback());
        refreshDownloadInfo();
        updateDownloadBarState(stateA);
        floatViewHelper = downloadBar.getStateListener();
    }

    /**
     * Values other than stateA, stateB and stateC are ignored. stateC uses INVISIBLE, so the bar
     * keeps its layout space.
     */
    private void updateDownloadBarState(int newState) {
        switch (newState) {
            case stateA:
                downloadBar.setVisibility(View.VISIBLE);
                downloadBar.notifyAction(stateA);
                break;
            case stateB:
                downloadBar.setVisibility(View.VISIBLE);
                downloadBar.notifyAction(stateB);
                break;
            case stateC:// 下载条隐藏
                downloadBar.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * True means loaded: the content is shown and the spinner hidden. False shows the spinner
     * instead. The error page is hidden either way.
     */
    private void setLoadingState(boolean isLoading) {
        if (isLoading) {
            contentView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
            errorPage.setVisibility(View.INVISIBLE);
        } else {
            contentView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            errorPage.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Called with stateError (1) for a missing or invalid detail, 2 when retries are exhausted,
     * and 3 for error code -800.
     */
    private void showError(int errorType) {
        contentView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        errorPage.setVisibility(View.VISIBLE);
        errorPage.setErrorType(errorType);
    }

    /**
     * Does nothing unless commentData is valid. It then refreshes the model, stat info, header,
     * title, tabs and download info from that detail.
     */
    final void refreshDetail() {
        if (isDetailValid(commentData)) {
            setLoadingState(true);
            appModel.fillFromLocal(commentData.localApkInfo);
            appModel.fillFromComment(commentData.detail);
            // from external link and version codes match or not set, then
            // copy the update info from the detail.
            if (isFromExternal()) {
                // For an external launch, the detail's own update info is copied only if it is
                // valid and the model's version is -99 or equal to it. Example: version -99 with
                // valid update version 50 copies it; version 40 against 50 falls back to
                // fillUpdateInfo.
                if (AppDataProcessor.isValidUpdate(commentData.detail.appUpdateInfo)
                        && (appModel.versionCode == -99L
                                || appModel.versionCode == commentData.detail.appUpdateInfo.versionCode)) {
                    AppDataProcessor.copyUpdateInfo(commentData.detail.appUpdateInfo, appModel);
                } else {
                    AppDataProcessor.fillUpdateInfo(appModel);
                }
            } else {
                AppDataProcessor.fillUpdateInfo(appModel);
            }

            // Synced before the StatInfo copies below are built, so the header and title get the
            // new version.
            statInfo.versionCode = appModel.versionCode;// 更新相应的statInfo
            // 显示平均得分，而不是个人对此应用的得分
            appModel.score = commentData.detail.appDetail.baseInfo.ratingInfo.averageRating;
            headerView.setData(appModel, new StatInfo(statInfo.versionCode, getPageId(), statInfo.sourceVersion,
                    statInfo.extraInfo, statInfo.searchId));
            titleView.setData(appModel, new StatInfo(statInfo.versionCode, getPageId(), statInfo.sourceVersion,
                    statInfo.extraInfo, statInfo.searchId), commentData);
            tabView.setData(commentData, appModel);
            refreshDownloadInfo();
            titleView.setUserCare(appModel.isNeverShown());
        }
    }

    /**
     * Uses the first entry of the apk list as the apk id and passes the dialog, stat info and
     * intent extras to the controller, which then becomes the bar's download listener.
     */
    private void refreshDownloadInfo() {
        if (commentData != null) {
            long apkId = ((ApkInfo) commentData.detail.appDetail.apkList.get(0)).apkId;
            boolean commentSuccess = commentData.detail.hasComment;
            popViewDialog.setSource(appModel.apkType, appModel.versionName);
            byte fileType = commentData.detail.whitelist;
            downloadInfoHelper.init(appModel, apkId, commentSuccess, popViewDialog, statInfo, intentExtras,
                    fromExternal, fileType, activityContext, commentData.detail.hasCollected);
            downloadInfoHelper.setShareModel(buildShareModel(commentData));
            downloadBar.setDownloadListener(downloadInfoHelper);
        }
    }

    /**
     * Reuses one ShareAppModel, overwriting its title, extras and type on each call; returns null
     * when there is no detail. Its extras are null when getShareExtras finds the detail invalid.
     */
    private ShareAppModel buildShareModel(SimpleAppModelBuilder commentData) {
        if (commentData != null) {
            if (shareModel == null) {
                shareModel = new ShareAppModel();
            }
            shareModel.title = commentData.detail.appDetail.baseInfo.appName;
            shareModel.extras = getShareExtras();
            // real app type
            shareModel.shareType = (byte) appType;
            return shareModel;
        }
        return null;
    }

    private void refreshRelatedList() {
        // A new ArrayList copy is passed, so a later replacement of relatedList does not change
        // the list held by the view.
        relatedView.setRelatedApps(new ArrayList(relatedList));
    }

    @Override
    protected void onPause() {
        headerView.reset();
        commentTabView.onPause();
        downloadBar.onPauseClick();
        // The pause message is sent with zero delay only while resumeFlag is false.
        if (!resumeFlag)
            uiHandler.sendEmptyMessageDelayed(HANDLER_ID_ON_PAUSE, 0);
        super.onPause();
        titleView.initialize();
        if (shareEngine != null) {
            shareEngine.idle();
        }
    }

    @Override
    protected void onResume() {
        headerView.refresh();
        // A pending relayout runs only when the detail tab is showing; otherwise the flag is kept
        // for a later resume.
        if (currentTab == 0 && tabView != null && needRelayout) {
            tabView.relayout();
            tabView.requestLayout();
            needRelayout = false;
        }

        resumeFlag = false;
        commentTabView.onResume();
        downloadBar.onDownloadClick();

        // The share engine is created lazily on the first resume, idled in onPause and destroyed
        // in onDestroy.
        if (shareEngine == null) {
            shareEngine = new ShareEngine();
        }
        shareEngine.resume();
        super.onResume();
        titleView.resetTitle();
        // 注册handleUIEvent方法
        AstApp.getInstance().getConfig().addUIEventListener(1091, this);
        AstApp.getInstance().getConfig().addUIEventListener(1087, this);
        AstApp.getInstance().getConfig().addUIEventListener(1096, this);
        AstApp.getInstance().getConfig().addUIEventListener(1092, this);
    }

    @Override
    protected void onDestroy() {
        if (shareEngine != null) {
            shareEngine.destroy();
        }
        if (downloadBar != null) {
            downloadBar.onCancelClick();
        }

        super.onDestroy();
        // 反注册handleUIEvent方法
        AstApp.getInstance().getConfig().removeUIEventListener(1091, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1092, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1096, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1087, this);
    }

    /**
     * Hands the comment tab its parameters at most once, guarded by commentLoaded. The apk id and
     * version code come from the first apk entry.
     */
    final void feedCommentTab() {
        if (isDetailValid(commentData)) {
            if (!commentLoaded) {
                Map<String, Object> bundle = new HashMap<String, Object>();
                bundle.put("simpleModeInfo", appModel);
                bundle.put("ratingInfo", commentData.detail.appDetail.baseInfo.ratingInfo);
                bundle.put("apkId", ((ApkInfo) commentData.detail.appDetail.apkList.get(0)).apkId);
                bundle.put("count", commentData.detail.count);
                bundle.put("commentScore", commentData.detail.commentScore);
                bundle.put("versionCode", ((ApkInfo) commentData.detail.appDetail.apkList.get(0)).versionCode);
                bundle.put("statInfo", statInfo);
                commentTabView.setCommentParams(bundle);
                commentLoaded = true;
            }
        }
    }

    /**
     * Issues two requests whose results return through detailListener: an installed-state request
     * to the recommend engine, whose id is kept in installTaskId, and an author-apps request for
     * the package.
     */
    private void queryInstalledState() {
        if (appModel != null) {
            InstalledAppItem item = new InstalledAppItem();
            item.appId = appModel.appId;
            item.packageName = appModel.packageName;
            installTaskId = installManager.requestRecommendAppList(1, item, null, null, (byte) 0);
            packageModel.requestAuthorApps(appModel.packageName);
        }
    }

    @Override
    public void savePopParams(String key, int value) {
        savedPopKey = key;
        savedPopValue = value;
    }

    /**
     * Set by feedCommentTab after it first passes parameters to the comment tab.
     */
    boolean commentLoaded = false;

    // 当前详情请求的id
    int requestId = -1;

    // 可以依次来处理VIEW invalidate的问题
    ViewPageScrollListener pageScrollListener = new AppDetailPageScrollListener(this);

    // 标签点击事件
    private View.OnClickListener tabClickListener = new AppDetailTabClickListener(this);

    AppdetailStateListener floatViewHelper;
    private RecommendAppListEngine installManager = RecommendAppListEngine.getInstance();
    // 应用详情数据请求回调
    private AppDetailDataListener detailListener = new AppDetailDataListener(this);

    AppDetailEngine detailLoader = new AppDetailEngine();

    final boolean isFromExternal() {
        return fromExternal;
    }

    private View.OnClickListener retryListener = new AppDetailActionClickListener(this);

    /**
     * Collection events change the title only when the detail is valid; the title is then rebuilt
     * from the updated commentData.
     */
    @Override
    public void handleUIEvent(Message msg) {
        CollectionRequest collectionRequest = null;
        switch (msg.what) {
            case 1087:
            case 1096:
                XLog.v("AppDetailActivity", "msg type:" + msg.what);
                loadDetail();// 获取Appdetail，画面刷新
                break;
            case 1091: {
                collectionRequest = (CollectionRequest) msg.obj;
                if (isDetailValid(commentData)) {
                    XLog.d("AppDetailActivity", "titleView.setData -- collection = " + !collectionRequest.cancel);

                    // A request with cancel false marks the app as collected; cancel true clears
                    // the mark.
                    commentData.detail.hasCollected = !collectionRequest.cancel;
                    titleView.setData(appModel, new StatInfo(statInfo.versionCode, getPageId(),
                            statInfo.sourceVersion, statInfo.extraInfo, statInfo.searchId), commentData);
                }
            }
                break;
            case 1092: {
                collectionRequest = (CollectionRequest) msg.obj;
                if (isDetailValid(commentData)) {
                    // For this event the flag takes the request's cancel value directly.
                    commentData.detail.hasCollected = collectionRequest.cancel;
                    titleView.setData(appModel, new StatInfo(statInfo.versionCode, getPageId(),
                            statInfo.sourceVersion, statInfo.extraInfo, statInfo.searchId), commentData);
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * Posts an invalidate message of type 1 whose arg1 is the error code. A successful but empty
     * list is reported as -1 and keeps the old relatedList. Example: code 0 with three items gives
     * arg1 0 and stores the list.
     */
    private void onRelatedData(int errorCode, ArrayList dataList) {
        ViewInvalidateMessage relatedMsg = new ViewInvalidateMessage(1);
        relatedMsg.arg1 = errorCode;
        if (errorCode == 0) {
            if (dataList == null || dataList.size() == 0) {
                relatedMsg.arg1 = -1;
            } else {
                relatedList = dataList;
            }
        }
        pageScrollListener.sendMessage(relatedMsg);
    }

    final void onRelatedRefresh(int viewType) {
        refreshRelatedList();
    }

    final void onCommentPage(int viewType, int errorCode, boolean hasNext,
            List authorApplist, boolean hasNextAppList, byte[] pageContext) {
        // Posts a type 2 message only when hasNext is true. It carries hasNextAppList and
        // pageContext, and adds the author list only when errorCode is 0.
        if (hasNext) {
            ViewInvalidateMessage msg = new ViewInvalidateMessage(2);
            msg.arg1 = errorCode;
            HashMap<String, Object> params = new HashMap<String, Object>();
            msg.params = params;
            params.put("hasNext", hasNextAppList);
            params.put("pageContext", pageContext);
            if (errorCode == 0) {
                params.put("authorModel", authorApplist);
            }
            pageScrollListener.sendMessage(msg);
        }
    }

    final void onAppListPage(int errorCode, List authorList, boolean isFirstPage,
            byte[] pageContext) {
        // On success the author apps are shown with a new list copy and the detail's all-data URL,
        // or null when there is no detail. On error, passing nulls clears the author section.
        if (errorCode == 0) {
            String allDataUrl = commentData != null ? commentData.detail.appDetail.baseInfo.allDataUrl : null;
            relatedView
                    .setAuthorApps(appModel.packageName, allDataUrl, new ArrayList(authorList), pageContext, isFirstPage);
        } else {
            // when error clear all the data
            relatedView.setAuthorApps(null, null, null, null, false);
        }
    }

    /**
     * True only for an external launch without an article id when the download proxy already holds
     * a task for this model.
     */
    final boolean hasLocalInstallRecord() {
        return fromExternal && TextUtils.isEmpty(intentExtras.getString(ConfigKeys.KEY_ARTICLE_ID))
                && DownloadProxy.getInstance().getTaskForModel(appModel) != null;
    }

    /**
     * Uses the same type 1 or type 2 choice as reportPageStat, but keys it on the model's extra
     * data and reports slot "03_001".
     */
    final void reportClick(int actionId) {
        Map<String, String> statMap = new HashMap<String, String>();
        if (appModel != null) {
            statMap.put("tma_st_appid", Long.toString(appModel.appId));
        }
        if (appModel != null && appModel.extraData != null) {
            StatReporter.getInstance().reportDelayedWithBytes(getPageId(), getPrePageId(), "03_001", actionId,
                    (byte) 2, statMap, appModel.extraData);
        } else {
            StatReporter.getInstance().reportDelayed(getPageId(), getPrePageId(), "03_001", actionId,
                    (byte) 1, statMap);
        }
    }

    private IAppdetailPagerHeightListener pagerHeightListener = new AppDetailPagerHeightListener(this);

    /**
     * Valid means detail, appDetail, baseInfo and apkList are all non-null and apkList is
     * non-empty; callers rely on this before reading apkList.get(0) and baseInfo.
     */
    private boolean isDetailValid(SimpleAppModelBuilder model) {
        if (model == null || model.detail == null) {
            return false;
        }
        AppDetailWithComment app = model.detail;
        if (app == null || app.appDetail == null || app.appDetail.baseInfo == null || app.appDetail.apkList == null
                || (app.appDetail.apkList != null && app.appDetail.apkList.size() == 0)) {
            return false;
        }
        return true;
    }

    /**
     * Responses whose id differs from the current requestId are dropped as stale. Code 0 with a
     * valid detail refreshes everything; code 0 with an invalid detail shows an error.
     */
    final void onDetailResult(int requestId, int errorCode, SimpleAppModelBuilder detail) {
        XLog.v("AppDetailActivity", "errorCode:" + errorCode);
        if (this.requestId != requestId) {
            return;
        }

        if (errorCode == 0) {
            if (detail != null && isDetailValid(detail)) {
                commentData = detail;
                refreshDetail();
                XLog.v("AppDetailActivity", "commentScore:" + detail.detail.commentScore + ", hasComment:"
                        + detail.detail.hasComment);
                popViewDialog.setScore(detail.detail.commentScore);
                commentTabView.setCommentScore(detail.detail.commentScore);
                // currentTab + 1 maps the showing tab to stateA or stateB.
                updateDownloadBarState(currentTab + 1);
                if (relatedView != null) {
                    relatedView.setAllDataUrl(detail.detail.appDetail.baseInfo.allDataUrl);
                }
            } else {
                showError(stateError);
            }
            // Reset after any response with code 0, even when the detail was invalid.
            retryCount = maxRetries;
        } else {
            if (-800 == errorCode) {
                showError(3);
            } else {
                // Example with retryCount 3: failures one to three retry and leave 2, 1 and 0; the
                // fourth failure shows error page 2.
                if (retryCount <= 0) {
                    showError(2);
                } else {
                    /* 重新向服务器请求详情页数据 */
                    AppDetailRequestResult ret = null;
                    if (isFromExternal()) {
                        // External launches retry with the local apk info; others use the plain
                        // detail request.
                        ret = detailLoader.getAppDetailWithLocalInfo(appModel, localApkInfo, appType);
                    } else {
                        ret = detailLoader.getAppDetail(appModel, appType);
                    }
                    // The new id makes any late response to the previous request be ignored.
                    this.requestId = ret.requestId;
                    retryCount--;
                }
            }
        }
    }

    // 刷新下载条状态
    public void onTabSwitchRequested() {
        if (downloadBar != null) {
            downloadBar.clickQqAuth();
            updateDownloadBarState(currentTab + 1);
        }
    }

    /**
     * Returns null when there are no intent extras or no valid detail. Otherwise it adds the
     * package, apk type, channel and app type, plus any intent extras whose keys are in
     * passThroughKeys, read through getString.
     */
    public Bundle getShareExtras() {
        if (intentExtras == null || !isDetailValid(commentData)) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString(ConfigKeys.KEY_PACKAGE_NAME, appModel.packageName);
        bundle.putString(ConfigKeys.KEY_APK_TYPE, appModel.apkType + "");
        bundle.putString(ConfigKeys.KEY_CHANNEL_ID, appModel.channel);
        bundle.putString(ConfigKeys.KEY_APP_TYPE, appType + "");
        if (!intentExtras.isEmpty()) {
            for (String key : intentExtras.keySet()) {
                if (passThroughKeys.contains(key)) {
                    bundle.putString(key, intentExtras.getString(key));
                }
            }
        }
        return bundle;
    }

    public void scrollToTop() {
        if (scrollView == null) {
            return;
        }
        // Posting runs the task on the UI thread after the messages already queued for the scroll
        // view.
        scrollView.post(new AppDetailTabFocusTask(this));
    }

    private IOnFloatViewListener floatViewListener = new AppDetailFloatViewListener(this);

    private CommentSucceedListener commentSucceedListener = new AppDetailCommentListener(this);

    /**
     * Receives HANDLER_ID_ON_PAUSE from onPause.
     */
    Handler uiHandler = new AppDetailHandler(this);

    private static final int HANDLER_ID_ON_PAUSE = 1;
    static {
        passThroughKeys.add(ConfigKeys.KEY_SHARE_EXTRA_ACTION);
        passThroughKeys.add(ConfigKeys.KEY_SHARE_EXTRA_SOURCE);
        passThroughKeys.add(ConfigKeys.KEY_SHARE_EXTRA_SCENE);
        passThroughKeys.add(ConfigKeys.KEY_SHARE_EXTRA_SLOT);
    }

    ShareEngine shareEngine;

    private IShowPictureListener picViewerListener = new AppDetailPictureListener(this);

    private AppdetailStateListener floatingListener = new AppDetailViewListener(this);
}
