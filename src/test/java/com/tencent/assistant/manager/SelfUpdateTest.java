package com.tencent.assistant.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.ListView;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.activity.AssistantTabActivity;
import com.tencent.assistant.activity.SelfUpdateActivity;
import com.tencent.assistant.component.SelfForceUpdateView;
import com.tencent.assistant.component.SelfNormalUpdateView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.launch.TestStore;
import com.tencent.assistant.net.NetworkUtils;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import storeserver.Catalogue;

/** The self-update check from the Assistant tab, its dialog, download and install. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SelfUpdateTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	/** The user taps "check for update" on the Assistant tab; the screen the app opens next. */
	private static Intent check() throws Exception {
		// A fresh tab for each check, since one test calls check more than once.
		AssistantTabActivity tab = Robolectric.buildActivity(AssistantTabActivity.class).setup().get();
		ListView list = (ListView) tab.findViewById(R.id.list_view);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as a device: only declared screens start
		// Row 4 is the check-for-update row; position and id are both passed as 4.
		list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
		Host.settle(2000);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false); // the system installer is not ours
		// Null when the app started nothing, as when no update is offered.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void newerBuildIsOfferedDownloadedAndInstalled() throws Exception {
		Intent dialog = check();
		assertEquals(SelfUpdateActivity.class.getName(), dialog.getComponent().getClassName());
		SelfUpdateActivity update = Robolectric.buildActivity(SelfUpdateActivity.class, dialog).setup().get();
		// A normal offer puts SelfNormalUpdateView first in the dialog root; the forced test
		// expects SelfForceUpdateView in the same place.
		assertTrue(update.dialogRoot.getChildAt(0) instanceof SelfNormalUpdateView);
		assertNotNull(Host.find(update.dialogRoot, "最新版本：1.1"));
		update.findViewById(R.id.btn_update).performClick();
		Host.settle(2000);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file is named after the package and version code 2.
		assertTrue(install.getData().getPath().endsWith("com.tencent.android.qqplaza4zte_2.apk"));
		assertTrue(SelfUpdateManager.getInstance().isInstallStarted());
	}

	@Test
	public void aKeptBuildWithTheWrongMd5IsRetriedTwiceThenFails() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A connected Wi-Fi network is set and detectApn rereads it, so the app takes its Wi-Fi
		// path; the finally restores the earlier network and rereads again.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		NetworkUtils.detectApn();
		// the served build with a one-byte zip comment: the same package and version, another MD5
		byte[] served = Files.readAllBytes(new File(System.getProperty("storeserver.apks"), "com.tencent.android.qqplaza4zte-2.apk").toPath());
		// One byte longer than served, with index served.length - 2 set to 1: for a 100-byte file,
		// index 98, the low byte of the zip comment length, becomes 1, and index 100 is the
		// comment.
		byte[] other = Arrays.copyOf(served, served.length + 1);
		other[served.length - 2] = 1;
		// The same path a download of version 2 of this package is kept at.
		File kept = new File(DownloadInfo.getFilePathOf(SimpleDownloadInfo.DownloadType.APK, "com.tencent.android.qqplaza4zte", 2, 0));
		kept.getParentFile().mkdirs();
		// Signed from its package name like the other archives, so only the MD5 differs from the
		// served build.
		Host.signArchive(Files.write(kept.toPath(), other).toFile());
		try {
			check(); // on Wi-Fi the answer starts the silent update, which finds the kept file
			// The stored state is compared by ordinal; with -1 as the default, a missing key fails
			// the check.
			assertEquals("the silent update gives up", SimpleDownloadInfo.DownloadState.FAIL.ordinal(), AppConfig.getInstance().getInt("update_downloadstate", -1));
		} finally {
			kept.delete();
			shadowOf(cm).setActiveNetworkInfo(network);
			NetworkUtils.detectApn();
		}
	}

	@Test
	public void forcedUpdateCannotBeDismissedAndTheNewestGetsItsToast() throws Exception {
		// This catalogue entry is shared by every test through TestStore, so force is reset in
		// finally.
		Catalogue.SelfUpdate entry = TestStore.get().getHandlers().getCatalogue().selfUpdate;
		entry.force = true;
		try {
			SelfUpdateActivity update = Robolectric.buildActivity(SelfUpdateActivity.class, check()).setup().get();
			assertTrue(update.dialogRoot.getChildAt(0) instanceof SelfForceUpdateView);
			// Back goes straight to onKeyDown; with the forced view the activity must not finish.
			update.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertFalse("back only hides the app", update.isFinishing());
		} finally {
			entry.force = false;
		}

		// Raising the installed versionCode to the catalogue's makes this build the newest, so
		// check starts nothing and the no-update toast is shown.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = entry.versionCode;
		assertNull("no dialog", check());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.selfupdate_noupdate_msg), ShadowToast.getTextOfLatestToast());
	}
}
