/*
 * Shows a web page in a WebView under a title bar, with an optional card for one app. start()
 * packs the title, url and app model into an intent. onCreate reads them back, sets up the views
 * and the web clients, then loads the page. The URL load is posted to a Handler rather than run
 * inside onCreate. handleInstallAction picks the download action from the app's current state and
 * tags the task with this page's stat info.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.adapter.AppFlagHelper;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.fullscreen.FullscreenChromeClient;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;

public class GameInfoDetailActivity extends BaseActivity {

    private SecondNavigationTitleView titleView;
    private String title;
    String url;
    SimpleAppModel appModel;
    /**
     * One StatInfo shared by every handleInstallAction call. Each call overwrites extraInfo and
     * prePageId, and overwrites versionCode only when a new task is built.
     */
    private StatInfo statInfo = new StatInfo();

    WebView webView;
    ProgressBar progressBar;

    
    public static void start(Context context, String title, String url, SimpleAppModel appModel) {
        Intent intent = new Intent();
        intent.setClass(context, GameInfoDetailActivity.class);
        intent.putExtra("info_title", title);
        intent.putExtra("info_url", url);
        intent.putExtra("info_model", appModel);
        // Only a BaseActivity caller passes its page id under "preActivityTagName"; a null context
        // starts nothing.
        if (context != null && context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            intent.putExtra("preActivityTagName", activity.getPageId());
        }
        if (context != null) {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_info_detail_layout);
        title = getIntent().getStringExtra("info_title");
        url = getIntent().getStringExtra("info_url");
        appModel = getIntent().getParcelableExtra("info_model");
        initViews();
        initWebView();
        loadPage();
    }

    private void initViews() {
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.bindActivity(this);
        titleView.setBackVisible(false);
        // A null or empty title leaves the title view as it is.
        if (title != null && title.length() > 0) {
            titleView.setTitle(title);
        }
        webView = (WebView) findViewById(R.id.my_webview);
        progressBar = (ProgressBar) findViewById(R.id.loading_view);
        bindAppItem();
    }

    private void bindAppItem() {
        View app_item = (View) findViewById(R.id.app_item);
        // The app card is shown only for a model with a non-empty package name; otherwise it is
        // hidden and no app views are bound.
        if (appModel != null && !TextUtils.isEmpty(appModel.packageName)) {
            AppIconView app_icon_img = (AppIconView) findViewById(R.id.app_icon_img);
            TextView app_name_txt = (TextView) findViewById(R.id.app_name_txt);
            AppStateButton state_app_btn = (AppStateButton) findViewById(R.id.state_app_btn);
            RatingView app_ratingview = (com.tencent.assistant.component.RatingView) findViewById(R.id.app_ratingview);
            TextView download_times_txt = (TextView) findViewById(R.id.download_times_txt);

            View app_updatesizeinfo = (View) findViewById(R.id.app_updatesizeinfo);
            TextView app_size_sumsize = (TextView) findViewById(R.id.app_size_sumsize);
            TextView app_score_truesize = (TextView) findViewById(R.id.app_score_truesize);

            TextView app_size_text = (TextView) findViewById(R.id.app_size_text);
            ImageView sort_num_image = (ImageView) findViewById(R.id.sort_num_image);    
            app_name_txt.setText(appModel.appName);
            app_icon_img.setSimpleAppModel(appModel, null, -100);
            state_app_btn.setAppModel(appModel);
            download_times_txt.setText(TextUtil.getDownloadNum(appModel.downloadCount,0));
            app_ratingview.setRatingValue(appModel.score);

            // An available app shows the two-part size block, formatted from fileSize and from
            // flags. Otherwise only fileSize is shown in the single size text.
            if (appModel.isAvailable()) {
                app_updatesizeinfo.setVisibility(View.VISIBLE);
                app_size_text.setVisibility(View.GONE);
                app_size_sumsize.setText(MemoryUtils.formatSizeM(appModel.fileSize));
                app_score_truesize.setText(MemoryUtils.formatSizeM(appModel.flags));
            } else {
                app_updatesizeinfo.setVisibility(View.GONE);
                app_size_text.setVisibility(View.VISIBLE);
                app_size_text.setText(MemoryUtils.formatSizeM(appModel.fileSize));
            }
             // The state button's clicks go to GameParamClickListener, which wraps this activity.
             state_app_btn.setOnClickListener(new GameParamClickListener(this));
            AppFlagHelper.applyFlagIcon(appModel,sort_num_image);
        } else {
            app_item.setVisibility(View.GONE);
        }
    }

    private void initWebView() {
        int sdkVersion = CommonUtil.getAndroidSDKVersion();
        WebSettings ws = webView.getSettings();
        ws.setBuiltInZoomControls(true);
        ws.setJavaScriptEnabled(true);
        // SDK levels below 14 use the chromeClient field, while 14 and up use
        // FullscreenChromeClient with its callbacks routed through WebViewCallbackAdapter.
        if (sdkVersion < 14) {
            webView.setWebChromeClient(chromeClient);
        } else {
            FullscreenChromeClient fsChromeClient = new FullscreenChromeClient(new WebViewCallbackAdapter(this));
            webView.setWebChromeClient(fsChromeClient);
        }
        webView.setWebViewClient(new DetailWebViewClient(this));
    }

    private void loadPage() {
        // The WebView is made visible and the progress bar reset to 0 before loading.
        setWebViewVisible(true);
        progressBar.setProgress(0);
        Handler handler = new Handler();
        // The Handler is bound to the calling thread's looper, so LoadUrlRunnable runs after
        // onCreate returns.
        handler.post(new LoadUrlRunnable(this));
    }

    public void setTitleText(String title) {
        titleView.setTitle(title);
    }

    private void setWebViewVisible(boolean visible) {
        if (visible) {
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Field initializers run at construction, so this client already exists when initWebView reads
     * it from onCreate.
     */
    private WebChromeClient chromeClient = new ProgressChromeClient(this);

    @Override
    public int getPageId() {
        return 2023;
    }

    /**
     * Does nothing for a null model. An existing task for the model is reused; otherwise one is
     * built from the model with its version code in statInfo. Either way the task gets this page
     * id as its scene, along with the shared statInfo carrying extraData and the previous page id.
     */
    void handleInstallAction(SimpleAppModel simpleAppModel, String extraData) {

        if (simpleAppModel != null) {
            DownloadInfo downinfo = DownloadProxy.getInstance().getTaskForModel(simpleAppModel);

            if (downinfo == null) {
                statInfo.versionCode = simpleAppModel.versionCode;
                downinfo = DownloadInfo.fromAppModel(simpleAppModel, statInfo);
            }
            statInfo.extraInfo = extraData;
            statInfo.prePageId = getPrePageId();
            downinfo.setSceneAndStat(getPageId(), statInfo);
            AppConst.AppState state = AppDataProcessor.getAppState(simpleAppModel); 
            // DOWNLOAD, UPDATE, FAIL and ILLEGAL start the download; DOWNLOADING and QUEUING
            // remove the task by app name. PAUSED resumes, DOWNLOADED installs and INSTALLED opens
            // the app. INSTALLING and UNINSTALLING only show a toast, and any other state does
            // nothing.
            switch (state) {
            case DOWNLOAD:
            case UPDATE:
                DownloadMiddleResolver.startDownload(downinfo);
                break;
            case DOWNLOADING:
            case QUEUING:
                DownloadMiddleResolver.removeTask(downinfo.appName);
                break;
            case PAUSED:
                DownloadMiddleResolver.resumeDownload(downinfo);
                break;
            case DOWNLOADED:
                DownloadMiddleResolver.installApk(downinfo);
                break;
            case INSTALLED:
                DownloadMiddleResolver.openApp(downinfo);
                break;
            case FAIL:
            case ILLEGAL:
                DownloadMiddleResolver.startDownload(downinfo);
                break;
            case INSTALLING:
        		Toast.makeText(this, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
        		break;
        	case UNINSTALLING:
				Toast.makeText(this, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
				break;
            default:
                break;
            }
        }
    }    
}
