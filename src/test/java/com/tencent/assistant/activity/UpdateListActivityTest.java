/*
 * Checks the update list screen against three packages that setUp installs with different version
 * codes, all pointing at one sample APK file. setUp rebuilds the app state through
 * DownloadEngineTest.freshApp, waits until the local resource cache knows the installed apps, and
 * then waits until the update engine counts two updates; tearDown returns the process state
 * through cleanUp. Screens are opened through DownloadEngineTest.open so that cleanUp can destroy
 * them. Views are found by the text they show, such as the count "(2)", a version label or an app
 * name.
 */
package com.tencent.assistant.activity;

import static com.tencent.assistant.download.DownloadEngineTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.MeasureSpec;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.UpdateListView;
import com.tencent.assistant.download.*;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.update.AppUpdateEngine;
import java.io.File;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The update list and update all, the ignore list, uninstall. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UpdateListActivityTest {

	/** On the device chat and notepad are older than the catalogue's, mail is as new. */
	@Before
	public void setUp() throws Exception {
		// The directory comes from the storeserver.apks system property. Every package installed
		// below points at this same archive, so only their version codes differ.
		String apk = new File(System.getProperty("storeserver.apks"), "org.sample.flashlight-8.apk").getPath();
		installed("org.sample.chat", 100, apk);
		installed("org.sample.notepad", 10, apk);
		installed("org.sample.mail", 40, apk);
		// freshApp runs after the installs, so the new LocalResManager it creates starts with the
		// three packages already in the package manager.
		freshApp();
		until(() -> LocalResManager.getInstance().getCachedApkInfo("org.sample.notepad") != null);
		// Dropping the engine's singleton means the next notifyUpdate call cannot reuse an engine
		// built before the cache was filled.
		setStaticField(AppUpdateEngine.class, "instance", null);
		// Two updates are expected, chat and notepad; until gives up after 150 rounds of 100 ms.
		until(() -> AppUpdateEngine.notifyUpdate().getCount() == 2);
	}

	@After
	public void tearDown() throws InterruptedException {
		cleanUp();
	}

	/**
	 * Formats a string resource with its arguments, for example view_ignorelist with 1.
	 */
	static String text(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	@Test
	public void ignoringMovesAnUpdateToTheIgnoreListAcrossARestartAndBack() throws Exception {
		UpdateListActivity screen = open(UpdateListActivity.class, null);
		Host.settle(500);
		View root = screen.getWindow().getDecorView();
		assertNotNull(Host.find(root, "(2)"));
		View feature = Host.find(root, text(R.string.update_feature, "群聊支持语音消息，修复图片发送失败的问题。"));
		assertNotNull(feature);
		// Measures the view at an exact width of 480 px with at most 1000 px of height. A result
		// under 1000 shows the view sized itself to its text rather than taking the whole offered
		// height.
		feature.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
		assertTrue("what is new takes its lines' height, not all it is offered: " + feature.getMeasuredHeight(), feature.getMeasuredHeight() < 1000);
		// Mail is as new as the catalogue's version, so it has no row.
		assertNull(Host.find(root, "轻邮箱 Mail"));
		assertNotNull("the installed version", Host.find(root, "v100"));
		// Ignores the first row's update; after a settled second the count drops from (2) to (1).
		screen.findViewById(R.id.tv_ignore).performClick();
		Host.settle(1000);
		assertNotNull(Host.find(root, "(1)"));

		// Nulling the engine again acts as a restart: the new instance must still report one
		// ignored update.
		setStaticField(AppUpdateEngine.class, "instance", null);
		assertEquals("the ignore survives a restart", 1, AppUpdateEngine.notifyUpdate().getIgnoredCount());
		screen = open(UpdateListActivity.class, null);
		Host.settle(500);
		Host.find(screen.getWindow().getDecorView(), text(R.string.view_ignorelist, 1)).performClick();
		// The ignore-list screen is built with the intent the update list started, so it receives
		// the same extras.
		UpdateIgnoreListActivity ignored = open(UpdateIgnoreListActivity.class, shadowOf(screen).getNextStartedActivity());
		Host.settle(500);
		assertNotNull(Host.find(ignored.getWindow().getDecorView(), "畅聊 Chat"));
		assertNotNull(Host.find(ignored.getWindow().getDecorView(), "v100"));
		// Un-ignoring the only entry empties the ignore list, which finishes that screen, and the
		// update list shows (2) again.
		ignored.findViewById(R.id.tv_ignore).performClick();
		Host.settle(1000);
		assertTrue("the empty ignore list closes", ignored.isFinishing());
		assertNotNull(Host.find(screen.getWindow().getDecorView(), "(2)"));
	}

	@Test
	public void detailOfAnUpdateTellsWhatIsNew() throws Exception {
		AppDetailActivity detail = AppDetailActivityTest.open(AppDetailActivityTest.byPackage("org.sample.chat"));
		assertEquals("新版特性", AppDetailActivityTest.text(detail, R.id.introduction_title_txt));
		assertEquals("群聊支持语音消息，修复图片发送失败的问题。", AppDetailActivityTest.text(detail, R.id.description_txt));
	}

	@Test
	public void uninstallAndUpdateAllEmptyTheList() throws Exception {
		UpdateListActivity screen = open(UpdateListActivity.class, null);
		Host.settle(500);
		View root = screen.getWindow().getDecorView();
		View row = Host.find(root, "随手便签 Notepad");
		// Climbs from the name's text view to the first ancestor that accepts long clicks. A
		// missing name would throw a NullPointerException here.
		while (!row.isLongClickable()) {
			row = (View) row.getParent();
		}
		row.performLongClick();
		// The popup's content view is reached through the private fields listView and contentView
		// by reflection.
		UpdateListView list = getField(screen, "listView");
		Host.find(getField(list.adapter.popupWindow, "contentView"), text(R.string.menu_uninstall)).performClick();
		Intent uninstaller = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstaller.getAction());
		assertEquals(Uri.parse("package:org.sample.notepad"), uninstaller.getData());
		// Robolectric does nothing with ACTION_DELETE, so the test removes the package itself and
		// sends the PACKAGE_REMOVED broadcast the platform would send.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("org.sample.notepad");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, uninstaller.getData()));
		until(() -> Host.find(root, "随手便签 Notepad") == null);

		// This click opens a dialog whose 确定 button starts updating everything left on the list.
		screen.findViewById(R.id.sizeLayout).performClick();
		Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		until(() -> DownloadProxy.getInstance().getSucceededTasks().size() == 1);
		Host.settle(3000); // the update engine asks again at most every 3 s
		// After notepad's removal only chat is left, so the one succeeded task is installed as
		// chat at version 105 from the downloaded file.
		installed("org.sample.chat", 105, ((DownloadInfo) DownloadProxy.getInstance().getSucceededTasks().get(0)).getLocalFilePath());
		// With no updates left, the error page becomes visible and shows the empty-list text.
		until(() -> screen.findViewById(R.id.error_page).getVisibility() == View.VISIBLE);
		assertNotNull(Host.find(screen.findViewById(R.id.error_page), text(R.string.update_list_empty_txt)));
		BrowseTest.network(false);
		BrowseTest.network(true); // the page turns to its load-failure look, tips and all
		assertEquals("its tips show again", View.VISIBLE, screen.findViewById(R.id.no_wifi_tips).getVisibility());
	}
}
