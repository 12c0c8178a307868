package com.tencent.assistant.wifihotspot;

import static com.tencent.assistant.activity.LocalAppsTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.net.wifi.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.LocalAppsTest;
import com.tencent.assistant.activity.WifiTransferActivity;
import com.tencent.assistant.component.wifitransfer.WifiTransferContentView;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.*;

/** This phone joins another's transfer hotspot; files go both ways over loopback sockets. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WifiTransferTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

	@Before
	public void setUp() {
		Host.prepare();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 22, 1 << 20, 1 << 20);
		ScanResult ours = new ScanResult(), home = new ScanResult();
		ours.SSID = "WifiTransfer-Pixel";
		home.SSID = "HomeNet";
		// Two networks are offered, but the page should list only the WifiTransfer- one.
		shadowOf(wifi).setScanResults(Arrays.asList(ours, home));
	}

	@After
	public void tearDown() {
		// This pairs with the process(true) call made in the main test.
		LocalAppsTest.process(false);
	}

	@Test
	public void joinsAHotspotThenSendsAndReceivesFiles() throws Exception {
		LocalAppsTest.install("org.sample.chat", 105, 1, 0);
		LocalAppsTest.process(true);
		// The other phone: its hotspot is up and its server running; its user agrees to every join.
		WifiTransferEngine other = new WifiTransferEngine(app);
		List<String> log = new ArrayList<>();
		// Each call is logged by name. onUserListChanged adds the list's size, giving
		// "onUserListChanged1", and onFileReceived adds its third then second argument, giving
		// "onFileReceived chat.apk /path". A join request is accepted at once through
		// notifyUserJoined.
		other.setCallback((WifiTransferCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { WifiTransferCallback.class }, (p, m, a) -> {
			String name = m.getName();
			log.add(name + (name.equals("onUserListChanged") ? ((List<?>) a[0]).size() : name.equals("onFileReceived") ? " " + a[2] + " " + a[1] : ""));
			if (name.equals("onJoinRequest")) {
				other.notifyUserJoined((UserInfo) a[0]);
			}
			// onFileRequest answers (byte) 1, and the received file checked later shows the
			// transfer went through; every other method gets null.
			return name.equals("onFileRequest") ? (byte) 1 : null;
		}));
		other.role = WifiTransferEngine.EWifiTransferRole.EWifiTransferServer;
		// Waits up to 100 tries of 200 ms, 20 seconds in all, for port 2123 to open and close
		// cleanly. After the last try it goes on regardless.
		for (int i = 0; i < 100; i++) { // the app's port, which another build on this machine may hold a while
			try (java.net.ServerSocket free = new java.net.ServerSocket(2123)) {
				break;
			} catch (java.io.IOException busy) {
				Thread.sleep(200);
			}
		}
		// Reporting the hotspot as up is what brings the other phone's server into play.
		new EngineWifiListener(other).onApStateChanged(null, true);

		WifiTransferActivity page = Robolectric.buildActivity(WifiTransferActivity.class).setup().get();
		ListView ssids = (ListView) page.findViewById(R.id.wifitransfer_ssidlist_listView);
		// await comes from LocalAppsTest and polls the condition until it holds or gives up.
		assertTrue(await(() -> ssids.getCount() > 0));
		assertEquals("transfer hotspots only", 1, ssids.getCount());
		assertNotNull(Host.find(ssids, "Pixel"));
		ssids.performItemClick(ssids.getChildAt(0), 0, 0);
		// The device joins that network; the hotspot owner is its gateway.
		WifiInfo joined = ShadowWifiInfo.newInstance();
		shadowOf(joined).setSSID("WifiTransfer-Pixel");
		shadowOf(wifi).setConnectionInfo(joined);
		DhcpInfo dhcp = new DhcpInfo();
		// DhcpInfo keeps the first octet in the low byte, so 0x7f sits last in the literal.
		dhcp.gateway = 0x0100007f; // 127.0.0.1
		shadowOf(wifi).setDhcpInfo(dhcp);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The broadcast is sent after the shadows are set, so the page reads the joined network.
		app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
		String online = app.getString(R.string.wifi_onlineser_info, Build.MODEL); // the owner, in the online list
		assertTrue(log.toString(), await(() -> Host.find(page.getWindow().getDecorView(), online) != null));
		// The join request was seen, and the user list then held one user.
		assertTrue(log.containsAll(Arrays.asList("onJoinRequest", "onUserListChanged1")));

		WifiTransferContentView content = (WifiTransferContentView) page.findViewById(R.id.wifitransfer_sendfile_txtabviewpage);
		content.getTabView(1).performClick(); // the apps
		assertTrue(await(() -> Host.find(content, "chat") != null));
		// The matching text view's grandparent is the app list itself.
		AdapterView<?> apps = (AdapterView<?>) Host.find(content, "chat").getParent().getParent();
		int chat = 0;
		// Finds the adapter position whose package ends in "chat"; it runs until a match, so the
		// app must be present.
		while (!((LocalApkInfo) apps.getAdapter().getItem(chat)).packageName.endsWith("chat")) {
			chat++;
		}
		apps.performItemClick(apps.getAdapter().getView(chat, null, apps), chat, 0);
		// Waits until the last logged call is a received file.
		assertTrue(log.toString(), await(() -> log.get(log.size() - 1).startsWith("onFileReceived")));
		String got = log.get(log.size() - 1);
		String name = "onFileReceived chat.apk "; // under the app's label, not its installed file's name
		assertTrue(got, got.startsWith(name));
		File sent = new File(app.getPackageManager().getApplicationInfo("org.sample.chat", 0).sourceDir);
		// The received file matches the installed APK byte for byte.
		assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(new File(got.substring(name.length())).toPath()));

		File photo = new File(app.getFilesDir(), "photo.jpg");
		Files.write(photo.toPath(), new byte[300 * 1024]);
		// The other side sends 300 KiB of zeros to this phone.
		other.handleRequest(photo.getPath(), null, (byte) 2);
		Host.settle(5000); // longer than a silent peer is kept: the heartbeats hold the session
		// The file lands under Pictures/wifitransfer and keeps its name.
		assertEquals(300 * 1024, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wifitransfer/photo.jpg").length());
		content.getTabView(3).performClick(); // received
		Host.settle(500);
		assertNotNull(Host.find(content, "photo.jpg"));
		// No onUserLeft yet, so the session outlived the five quiet seconds.
		assertFalse(log.contains("onUserLeft"));

		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Down and up of the back key only raise the confirmation dialog.
		assertFalse("back waits for the confirmation", page.isFinishing());
		Host.find(dialog(app.getString(R.string.wifi_exit_tips)), app.getString(R.string.wifi_alert_ok)).performClick();
		// Confirming the exit reports the user leaving and an empty user list to the other phone.
		assertTrue(await(() -> log.containsAll(Arrays.asList("onUserLeft", "onUserListChanged0"))));
		assertTrue(page.isFinishing());
		other.release();
	}

	@Test
	public void aHotspotThatCannotStartShowsNotSupported() throws Exception {
		WifiTransferActivity page = Robolectric.buildActivity(WifiTransferActivity.class).setup().get();
		page.findViewById(R.id.wifitransfer_ssidlist_create_ap_btn).performClick();
		// The first dialog is a warning, and its positive button moves on to the creation attempt.
		dialog(app.getString(R.string.channel_create_ap_wifi_title)).findViewById(R.id.positive_btn).performClick(); // past the warning
		assertTrue(await(() -> dialog(app.getString(R.string.wifi_phone_nosupport_createap)) != null));
	}

	/** The showing dialog with that text. */
	private static View dialog(String text) {
		// Every dialog shown so far is checked, but only one still showing counts. The first with
		// the text wins, and null means none has it.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown.isShowing() && Host.find(shown.getWindow().getDecorView(), text) != null) {
				return shown.getWindow().getDecorView();
			}
		}
		return null;
	}
}
