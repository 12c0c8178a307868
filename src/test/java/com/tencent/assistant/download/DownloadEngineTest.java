/*
 * Holds the shared helpers that the other tests import statically, and tests the download engine
 * against APKs read from the storeserver.apks directory. freshApp swaps the database helpers, the
 * config, the local resource manager, the update engine and the download singletons for new ones,
 * keeping the old instances in kept. cleanUp destroys every screen opened through open, deletes
 * every download task and then puts the kept singletons back. Tests move the paused looper with
 * Host.settle and wait on conditions with until. The cases cover downloading from the home feed,
 * resuming after a restart, reusing a kept APK, retry limits, deleting and low storage.
 */
package com.tencent.assistant.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.db.helper.*;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.component.txscrollview.TXRefreshGetMoreListView;
import com.tencent.assistant.launch.*;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.*;
import com.tencent.assistant.module.update.AppUpdateEngine;
import com.tencent.assistant.transfer.SyncCacheWriter;
import com.tencent.assistant.utils.ApkStorageSelectorUtil;
import com.tencent.download2.DownloadManager;
import com.tencent.download2.DownloadTask;
import com.tencent.download2.storage.TaskStorage;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.*;

/** The download engine and install, against the store's server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadEngineTest {
	/**
	 * Every controller made by open, so that cleanUp can take each screen down.
	 */
	static final List<ActivityController<?>> screens = new ArrayList<>();
	/**
	 * Maps each class that renew touched to the instance it held before, for cleanUp to put back.
	 */
	static final Map<Class<?>, Object> kept = new HashMap<>();

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@Before
	public void setUp() {
		freshApp();
	}

	/**
	 * A new install in a new process (the tests share one JVM): own databases and settings, new
	 * engines, start-up run again; a device with room (Robolectric's storage reports none).
	 */
	public static void freshApp() {
		// The database helpers and config are renewed before Host.prepare, so the new install
		// begins with its own databases and settings.
		renew(AstDbHelper.class, DownloadDbHelper.class, AppConfig.class);
		Host.prepare();
		// Registers 100000 blocks on the data directory, 50000 free and 50000 available, so
		// storage checks see room.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
		// Unregisters the PACKAGE_ADDED receivers left by an earlier start, so only the new
		// start's receivers hear installed; the URI package:a is there only to match them.
		for (BroadcastReceiver old : shadowOf(app()).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:a")))) {
			app().unregisterReceiver(old);
		}
		renew(LocalResManager.class, AppUpdateEngine.class, DownloadProxy.class, DownloadManager.class);
		// Clearing initStarted lets the start-up task run again; it runs here on the test's
		// thread.
		setStaticField(AstApp.class, "initStarted", false);
		AstApp.getInitTask().run();
	}

	/** Drops the singletons for new ones; cleanUp gives the process's own back. */
	static void renew(Class<?>... singletons) {
		for (Class<?> singleton : singletons) {
			// Each class passed in must have a static field named instance.
			kept.put(singleton, getStaticField(singleton, "instance"));
			setStaticField(singleton, "instance", null);
		}
	}

	@After
	public void tearDown() throws InterruptedException {
		cleanUp();
	}

	/** Leaves the tests after these the process as they had it: no screen, task or store of ours. */
	public static void cleanUp() throws InterruptedException {
		// The start's scan of installed apps runs on; the package manager it reads goes with the test.
		until(() -> !(boolean) getField(LocalResManager.getInstance(), "loading"));
		for (ActivityController<?> screen : screens) {
			// Each screen goes through pause, stop and destroy, in the order the platform uses.
			screen.pause().stop().destroy();
		}
		screens.clear();
		// Tasks are deleted by appName, which task sets to the package name.
		for (Object task : DownloadProxy.getInstance().getAllTasks()) {
			DownloadProxy.getInstance().deleteTask(((DownloadInfo) task).appName);
		}
		// The old singletons come back only after the tasks are deleted, so the deletions reach
		// the test's own DownloadProxy.
		kept.forEach((singleton, instance) -> setStaticField(singleton, "instance", instance));
		kept.clear();
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup takes the screen through create, start and resume, and makes it visible.
		screens.add(Robolectric.buildActivity(screen, intent).setup());
		return screen.cast(screens.get(screens.size() - 1).get());
	}

	public static void until(BooleanSupplier done) throws InterruptedException {
		// At most 150 checks, with 100 ms settled between them. The final check is asserted, so a
		// condition that is still false fails the test.
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			Host.settle(100);
		}
		assertTrue(done.getAsBoolean());
	}

	/** What the platform does once the user confirms its installer. */
	public static void installed(String pkg, int versionCode, String apk) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.versionName = "v" + versionCode;
		// The signature is built from the package name's bytes, so each package gets a fixed
		// signature of its own.
		info.signatures = new Signature[] { new Signature(pkg.getBytes()) };
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.sourceDir = apk;
		shadowOf(app().getPackageManager()).installPackage(info);
		// installPackage only changes the shadow package manager; the broadcast is what the app's
		// receivers hear.
		app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
	}

	static byte[] served(String pkg, int versionCode) throws Exception {
		// For "org.sample.dictionary" and 36, this reads org.sample.dictionary-36.apk.
		return Files.readAllBytes(new File(System.getProperty("storeserver.apks"), pkg + "-" + versionCode + ".apk").toPath());
	}

	/** The task a list's button makes for the catalogue's APK of the package. */
	public static DownloadInfo task(String pkg, int versionCode, long id) {
		SimpleAppModel model = new SimpleAppModel();
		// id fills both appId and versionCode, while the version code argument goes into apkType
		// and the file URL. For example, task("org.sample.contacts", 17, 9002) gives appId and
		// versionCode 9002, apkType 17 and a URL ending in apk/org.sample.contacts-17.apk.
		model.appId = model.versionCode = id;
		model.apkType = versionCode;
		model.packageName = model.appName = pkg;
		model.filePath = TestStore.get().getBaseUrl() + "apk/" + pkg + "-" + versionCode + ".apk";
		return DownloadInfo.fromAppModel(model, new StatInfo());
	}

	@Test
	public void homeFeedButtonDownloadsInstallsAndOpens() throws Exception {
		MainActivity main = open(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("not_from_action", true));
		ActivityController<?> mainScreen = screens.get(screens.size() - 1);
		Host.settle(3000);
		mainScreen.pause().resume(); // back from elsewhere: the feed has set aside the apps installed already
		Activity home = main.getLocalActivityManager().getCurrentActivity();
		((TXRefreshGetMoreListView) home.findViewById(R.id.competitive_list)).setSelectedPosition(3); // the first card with a button, below the header and the large first card
		Host.settle(200);
		View button = home.findViewById(R.id.state_app_btn);
		button.performClick();
		until(() -> DownloadProxy.getInstance().getSucceededTasks().size() == 1);
		DownloadInfo info = (DownloadInfo) DownloadProxy.getInstance().getSucceededTasks().get(0);
		File apk = new File(info.getLocalFilePath());
		// The saved file must match the served APK byte for byte.
		assertArrayEquals(served(info.packageName, info.versionCode), Files.readAllBytes(apk.toPath()));
		Intent installer = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(Uri.fromFile(apk), installer.getData());
		// the user installs it from the download manager, whose row follows the app from then on
		mainScreen.pause().stop();
		open(DownloadActivity.class, new Intent(app(), DownloadActivity.class));
		installed(info.packageName, info.versionCode, apk.getPath());
		Host.settle(1000);
		mainScreen.restart().resume();
		// Waits until the feed's button shows the open label.
		until(() -> Host.find(button, app().getString(R.string.appbutton_open)) != null);
	}

	@Test
	public void resumesFromTheStoredOffsetAfterARestart() throws Exception {
		DownloadInfo info = task("org.sample.dictionary", 36, 9001);
		DownloadMiddleResolver.startDownload(info);
		until(() -> info.downloadState == DownloadState.SUCC);
		File apk = new File(info.getLocalFilePath());
		// the process ended after 200 bytes (zeros here, to tell them from fetched ones)
		try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
			file.write(new byte[200]);
			file.setLength(200);
		}
		// Marks the stored task STARTED with 200 bytes done and the file's modified time, as a
		// process stopped mid-download would leave it.
		new TaskStorage().updateStatus(info.downloadFlag, info.appName, DownloadTask.STATUS.STARTED.ordinal());
		new TaskStorage().updateProgress(info.downloadFlag, info.appName, 200, apk.lastModified());
		info.downloadState = DownloadState.PAUSED;
		DownloadProxy.getInstance().saveTask(info);
		// Nulling DownloadProxy and calling initDownload loads the tasks back from storage, acting
		// as a restart.
		setStaticField(DownloadProxy.class, "instance", null);
		DownloadProxy.getInstance().initDownload();

		DownloadInfo loaded = DownloadProxy.getInstance().getTask(info.appName);
		assertEquals(200, loaded.progress.downloadedBytes);
		DownloadMiddleResolver.resumeDownload(loaded);
		until(() -> loaded.downloadState == DownloadState.SUCC);
		byte[] full = served("org.sample.dictionary", 36);
		byte[] got = Files.readAllBytes(apk.toPath());
		// The first 200 bytes are still zero, so the resume did not fetch them again; the rest
		// must match the served file from offset 200.
		assertArrayEquals(new byte[200], Arrays.copyOf(got, 200));
		assertArrayEquals(Arrays.copyOfRange(full, 200, full.length), Arrays.copyOfRange(got, 200, got.length));
	}

	@Test
	public void anApkAlreadyKeptIsTakenAsFinishedNow() throws Exception {
		// The served APK is written to the path the engine uses for this package and version, then
		// signed, before the task starts.
		File kept = new File(DownloadInfo.getFilePathOf(SimpleDownloadInfo.DownloadType.APK, "org.sample.notepad", 12, 0));
		kept.getParentFile().mkdirs();
		Host.signArchive(Files.write(kept.toPath(), served("org.sample.notepad", 12)).toFile());
		DownloadInfo info = task("org.sample.notepad", 12, 9005);
		long start = System.currentTimeMillis();
		DownloadMiddleResolver.startDownload(info);
		until(() -> DownloadProxy.getInstance().getSucceededTasks().contains(info));
		assertEquals("no download: the kept file", kept.getPath(), info.getLocalFilePath());
		// The assertion expects fileSize to hold a time no earlier than the start.
		assertTrue("its finish time, which the download list shows", info.fileSize >= start);
	}

	@Test
	public void aWriterWhoseFileCannotBeOpenedFailsToFlush() throws Exception {
		// The directory does not exist, so the file cannot be opened. The write below does not
		// throw; the failure only shows at flush.
		SyncCacheWriter writer = new SyncCacheWriter(new File(app().getCacheDir(), "missing/a.apk").getPath(), 0, 1 << 20, null);
		writer.write(new byte[10], 10);
		assertThrows(IOException.class, writer::flush);
	}

	@Test
	public void retriesTwiceDeletesWithOrWithoutTheFileAndFailsOnLowStorage() throws Exception {
		DownloadInfo info = task("org.sample.contacts", 17, 9002);
		DownloadMiddleResolver.startDownload(info);
		until(() -> info.downloadState == DownloadState.SUCC);
		// Two retries, each of which succeeds.
		for (int i = 0; i < 2; i++) {
			DownloadMiddleResolver.retryDownload(info.appName);
			until(() -> info.downloadState == DownloadState.SUCC);
		}
		// A third retry leaves the task at FAIL, yet resumeDownload still completes it.
		DownloadMiddleResolver.retryDownload(info.appName);
		Host.settle(1000);
		assertEquals("no third retry", DownloadState.FAIL, info.downloadState);
		DownloadMiddleResolver.resumeDownload(info);
		until(() -> info.downloadState == DownloadState.SUCC);
		File apk = new File(info.getLocalFilePath());
		DownloadProxy.getInstance().deleteTask(info.appName);
		assertNull(DownloadProxy.getInstance().getTask(info.appName));
		assertTrue("a finished task's APK stays", apk.exists());
		DownloadInfo other = task("org.sample.calculator", 21, 9003);
		DownloadMiddleResolver.startDownload(other);
		until(() -> other.downloadState == DownloadState.SUCC);
		File otherApk = new File(other.getLocalFilePath());
		// Unlike deleteTask above, stopTaskAndClean with these arguments removes the APK file.
		DownloadProxy.getInstance().stopTaskAndClean(other.appName, true, false);
		until(() -> !otherApk.exists());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// External storage reports 1000 blocks with 2 free, so the next download fails with the
		// no-space toast and jobType -12.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 2, 2);
		ApkStorageSelectorUtil.refreshPath();
		DownloadInfo low = task("org.sample.game.fruit", 11, 9004);
		DownloadMiddleResolver.startDownload(low);
		String noSpace = app().getString(R.string.download_taost_space_no_enough);
		until(() -> noSpace.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(DownloadState.FAIL, low.downloadState);
		assertEquals(-12, low.jobType);
		// Removing external storage and refreshing the path undoes the setup above for the tests
		// that follow.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ApkStorageSelectorUtil.refreshPath();
	}
}
