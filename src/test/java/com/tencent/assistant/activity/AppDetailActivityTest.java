/*
 * Robolectric tests of the app detail screen, run against the test host that Host.prepare sets up
 * before each test and the app data it serves. Static helpers open the page, tap title-bar menu
 * entries, simulate install or removal, sign in and switch tabs. Each helper then waits in
 * Host.settle so that background work and the paused main looper can advance before assertions
 * run. Tests cover the page's content and its links, the download bar's text through the task
 * states, the author's other apps, the report form with the request it sends, and retries after
 * failed loads.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.launch.TestStore;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.login.activity.LoginActivity;
import com.tencent.assistant.login.activity.LoginDialogFragment;
import com.tencent.assistant.protocol.jce.ReportAppRequest;
import com.tencent.assistant.receiver.PackageChangedReceiver;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The app detail page, the author's other apps, reporting; and the page's helpers for comments, sharing and collections. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppDetailActivityTest {

	@Before
	public void setUp() {
		// Runs before every test, so each test starts from a freshly prepared host.
		Host.prepare();
	}

	/** Opens the page and waits while it loads (at most 6 s), then for its lists. */
	public static AppDetailActivity open(Intent intent) throws InterruptedException {
		// setup drives the activity through create, start and resume. The loop then polls
		// loadingView for up to 20 rounds of 300 ms each and stops early once the view is no
		// longer VISIBLE.
		AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
		View loading = ReflectionHelpers.getField(detail, "loadingView");
		for (int wait = 0; wait < 20 && loading.getVisibility() == View.VISIBLE; wait++) {
			Host.settle(300);
		}
		Host.settle(1000);
		return detail;
	}

	public static Intent byPackage(String packageName) {
		// The package name extra is what the page uses to load this app.
		return new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class).putExtra("com.tencent.assistant.PACKAGE_NAME", packageName);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps an entry of the title bar's menu and returns the screen it starts. */
	public static Intent menu(Activity activity, int entry) throws InterruptedException {
		activity.findViewById(R.id.show_more).performClick();
		// The entry is looked up in the latest dialog, so the menu must be the most recently shown
		// dialog.
		ShadowDialog.getLatestDialog().findViewById(entry).performClick();
		Host.settle(1000);
		// This consumes the next started intent and gives null if the entry started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The device installs (versionCode > 0) or removes the package and tells LocalResManager's receiver, which outlives the test's application. */
	public static void install(String packageName, int versionCode) throws InterruptedException {
		PackageInfo installed = new PackageInfo();
		installed.packageName = packageName;
		installed.versionCode = versionCode;
		installed.applicationInfo = new ApplicationInfo();
		// The APK path is built from the storeserver.apks system property plus package and
		// version. For example, a package installed at version 9 gets a file named with -9.apk.
		installed.applicationInfo.sourceDir = System.getProperty("storeserver.apks") + "/" + packageName + "-" + versionCode + ".apk";
		installed.signatures = new Signature[] { new Signature("0102") };
		// A version of 0 skips installPackage and sends only the removed broadcast.
		if (versionCode > 0) {
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		}
		String action = versionCode > 0 ? Intent.ACTION_PACKAGE_ADDED : Intent.ACTION_PACKAGE_REMOVED;
		// The receiver is called directly with the package URI instead of going through a system
		// broadcast.
		new PackageChangedReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(action, Uri.parse("package:" + packageName)));
		Host.settle(2000);
	}

	/** Signs in as the QQ number on the sign-in screen the app opened. */
	public static void logIn(Intent login, String number) throws InterruptedException {
		FragmentActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		Host.settle(300);
		// The sign-in form is a dialog fragment found by its class-name tag. Its fields live in
		// the dialog's own window, not in the activity's views.
		View form = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(LoginDialogFragment.class.getName())).getDialog().getWindow().getDecorView();
		((TextView) form.findViewById(R.id.et_user)).setText(number);
		((TextView) form.findViewById(R.id.et_pwd)).setText("secret");
		form.findViewById(R.id.btn_submit).performClick();
		// This waits for the sign-in to finish before the caller continues.
		Host.settle(1500);
	}

	/** Taps tab 0 (details) or 1 (comments); two frames drawn let the pager settle, as on a screen. */
	public static void showTab(AppDetailActivity detail, int tab) throws InterruptedException {
		// The tab number is added to a fixed view id, so 0 and 1 select the two tab headers.
		detail.findViewById(136 + tab).performClick();
		Host.settle(500);
		View window = detail.getWindow().getDecorView();
		for (int frame = 0; frame < 2; frame++) {
			// Each pass draws the whole window into a bitmap of the window's size, which moves
			// layout and scrolling forward as real frames would.
			window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
		}
		Host.settle(1500);
	}

	@Test
	public void detailShowsTheAppAndLeadsToPicturesPermissionsAndLinkedApps() throws Exception {
		// The notepad page must show its name, author and intro title, plus a same-category app
		// and a same-author app in their sections.
		AppDetailActivity detail = open(byPackage("org.sample.notepad"));
		assertEquals("随手便签 Notepad", text(detail, R.id.soft_name_txt));
		assertEquals("作者：晴空工作室", text(detail, R.id.author_txt));
		assertEquals("应用介绍", text(detail, R.id.introduction_title_txt));
		assertNotNull("same category", Host.find(detail.findViewById(R.id.recommend_view), "简易计算器 Calculator"));
		assertNotNull("same author", Host.find(detail.findViewById(R.id.author_layout), "明亮手电筒"));

		((ViewGroup) ((ViewGroup) detail.findViewById(R.id.imageListView)).getChildAt(0)).getChildAt(1).performClick();
		Intent pictures = shadowOf(detail).getNextStartedActivity();
		assertTrue(pictures.getIntExtra("startPos", 0) == 1 && pictures.getStringArrayListExtra("picUrls").get(1).endsWith("notepad_2.png"));

		PermissionInfo vibrate = new PermissionInfo();
		vibrate.name = "android.permission.VIBRATE";
		vibrate.nonLocalizedLabel = "控制振动";
		vibrate.nonLocalizedDescription = "允许应用控制振动器。";
		// The permission is registered with the package manager so that PermissionActivity can
		// show its description.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(vibrate);
		Activity permissions = Robolectric.buildActivity(PermissionActivity.class, menu(detail, R.id.tv_permission)).setup().get();
		assertNotNull(Host.find(permissions.findViewById(R.id.permission_detail_layout), "允许应用控制振动器。"));

		// A tmast link carrying only an appid must open a detail page for that app.
		LinkDispatcher.open(detail, "tmast://appdetails?appid=1003");
		assertEquals("by id, from a link", "简易计算器 Calculator", text(open(shadowOf(detail).getNextStartedActivity()), R.id.soft_name_txt));
	}

	@Test
	public void downloadBarFollowsTheTask() throws Exception {
		AppDetailActivity detail = open(byPackage("org.sample.game.sudoku"));
		assertTrue(text(detail, R.id.appdetail_floating_txt).startsWith("下载"));
		// Tapping the bar starts the download, and its text becomes a percentage. After 1.5 s the
		// text should have changed to the install label.
		detail.findViewById(R.id.appdetail_progress_btn).performClick();
		assertTrue("the bar shows the download's percentage", text(detail, R.id.appdetail_floating_txt).matches("\\d+%"));
		Host.settle(1500);
		assertEquals("安装", text(detail, R.id.appdetail_floating_txt));
		// Installing version 9 makes a freshly opened page show the open label. Version 0 then
		// reports the package as removed.
		install("org.sample.game.sudoku", 9);
		assertEquals("打开", text(open(byPackage("org.sample.game.sudoku")), R.id.appdetail_floating_txt));
		install("org.sample.game.sudoku", 0);
		// Extras of the kind a link passes should reach statInfo, giving sourceId 77 and
		// authCodeValue 5.
		AppDetailActivity linked = open(byPackage("org.sample.game.sudoku").putExtra("permission", "1").putExtra("sourceid", "77").putExtra("authcode", "5"));
		assertEquals("a link's source id reaches the page's stats", 77, linked.statInfo.sourceId);
		assertEquals(5, linked.statInfo.authCodeValue);
	}

	@Test
	public void authorsOtherAppsListOpensTheirDetail() throws Exception {
		AppDetailActivity detail = open(byPackage("org.sample.flashlight"));
		detail.findViewById(R.id.author_more_txt).performClick();
		Activity list = Robolectric.buildActivity(AuthorOtherAppsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		View apps = list.findViewById(R.id.list);
		assertNotNull(Host.find(apps, "随手便签 Notepad"));
		// The refresh footer's text shows that one page of results held the author's whole list.
		assertEquals("one page holds them all", "加载完成", ((TextView) apps.findViewById(R.id.refresh_text)).getText().toString());
		((View) Host.find(apps, "天气早知道 Weather").getParent()).performClick();
		assertEquals("天气早知道 Weather", text(open(shadowOf(list).getNextStartedActivity()), R.id.soft_name_txt));
	}

	@Test
	public void reportSendsTheTickedReasonsAndText() throws Exception {
		Activity report = Robolectric.buildActivity(ReportActivity.class, menu(open(byPackage("org.sample.mail")), R.id.tv_report)).setup().get();
		// Submitting with nothing ticked or typed must show a toast and leave the activity open.
		report.findViewById(R.id.submit).performClick();
		assertEquals("请选择举报原因或填写说明", ShadowToast.getTextOfLatestToast());
		assertFalse(report.isFinishing());
		// These three ticks are expected to arrive as kvs 6, 7 and 9, and the typed text is
		// expected in the request's imei field.
		report.findViewById(R.id.checkbox_fee).performClick();
		report.findViewById(R.id.checkbox_virus).performClick();
		report.findViewById(R.id.checkbox_right).performClick();
		((TextView) report.findViewById(R.id.content)).setText("偷偷扣费");
		report.findViewById(R.id.submit).performClick();
		assertTrue(report.isFinishing());
		Host.settle(1500);
		assertEquals("举报成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// The report checked is the last one recorded by the test server's handlers.
		List<ReportAppRequest> reports = TestStore.get().getHandlers().getReports();
		ReportAppRequest sent = reports.get(reports.size() - 1);
		assertEquals(1006, sent.appId);
		assertArrayEquals(new byte[] { 6, 7, 9 }, sent.kvs);
		assertEquals("偷偷扣费", sent.imei);
	}

	@Test
	public void barTextFollowsTheStateAndFailedLoadsRetryThenShowTheErrorPage() throws Exception {
		AppDetailActivity detail = open(byPackage("org.sample.filebox"));
		// Each pair gives a task state and the bar text it must produce on the details tab.
		Object[][] states = { { AppState.DOWNLOADING, "0%" }, { AppState.QUEUING, "等待中" }, { AppState.PAUSED, "继续" },
				{ AppState.DOWNLOADED, "安装" }, { AppState.INSTALLING, "安装中" }, { AppState.INSTALLED, "打开" } };
		for (Object[] state : states) {
			detail.downloadInfoHelper.updateState(false, (AppState) state[0], "", 0);
			assertEquals(state[1], text(detail, R.id.appdetail_floating_txt));
		}
		// After applyDownloadBarState(detail, 2), the INSTALLED state is expected to show the
		// write-comment label instead of the open label.
		AppDetailActivity.applyDownloadBarState(detail, 2);
		detail.downloadInfoHelper.updateState(false, AppState.INSTALLED, "", 0);
		assertEquals("on the comments tab", "写评论", text(detail, R.id.appdetail_floating_txt));

		View error = ReflectionHelpers.getField(detail, "errorPage");
		// Each of the first three failures with code -824 must send a new request, so requestId
		// changes, and keep the error page hidden. The fourth failure shows the error page.
		for (int retry = 0; retry < 3; retry++) {
			int sent = detail.requestId;
			detail.onDetailResult(sent, -824, null);
			assertTrue("sent again", detail.requestId != sent && error.getVisibility() != View.VISIBLE);
		}
		detail.onDetailResult(detail.requestId, -824, null);
		assertTrue(error.getVisibility() == View.VISIBLE && Host.find(error, "获取内容失败，请稍后重试") != null);

		AppDetailActivity offline = open(byPackage("org.sample.filebox"));
		int sent = offline.requestId;
		// A failure with code -800 is expected to leave requestId unchanged and to show the
		// network message on the error page.
		offline.onDetailResult(sent, -800, null);
		assertEquals("no retry without network", sent, offline.requestId);
		assertNotNull(Host.find((View) ReflectionHelpers.getField(offline, "errorPage"), "网络未连接"));
	}
}
