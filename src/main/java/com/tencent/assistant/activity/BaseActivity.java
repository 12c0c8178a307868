package com.tencent.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.SelfUpdateEngine;
import com.tencent.assistant.module.listener.SelfUpdateListener;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's screens. It keeps the page ids for statistics (this page and the one it was
 * opened from, extra "preActivityTagName"), reports the page view, tracks whether the app is in
 * the foreground, closes on the exit broadcast, runs the app init task and offers the self-update
 * dialog.
 */
public class BaseActivity extends Activity {

	/**
	 * Extra with the simple class name of the screen that opened this one.
	 */
	public static final String PREV_ACTIVITY_NAME = "com.tencent.assistant.PREV_ACTIVITY_NAME";

	/**
	 * Broadcast (category DEFAULT) that closes every screen of the app.
	 */
	public static final String ACTION_EXIT = "com.tencent.assistant.ACTION_EXIT";

	/**
	 * Page id of screens that do not name one, and of launches that carry no previous page.
	 */
	static final int DEFAULT_PAGE_ID = 2000;

	/**
	 * Message 10086 is posted on every pause and removed on every resume. When no screen resumes
	 * within the delay, the app has gone to the background.
	 */
	private static final int BACKGROUND_DELAY = 1000;
	private static final Handler timeoutHandler = new BaseActivityHandler();
	private static boolean flashRequested = false;

