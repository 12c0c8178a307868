/*
 * Checks the scheduled jobs through ScheduleJobReceiver. A connectivity-change broadcast re-arms
 * one alarm per job, and handing an alarm's saved intent back to the receiver runs that job.
 * alarms() maps each scheduled alarm to the simple class name in its job extra, and fire()
 * delivers one alarm and settles. setUp clears the fee-alarm consent and its static cache and
 * moves the default time zone so the device clock reads midday; putBack restores all three. The
 * tests cover intervals, a config fetch, the update push with its link and splash, and first
 * trigger times counted from each job's last run.
 */
package com.tencent.assistant.module.timer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.widget.ImageView;
import app.tencent.assistant.ChannelSettings;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.launch.*;
import com.tencent.assistant.link.LinkProxyActivity;
import com.tencent.assistant.manager.notification.NotificationService;
import com.tencent.assistant.protocol.jce.GetChannelCfgRequest;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;
import qd.tencent.assistant.activity.ChannelSplashActivity;
import storeserver.StoreHandlers;

/** The scheduled jobs, the server's pushes and splash images they bring. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScheduleJobReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private StoreHandlers server;
	private final TimeZone zone = TimeZone.getDefault();
	/**
	 * This is read when the instance is built, before setUp nulls it, so putBack can restore the
	 * cached value.
	 */
	private final Object feeCache = ReflectionHelpers.getStaticField(ChannelSettings.class, "feeAlarmCache");
	/**
	 * Holds the setting's earlier value, saved in setUp for putBack.
	 */
	private String fee;

	@Before
	public void setUp() {
		Host.prepare();
		server = TestStore.get().getHandlers();
		fee = AppConfig.getInstance().getString("channel_key_never_show_fee_alarm", "false");
		// The static cache is cleared along with the stored setting, so neither carries consent
		// over from an earlier test.
		ReflectionHelpers.setStaticField(ChannelSettings.class, "feeAlarmCache", null);
		AppConfig.getInstance().putValue("channel_key_never_show_fee_alarm", false);
		android.text.format.Time utc = new android.text.format.Time("UTC"); // the clock the app's push window reads
		utc.setToNow();
		// At 08:00 UTC, offset is 4 and the zone becomes Etc/GMT-4, which is four hours ahead of
		// UTC, so local time reads 12:00. At 15:00 UTC, offset is -3 and the zone is Etc/GMT+3.
		// The Etc names invert the sign, hence the flipped "-" and "+".
		int offset = 12 - utc.hour; // the device's clock at midday, when pushes may show
		TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset)));
	}

	/** The alarms by job; a network change re-arms them. */
	private Map<String, ScheduledAlarm> alarms() {
		// The alarms are read right after this broadcast, so the map shows what the receiver armed
		// just now.
		new ScheduleJobReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		Map<String, ScheduledAlarm> byJob = new HashMap<String, ScheduledAlarm>();
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService("alarm")).getScheduledAlarms()) {
			String job = shadowOf(alarm.operation).getSavedIntent().getStringExtra(ScheduleJobReceiver.extraJobKey);
			// Keys are the text after the last dot, such as "AppUpdateTimerJob"; a second alarm
			// for the same job would replace the first in the map.
			byJob.put(job.substring(job.lastIndexOf('.') + 1), alarm);
		}
		return byJob;
	}

	/** The alarm goes off: the platform hands its broadcast to the receiver. */
	private void fire(ScheduledAlarm alarm) throws InterruptedException {
		// The receiver gets the alarm's saved intent directly instead of waiting for the shadow
		// alarm manager to go off.
		new ScheduleJobReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
		// Four seconds of settling lets the job's requests and replies finish before the caller
		// asserts.
		Host.settle(4000);
	}

	/** The app's settings and the clock's zone outlive Robolectric's app: put back for the next test. */
	@After
	public void putBack() {
		ReflectionHelpers.setStaticField(ChannelSettings.class, "feeAlarmCache", feeCache);
		AppConfig.getInstance().putValue("channel_key_never_show_fee_alarm", fee);
		TimeZone.setDefault(zone);
	}

	@Test
	public void alarmsRunTheirJobs() throws Exception {
		// Consent is given first; the last test shows that nothing is armed without it.
		ChannelSettings.setNeverShowFeeAlarm();
		Map<String, ScheduledAlarm> alarms = alarms();
		// 86400000 ms is 24 hours, and 14400000 ms is 4 hours.
		assertEquals(86400000L, alarms.get("AppUpdateTimerJob").interval);
		assertEquals(14400000L, alarms.get("SelfUpdateTimerJob").interval);
		// A last config time of 0 makes the fetch due when the job runs.
		AppConfig.getInstance().putValue("channel_last_get_config_time", 0L);
		int configs = server.getRequestCount(GetChannelCfgRequest.class);
		fire(alarms.get("GetAppExInfoScheduleJob"));
		assertEquals(configs + 1, server.getRequestCount(GetChannelCfgRequest.class));
	}

	@Test
	public void theUpdateJobShowsTheServersPushAndSplash() throws Exception {
		ChannelSettings.setNeverShowFeeAlarm();
		// Running the update job posts the server's push.
		fire(alarms().get("AppUpdateTimerJob"));
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService("notification")).getAllNotifications();
		assertEquals(1, shown.size());
		// The tap's intent runs NotificationService, which starts a link activity.
		// LinkProxyActivity then resolves that link to the topic page.
		Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		Robolectric.buildService(NotificationService.class, tap).create().startCommand(0, 1);
		Intent link = shadowOf(app).getNextStartedActivity();
		Intent topic = shadowOf(Robolectric.buildActivity(LinkProxyActivity.class, link).setup().get()).getNextStartedActivity();
		assertEquals("com.tencent.assistant.activity.SpecailTopicActivity", topic.getComponent().getClassName());

		// A splash built after the job has an image, so the job stored the one the server sent.
		Activity splash = Robolectric.buildActivity(ChannelSplashActivity.class).setup().get();
		assertNotNull(((ImageView) splash.findViewById(R.id.splash_img)).getDrawable());
		Host.settle(3500);
		// After 3.5 seconds nothing has started yet; after one more second, at 4.5 seconds, the
		// next activity has.
		assertNull("shown for its 4 seconds", shadowOf(splash).getNextStartedActivity());
		Host.settle(1000);
		assertNotNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void alarmsWaitForConsentAndCountFromTheLastRun() throws Exception {
		assertTrue(alarms().isEmpty());
		ChannelSettings.setNeverShowFeeAlarm();
		long now = System.currentTimeMillis();
		// Last-run times live under "timer_" followed by the hashCode of the job's simple name.
		AppConfig.getInstance().putValue("timer_" + "GetAppExInfoScheduleJob".hashCode(), now - 3600000L);
		AppConfig.getInstance().putValue("timer_" + "SelfUpdateTimerJob".hashCode(), now - 99000000L);
		AppConfig.getInstance().putValue("timer_" + "AppUpdateTimerJob".hashCode(), 0L);
		Map<String, ScheduledAlarm> alarms = alarms();
		// This job ran an hour ago and is due two hours from now, which makes its interval three
		// hours, with one second of slack.
		assertEquals(2 * 3600000L, alarms.get("GetAppExInfoScheduleJob").triggerAtTime - now, 1000);
		// The last run was 99000000 ms ago, which is 27.5 hours and past the 4-hour interval, so
		// the alarm is set about a second out.
		assertEquals("overdue", 1000L, alarms.get("SelfUpdateTimerJob").triggerAtTime - now, 500);
		// A last run of 0 does not fire at once; the first trigger is a full day away.
		assertEquals("first", 86400000L, alarms.get("AppUpdateTimerJob").triggerAtTime - now, 1000);
	}
}
