/*
 * Drives channel-build features through Robolectric against a test store that counts requests. A
 * new user who goes from the splash to the main activity gets the essential-apps popup, one config
 * request and an installed-apps report, and a broadcast asking for the updatable count is
 * answered. A scheduled auto-update, with Wi-Fi on and the screen off, waits for a screen-off
 * alarm and then requests updates. prepare saves the settings these tests change, and putBack
 * writes them back afterwards.
 */
package qd.tencent.assistant.module.timer.job;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.*;
import android.os.PowerManager;
import app.tencent.assistant.ChannelSettings;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.launch.*;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.timer.ScheduleJobReceiver;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.*;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import qd.tencent.assistant.activity.ChannelSplashActivity;
import qd.tencent.market.manager.ChannelRequestReceiver;
import storeserver.StoreHandlers;

/** The channel's own features. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChannelFeaturesTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService("connectivity");
	/**
	 * The active network captured at construction, restored after each test because the second
	 * test replaces it with Wi-Fi.
	 */
	private final NetworkInfo network = cm.getActiveNetworkInfo();
	/**
	 * Per-user keys that the first test zeroes to look like a new user; prepare saves their values
	 * into kept first.
	 */
	private static final String[] USER = { "channel_key_is_essential_apps_shown", "channel_last_get_config_time",
			"channel_key_last_report_user_app_time", "channel_key_request_auto_update_app", "channel_key_never_show_fee_alarm" };
	/**
	 * The static fee-alarm cache as it was before the test, since both tests call
	 * setNeverShowFeeAlarm.
	 */
	private final Object feeCache = ReflectionHelpers.getStaticField(ChannelSettings.class, "feeAlarmCache");
	private final java.util.Map<String, String> kept = new java.util.HashMap<String, String>();

	/** The app's settings outlive Robolectric's app: put back for the next test. */
	@After
	public void putBack() {
		ReflectionHelpers.setStaticField(ChannelSettings.class, "feeAlarmCache", feeCache);
		for (java.util.Map.Entry<String, String> value : kept.entrySet()) {
			// Values were read with getString, so they go back as strings, with "0" for keys that
			// were unset.
			AppConfig.getInstance().putValue(value.getKey(), value.getValue());
		}
		shadowOf(cm).setActiveNetworkInfo(network);
		// detectApn runs again so NetworkUtils picks up the restored network rather than the Wi-Fi
		// set by the second test.
		NetworkUtils.detectApn();
	}

	/**
	 * Must run before a test changes any USER key, so that kept holds the values from before the
	 * test. Returns the store handlers whose counts the tests compare before and after.
	 */
	private StoreHandlers prepare() {
		Host.prepare();
		for (String key : USER) {
			kept.put(key, AppConfig.getInstance().getString(key, "0"));
		}
		return TestStore.get().getHandlers();
	}

	@Test
	public void aNewUserGetsEssentialsConfigAndReports() throws Exception {
		StoreHandlers server = prepare();
		for (String done : USER) {
			AppConfig.getInstance().putValue(done, 0L); // a new user
		}
		ChannelSettings.setNeverShowFeeAlarm();
		// Baselines are taken before the splash starts, so the later checks measure only what this
		// flow adds to the store's running counts.
		int configs = server.getRequestCount(GetChannelCfgRequest.class), lists = server.getStatCount(65);
		Activity splash = Robolectric.buildActivity(ChannelSplashActivity.class).setup().get();
		Host.settle(4000);
		// The main activity is built from the intent the splash started, so it gets the extras the
		// splash put there.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		Host.settle(4000);
		Intent popup = shadowOf(main).getNextStartedActivity();
		// The popup intent carries a list of SimpleAppModel under extra_show_app_list, and its
		// first entry must be the expected package.
		assertEquals("org.sample.chat", ((SimpleAppModel) ((List<?>) popup.getSerializableExtra("extra_show_app_list")).get(0)).packageName);
		assertTrue("once", ChannelSettings.isEssentialAppsNotShown());
		assertEquals(configs + 1, server.getRequestCount(GetChannelCfgRequest.class));
		assertTrue("installed apps reported", server.getStatCount(65) > lists);

		new ChannelRequestReceiver().onReceive(app, new Intent("qqplaza.intent.action.GET_UPDATABLE_SUM"));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The receiver's reply is taken as the last broadcast the app sent.
		Intent answer = sent.get(sent.size() - 1);
		assertEquals("qqplaza.intent.action.UPDATABLE_SUM_CHANGE", answer.getAction());
		// A default of -1 makes a missing extra fail instead of passing as 0.
		assertEquals(0, answer.getIntExtra("updatable_sum", -1));
	}

	@Test
	public void updatesRunWhenTheScreenStaysOffOnWifi() throws Exception {
		StoreHandlers server = prepare();
		ChannelSettings.setNeverShowFeeAlarm();
		AutoUpdateAppScheduleJob.getInstance().cancelSchedule(); // switched off once, as the setting does, then on
		ChannelSettings.setRequestAutoUpdate(true);
		// A last update time of 0 makes the update due at once, and lets the final check see the
		// time move to now.
		AppConfig.getInstance().putValue("channel_key_last_mills_auto_update_app", 0L);
		shadowOf(cm).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		NetworkUtils.detectApn();
		shadowOf((PowerManager) app.getSystemService("power")).setIsInteractive(false);
		AlarmManager am = (AlarmManager) app.getSystemService("alarm");
		AutoUpdateAppScheduleJob.getInstance().scheduleNext();
		// getNextScheduledAlarm removes the alarm, and its saved intent is handed to the receiver
		// as if the alarm had fired.
		new ScheduleJobReceiver().onReceive(app, shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent());
		Host.settle(1000);
		// Because the first alarm was removed, any alarm found here was scheduled by the job while
		// the screen stayed off.
		assertNotNull("the job waits for the screen", shadowOf(am).peekNextScheduledAlarm());
		PendingIntent keptOff = shadowOf(am).getNextScheduledAlarm().operation;
		assertEquals("qqplaza.intent.action.SCREEN_KEEP_OFF_LONG_ENOUGH", shadowOf(keptOff).getSavedIntent().getAction());
		int checks = server.getRequestCount(GetAppUpdateRequest.class);
		// Firing the screen-off alarm should let the job send exactly one update request.
		keptOff.send();
		Host.settle(3000);
		assertEquals(checks + 1, server.getRequestCount(GetAppUpdateRequest.class));
		// The stored update time must be within 60000 ms of now.
		assertEquals(System.currentTimeMillis(), AppConfig.getInstance().getLong("channel_key_last_mills_auto_update_app", 0), 60000);
	}
}
