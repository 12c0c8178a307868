/*
 * Checks the Assistant tab's installed-apps page and APK-file page, using Robolectric's shadow
 * package manager and file system. install adds a package to the shadow package manager, backed by
 * a signed copy of the store's APK in the app's files dir. Tests install first and then call
 * process(true), which clears the app's cached singletons so the next screen reads the device
 * again; tearDown's process(false) puts them back. fromAssistantTab opens MainActivity, picks an
 * entry on the fourth tab, waits until LocalResManager has read every installed app, and returns
 * the intent that the entry started. Waits go through await, which steps the main looper.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.app.Application;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.*;
import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.receiver.PackageChangedReceiver;
import com.tencent.assistant.utils.FileUtil;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** Installed apps and APK files, opened from the Assistant tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LocalAppsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Host.prepare();
		// Registers storage counts for the data directory (1 << 22 = 4,194,304 blocks in all, 1 <<
		// 21 = 2,097,152 free and available), so code that reads free space there gets non-zero
		// numbers.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 22, 1 << 21, 1 << 21);
	}

	@After
	public void tearDown() {
		// Restores what a process(true) in this test saved; with nothing saved, process returns at
		// once.
		process(false);
	}

	/**
	 * The LocalResManager instance, AstApp's init-started flag and the DownloadProxy instance, in
	 * that order, as saved by process(true).
	 */
	private static Object[] kept;

	/**
	 * Fresh: the app's process starts now, on a device with the apps installed so far (the installed
	 * apps unread, no download proxy, the start-up not run); else the process goes back to what it was.
	 */
	public static void process(boolean fresh) {
		if (fresh) {
			// The current values are saved before the fields are cleared below, so process(false)
			// can put them back.
			kept = new Object[] { getStaticField(LocalResManager.class, "instance"), AstApp.isInitStarted(), getStaticField(DownloadProxy.class, "instance") };
		} else if (kept == null) {
			return;
		}
		// The fields are reached by name through reflection, so renaming them in the app breaks
		// these tests at run time, not at compile time.
		setStaticField(LocalResManager.class, "instance", fresh ? null : kept[0]);
		setStaticField(AstApp.class, "initStarted", fresh ? false : kept[1]);
		setStaticField(DownloadProxy.class, "instance", fresh ? null : kept[2]);
		// Once the values are restored, kept is set to null, so a second process(false) returns
		// early.
		kept = fresh ? kept : null;
	}

	/** The store's build (package-version.apk) copied into dir, with a certificate (Host.signArchive). */
	public static File apk(String name, File dir) throws Exception {
		// mkdirs comes first because Files.copy needs the target directory; without
		// REPLACE_EXISTING the copy throws FileAlreadyExistsException if the file is already
		// there.
		dir.mkdirs();
		return Host.signArchive(Files.copy(new File(System.getProperty("storeserver.apks"), name).toPath(), new File(dir, name).toPath()).toFile());
	}

	/** Installs the package; its label is its name's last part. */
	public static void install(String pkg, int version, long size, int daysAgo) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Takes the first file in the APK directory whose name starts with "pkg-", whatever its
		// version; File.list gives no order, so with several versions of one package any of them
		// may be picked.
		File file = apk(new File(System.getProperty("storeserver.apks")).list((d, n) -> n.startsWith(pkg + "-"))[0], app.getFilesDir());
		// Backdates the file by daysAgo days; 30 days is 30 × 86,400,000 = 2,592,000,000 ms, which
		// is past the int range, hence the long literal.
		file.setLastModified(System.currentTimeMillis() - daysAgo * 86400000L);
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = version;
		info.signatures = new Signature[] { new Signature(pkg.getBytes()) };
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.sourceDir = file.getPath();
		info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
		// The label is the part after the last dot, e.g. "org.sample.chat" gives "chat".
		info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
		PackageStats stats = new PackageStats(pkg);
		// The installed-apps page reads this as the app's size, e.g. 3 << 20 = 3,145,728 bytes
		// shows as 3.0M.
		stats.codeSize = size;
		shadowOf(app.getPackageManager()).addPackage(info, stats);
	}

	/** Runs the main looper (its clock with real time) until done holds, at most 20 s; says whether it does. */
	public static boolean await(BooleanSupplier done) throws InterruptedException {
		// At most 200 steps of 100 ms, 20 s in all; done is checked once more after the loop, so
		// the result reflects the final state.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Host.settle(100);
		}
		return done.getAsBoolean();
	}

	/** The app has read the installed apps in full. */
	private static boolean loaded() {
		LocalResManager apps = LocalResManager.getInstance();
		// True only when LocalResManager's private ready flag is set and its loading flag is
		// clear.
		return ReflectionHelpers.<Boolean> getField(apps, "ready") && !ReflectionHelpers.<Boolean> getField(apps, "loading");
	}

	private Intent fromAssistantTab(int entry) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("not_from_action", true)).setup().get();
		main.findViewById(R.id.main_tab4).performClick();
		Host.settle(500);
		ListView entries = (ListView) main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.list_view);
		// The entry's row view is built from the adapter and passed to performItemClick; the tests
		// use entry 2 for installed apps and entry 1 for APK files.
		entries.performItemClick(entries.getAdapter().getView(entry, null, entries), entry, entry);
		assertTrue("installed apps read", await(LocalAppsTest::loaded));
		return shadowOf(app).getNextStartedActivity();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Chat installed today and contacts 30 days ago; the installed-apps page shows both groups. */
	private InstalledAppManagerActivity installedAppsPage() throws Exception {
		// Both packages are added before process(true), so the fresh read sees them: chat dated
		// today and contacts dated 30 days back, which puts them in two groups.
		install("org.sample.chat", 105, 5 << 20, 0);
		install("org.sample.contacts", 17, 3 << 20, 30);
		process(true);
		InstalledAppManagerActivity page = Robolectric.buildActivity(InstalledAppManagerActivity.class, fromAssistantTab(2)).setup().get();
		assertTrue(await(() -> page.adapter.getGroupCount() == 2));
		return page;
	}

	@Test
	public void installedAppsAreGroupedWithSizesAndAnUninstalledOneLeaves() throws Exception {
		InstalledAppManagerActivity page = installedAppsPage();
		assertEquals("本周安装（2）", page.adapter.getGroupTitle(0)); // chat and the store itself
		assertEquals("已安装（1）", page.adapter.getGroupTitle(1));
		View contacts = page.adapter.getChildView(1, 0, true, null, null);
		Host.settle(300); // its size comes from the package manager
		assertEquals("contacts 共占用3.0M", text(contacts, R.id.app_name_txt) + " " + text(contacts, R.id.app_size));

		// The order of rows inside group 0 is not fixed, so chat's index is 0 if row 0 is named
		// chat, and 1 otherwise.
		int chat = text(page.adapter.getChildView(0, 0, false, null, null), R.id.app_name_txt).equals("chat") ? 0 : 1;
		page.adapter.getChildView(0, chat, false, null, null).findViewById(R.id.uninstall_button).performClick();
		Intent uninstall = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE + " package:org.sample.chat", uninstall.getAction() + " " + uninstall.getDataString());
		shadowOf(app.getPackageManager()).deletePackage("org.sample.chat"); // the system uninstaller
		// sendBroadcast queues the removal for the app's receivers, and await steps the looper
		// until the first group's count drops.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.sample.chat")));
		assertTrue(await(() -> page.adapter.getGroupTitle(0).equals("本周安装（1）")));
	}

	@Test
	public void twoAppsUninstalledBackToBackBothLeave() throws Exception {
		InstalledAppManagerActivity page = installedAppsPage();
		// both uninstalls reach the app before its main thread is free again
		for (String pkg : new String[] { "org.sample.chat", "org.sample.contacts" }) {
			shadowOf(app.getPackageManager()).deletePackage(pkg);
			// onReceive is called directly, not through sendBroadcast, so both removals run now
			// without the looper running between them.
			new PackageChangedReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
		}
		Thread.sleep(500); // the app drops them from its list off the main thread
		assertTrue(await(() -> page.adapter.getGroupCount() == 1));
		assertEquals("both leave, only the store itself is left", "本周安装（1）", page.adapter.getGroupTitle(0));
	}

	@Test
	public void apkFilesShowAsInstalledOrNotAndAreSelectedDeletedAndInstalled() throws Exception {
		// Installed versions are chat 105, dictionary 40 and filebox 30, each 1 byte. The files
		// are chat-105 (the same version), dictionary-36 (older) and filebox-33 (newer), plus
		// calculator-21, which is not installed. That gives two installed and two not installed.
		install("org.sample.chat", 105, 1, 0);
		install("org.sample.dictionary", 40, 1, 0);
		install("org.sample.filebox", 30, 1, 0);
		process(true);
		File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File chat = apk("org.sample.chat-105.apk", download);
		apk("org.sample.dictionary-36.apk", download);
		apk("org.sample.filebox-33.apk", new File(FileUtil.getAPKDir()));
		apk("org.sample.calculator-21.apk", new File(FileUtil.getAPKDir()));
		ApkMgrActivity page = Robolectric.buildActivity(ApkMgrActivity.class, fromAssistantTab(1)).setup().get();
		assertTrue(await(() -> text(page.header, R.id.header_text_View).equals("共4个安装包，占用0.0M")));
		// Installed when the device has the file's version or a newer one; else "not installed", with an install button.
		String rows = " ";
		for (int i = 0; i < 4; i++) {
			View row = page.adapter.getView(i, null, null);
			// substring(11) drops "org.sample."; visibility 8 is View.GONE and 0 is View.VISIBLE,
			// so " chat:8 " means an empty state text and a hidden install button.
			rows += page.adapter.getApkInfo(i).packageName.substring(11) + ":" + text(row, R.id.app_state) + row.findViewById(R.id.install_button).getVisibility() + " ";
		}
		for (String row : new String[] { " chat:8 ", " dictionary:8 ", " filebox:未安装0 ", " calculator:未安装0 " }) {
			assertTrue(rows, rows.contains(row));
		}

		int calculator = at(page, "calculator");
		((ListView) page.listView.getChildAt(0)).performItemClick(page.adapter.getView(calculator, null, null), calculator + 1, 0); // past the header
		Host.find(shadowOf(app).getLatestPopupWindow().getContentView(), "安装").performClick();
		Host.settle(300);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getDataString().endsWith("/org.sample.calculator-21.apk"));
		// the system installs it: the file it came from goes, the installed app's own stays
		install("org.sample.calculator", 21, 1, 0);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.sample.calculator")));
		// The app deletes the source APK from its APK directory once the package is added; await
		// steps the looper until the file is gone.
		assertTrue(await(() -> !new File(FileUtil.getAPKDir(), "org.sample.calculator-21.apk").exists()));
		assertTrue(new File(app.getPackageManager().getApplicationInfo("org.sample.calculator", 0).sourceDir).exists());
		assertEquals("calculator安装成功，已删除安装包", ShadowToast.getTextOfLatestToast());

		View footer = page.findViewById(R.id.footer_view);
		// Checking chat's row shows " (1)" in the footer, select all shows " (4)", and clicking
		// the footer deletes every selected file.
		page.adapter.getView(at(page, "chat"), null, null).findViewById(R.id.check).performClick();
		assertEquals(" (1)", text(footer, R.id.extra_text));
		page.selectAllView.performClick();
		assertEquals(" (4)", text(footer, R.id.extra_text));
		footer.performClick();
		assertTrue(await(() -> page.findViewById(R.id.error_page).isShown())); // no APK left
		assertFalse(chat.exists());
		assertEquals("已删除4个安装包，释放空间0.0M", ShadowToast.getTextOfLatestToast());
	}

	private static int at(ApkMgrActivity page, String name) {
		// Linear scan by package-name suffix with no bound, so the name must match one of the
		// adapter's entries.
		int i = 0;
		while (!page.adapter.getApkInfo(i).packageName.endsWith(name)) {
			i++;
		}
		return i;
	}
}
