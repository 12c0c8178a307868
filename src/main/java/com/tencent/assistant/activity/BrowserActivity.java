package com.tencent.assistant.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.WebViewFooter;
import com.tencent.assistant.fullscreen.FullscreenChromeClient;
import com.tencent.assistant.js.JsBridge;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.utils.HandlerUtils;

/**
 * In-app browser: opens the page of the BROWSER_URL extra (or of an ACTION_URL), with load
 * progress, back/forward/reload footer and an error page. "jsb://" links go to the page helper,
 * other non-web links to the app's link dispatcher. BROWSER_TYPE "1" opens the page with the
 * user's login.
 */
public class BrowserActivity extends BaseActivity {

	Context context;
	WebView webView;
	ProgressBar progressBar;
	WebViewFooter footer;
	NormalErrorPage errorView;
	SecondNavigationTitleView titleView;
	JsBridge pageHelper;
	String url;
	/**
	 * The BROWSER_TYPE of the page, "0" or "1".
	 */
	String extraData;
	private boolean pageLoaded = false;

	@Override
	public int getPageId() {
		return 2012;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(getContentLayout());
		readIntent();
		initViews();
		initWebView();
		// Loads after onCreate has returned, once the views are laid out.
		HandlerUtils.getMainHandler().post(new BrowserLoadUrlTask(this));
	}

	protected int getContentLayout() {
		return R.layout.browser_activity;
	}

	private void readIntent() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			return;
		}
		url = extras.getString("com.tencent.assistant.BROWSER_URL");
		if (TextUtils.isEmpty(url) && extras.getSerializable("com.tencent.assistant.ACTION_URL") instanceof ActionUrl) {
			url = ((ActionUrl) extras.getSerializable("com.tencent.assistant.ACTION_URL")).url;
		}
		extraData = extras.getString("com.tencent.assistant.activity.BROWSER_TYPE");
	}

	private void initViews() {
		titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
		titleView.setActivity(this);
		titleView.setBackClickListener(new BrowserBackClickListener(this));
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		footer = (WebViewFooter) findViewById(R.id.webview_footer);
		footer.setListener(new BrowserFooterListener(this));
		errorView = (NormalErrorPage) findViewById(R.id.error_page);
		errorView.setRetryListener(new BrowserReloadClickListener(this));
		errorView.setVisibility(View.INVISIBLE);
		pageHelper = new JsBridge(this);
	}

	private void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		// The fullscreen client (video) needs API 14; older releases get the plain client.
		if (Build.VERSION.SDK_INT < 14) {
			webView.setWebChromeClient(new BrowserWebChromeClient(this));
		} else {
			webView.setWebChromeClient(new FullscreenChromeClient(new BrowserViewCallbackImpl(this)));
		}
		webView.setWebViewClient(new BrowserWebViewClient(this));
	}

	void setPageTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			titleView.setTitle(title);
		}
	}

	void setPageLoaded(boolean loaded) {
		pageLoaded = loaded;
	}

	/**
	 * The footer's back and forward buttons follow the web view's history.
	 */
	void refreshNavigation() {
		footer.setBackEnabled(webView.canGoBack());
		footer.setForwardEnabled(webView.canGoForward());
	}

	/**
	 * A new load by the user brings the web view back in place of the error page.
	 */
	void handleLoadUrl(boolean userAction) {
		if (userAction) {
			webView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 2 shows the load error page, 3 the network error page.
	 */
	void handleUIState(int state) {
		progressBar.setVisibility(View.GONE);
		webView.setVisibility(View.INVISIBLE);
		errorView.setErrorType(state);
		errorView.setVisibility(View.VISIBLE);
	}

	/**
	 * Back walks the page history first.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			handleLoadUrl(true);
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A page still loading is stopped when the screen leaves.
		if (!pageLoaded) {
			webView.stopLoading();
		}
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