	/**
	 * A dialog shown over this screen; menu and back close it.
	 */
	public Dialog dialog;
	protected String fromPackage;
	protected String pageSource;
	protected String extraTag;
	private int prePageId = DEFAULT_PAGE_ID;
	private String pageExtra;
	private byte[] pageExtraBytes;
	private BroadcastReceiver exitReceiver = new BaseActivityReceiver(this);
	private SelfUpdateListener selfUpdateListener = new BaseActivitySelfUpdateListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
		IntentFilter filter = new IntentFilter(ACTION_EXIT);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(exitReceiver, filter);
		// A screen opened directly (from a link or a notification) still gets the app initialised;
		// the init task runs its work only once.
		TemporaryThreadManager.get().start(new BaseActivityStartupTask(this));
		// The splash images are fetched once per process, a few seconds after the first screen.
		if (!flashRequested) {
			flashRequested = true;
			HandlerUtils.getMainHandler().postDelayed(new BaseActivityDeferredTask(this), 5000);
		}
	}

	/**
	 * Reads the previous page id of the launching intent. Subclasses that take no stat extras
	 * override it empty.
	 */
	protected void handleIntent(Intent intent) {
		if (intent != null) {
			prePageId = intent.getIntExtra("preActivityTagName", prePageId);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		timeoutHandler.removeMessages(10086);
		AstApp.getInstance().setForeground(true, 0);
		AstApp.setBaseActivity(this);
		// Inside MainActivity's tab host the host is the current activity.
		if (getParent() == null) {
			AstApp.setCurrentActivity(this);
		}
		SelfUpdateEngine.getInstance().addListener(selfUpdateListener);
		if (!shouldSkipRecord()) {
			onPageShown();
		}
	}

	@Override
	protected void onPause() {
		SelfUpdateEngine.getInstance().removeListener(selfUpdateListener);
		timeoutHandler.sendEmptyMessageDelayed(10086, BACKGROUND_DELAY);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(exitReceiver);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (AstApp.getBaseActivity() == this) {
			AstApp.setBaseActivity(null);
		}
		super.onDestroy();
	}

	/**
	 * No screen resumed after the last pause: the app is in the background now.
	 */
	static void handleTimeout() {
		AstApp.getInstance().setForeground(false, 0);
	}

	/**
	 * Broadcasts the receiver gets. The exit broadcast closes the screen.
	 */
	void onReceiveIntent(Intent intent) {
		if (intent != null && ACTION_EXIT.equals(intent.getAction())) {
			finish();
		}
	}

	/**
	 * Keeps the dialog as this screen's dialog, so menu and back close it.
	 */
	public void addDialog(Dialog dialog) {
		this.dialog = dialog;
		dialog.getWindow().getDecorView().setOnKeyListener(new BaseActivityKeyListener(this));
	}

	/**
	 * Clicks that BaseActivityClickListener forwards. The base handles none.
	 */
	protected void onViewClicked(View view) {
	}

	/**
	 * The page id of this screen for statistics. Screens override it.
	 */
	public int getPageId() {
		return DEFAULT_PAGE_ID;
	}

	/**
	 * The page this screen was opened from.
	 */
	public int getPrePageId() {
		return prePageId;
	}

	public void setPrePageId(int prePageId) {
		this.prePageId = prePageId;
	}

	/**
	 * Stat info of an app started from this page.
	 */
	public StatInfo getStatInfo() {
		return new StatInfo(getPageId());
	}

	/**
	 * The extra data of the page view record, e.g. the category or topic id the page shows.
	 */
	public String getExtraData() {
		return pageExtra;
	}

	/**
	 * Where the page was called from ("tma_st_cfr"); null when not known.
	 */
	public String getStatSource() {
		return null;
	}

	/**
	 * Sets the extra data of the page view; the bytes, when given, go with the record as they are.
	 */
	public void setPageExtra(String extra, byte[] extraBytes) {
		this.pageExtra = extra;
		this.pageExtraBytes = extraBytes;
	}

	/**
	 * Ad the page was opened for ("tma_adv_id"); null when none.
	 */
	public String getAdvId() {
		return null;
	}

	public String getAdvType() {
		return null;
	}

	/**
	 * Screens that report their page views themselves, or none, return true.
	 */
	public boolean shouldSkipRecord() {
		return true;
	}

	/**
	 * Reports the page view: this page, the previous page and the page's extra data.
	 */
	public void onPageShown() {
		Map params = new HashMap();
		if (!TextUtils.isEmpty(getExtraData())) {
			params.put("tma_st_extradata", getExtraData());
		}
		if (!TextUtils.isEmpty(getStatSource())) {
			params.put("tma_st_cfr", getStatSource());
		}
		if (pageExtraBytes == null) {
			StatReporter.getInstance().reportDelayed(getPageId(), getPrePageId(), "-1", 100, (byte) 1, params);
		} else {
			StatReporter.getInstance().reportDelayedWithBytes(getPageId(), getPrePageId(), "-1", 100, (byte) 2, params, pageExtraBytes);
		}
	}

	/**
	 * 0 when the screen is a tab inside MainActivity, 1 when it has a window of its own.
	 */
	public int getStatusMode() {
		return getParent() != null ? 0 : 1;
	}

	/**
	 * True when the screen handles the title bar's back button itself.
	 */
	public boolean isBackHandled() {
		return false;
	}

	/**
	 * Hook for the MainActivity intent that beforeFinish starts.
	 */
	protected void prepareIntent(Intent intent) {
	}

	/**
	 * A screen at the root of its task (opened from outside, with no screen of the app below)
	 * opens the main screen as it closes, unless prepareIntent set
	 * "channel_skip_show_mainactivity".
	 */
	protected void beforeFinish() {
		if (isTaskRoot()) {
			Intent intent = new Intent(this, MainActivity.class);
			prepareIntent(intent);
			if (!intent.getBooleanExtra("channel_skip_show_mainactivity", false)) {
				startActivity(intent);
			}
		}
	}

	/**
	 * Only the screen the user sees shows the self-update dialog.
	 */
	boolean isRightActivity() {
		return !isFinishing() && (AstApp.getBaseActivity() == this) && !(this instanceof SelfUpdateActivity);
	}

	void showSelfUpdateDialog() {
		if (isRightActivity()) {
			startActivity(new Intent(this, SelfUpdateActivity.class));
		}
	}
}
