/*
 * Checks the settings list, the About screen and the debug tools screen, reading each switch back
 * through AppConfig or ChannelSettings and each scheduled job through Robolectric's shadow
 * AlarmManager. officialBuild runs after each test; it clears the fee-alarm cache and puts Global
 * back to official status with dev mode not forced, so the debug entry that seven taps unlock does
 * not carry over to later tests. open builds a new SettingActivity on every call, so a second list
 * shows only stored values.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import app.tencent.assistant.ChannelSettings;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.Global;
import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.login.activity.LoginActivity;
import com.tencent.assistant.module.timer.ScheduleJobReceiver;
import com.tencent.assistant.module.timer.job.AppUpdateTimerJob;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import qd.tencent.assistant.module.timer.job.AutoUpdateAppScheduleJob;

/** Settings, About and the debug screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingTest {

	@Before
	public void setUp() {
		Host.prepare();
		ChannelSettings.setNeverShowFeeAlarm();
	}

	@After
	public void officialBuild() {
		ReflectionHelpers.setStaticField(ChannelSettings.class, "feeAlarmCache", null);
		ReflectionHelpers.setStaticField(Global.class, "devModeForced", false);
		ReflectionHelpers.setStaticField(Global.class, "appStatus", Global.AppStatus.OFFICIAL);
	}

	private static String text(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	private static ListView open() {
		return (ListView) Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.list_view);
	}

	/**
	 * Clicks the switch in every laid-out row whose view tree contains the title's text; a title
	 * with no matching row clicks nothing.
	 */
	private static void flip(ListView list, int title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Host.find(list.getChildAt(i), text(title)) != null) {
				list.getChildAt(i).findViewById(R.id.item_switch).performClick();
			}
		}
	}

	/**
	 * True if any scheduled alarm's PendingIntent carries the job's class name under
	 * ScheduleJobReceiver's job key.
	 */
	private static boolean armed(Class<?> job) {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (job.getName().equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra(ScheduleJobReceiver.extraJobKey))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void switchesAreStoredAndTakeEffect() {
		ListView list = open();
		// This channel shows four rows; the auto-delete row is absent and its setting stays off.
		assertEquals(4, list.getAdapter().getCount());
		assertNull("not on this channel", Host.find(list, text(R.string.setting_auto_del_package_item_title)));
		assertFalse(AppConfig.getInstance().isRequestAutoDelPackage());
		flip(list, R.string.setting_thumbnail_item_title);
		assertTrue(AppConfig.getInstance().isShowThumbnail());
		flip(list, R.string.setting_software_update_item_title);
		assertFalse(AppConfig.getInstance().isSoftwareUpdatePrompt());
		assertTrue("update checks re-armed", armed(AppUpdateTimerJob.class));
		boolean wifi = ChannelSettings.isRequestAutoUpdate();
		// Flips Wi-Fi auto update twice from its current value, so it ends where it began; each
		// flip must store the value and arm or disarm the AutoUpdateAppScheduleJob alarm to match.
		for (boolean on : new boolean[] { !wifi, wifi }) {
			flip(list, R.string.setting_wifi_update_item_title);
			assertEquals(on, ChannelSettings.isRequestAutoUpdate());
			assertEquals(on, armed(AutoUpdateAppScheduleJob.class));
		}
		ListView again = open();
		// A newly built screen still shows row 0's switch on, so the value came from storage; row
		// 3 opens About.
		assertTrue(((SwitchButton) again.getAdapter().getView(0, null, again).findViewById(R.id.item_switch)).isChecked());
		again.performItemClick(again.getChildAt(3), 3, 3);
		assertEquals(AboutActivity.class.getName(), Host.next().getComponent().getClassName());
	}

	@Test
	public void aboutShowsTheBuildAndSevenTapsUnlockTheDebugTools() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertNotNull(Host.find(about.getWindow().getDecorView(), text(R.string.about_ver, Global.getAppVersionName())));
		about.findViewById(R.id.about_policy).performClick();
		assertEquals(ChannelSettings.getTermsAndPrivacyUrl(), Host.next().getStringExtra("com.tencent.assistant.BROWSER_URL"));
		about.findViewById(R.id.about_logo).performLongClick();
		// A long press on the logo opens a dialog showing Global's low-version tips.
		assertNotNull(Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Global.getLowVersionTips()));
		// Before the taps, the settings list has no debug row.
		assertNull(Host.find(open(), text(R.string.setting_debug_item_title)));
		for (int i = 0; i < 7; i++) {
			about.findViewById(R.id.about_declare_content).performClick();
		}
		assertEquals("ShowDevSetting:)", ShadowToast.getTextOfLatestToast());
		ListView list = open();
		assertNotNull(Host.find(list, text(R.string.setting_server_item_title)));
		// After the unlock the list gains the server and debug rows; row 5 opens DActivity, which
		// is built from the intent Host.next() returns.
		list.performItemClick(list.getChildAt(5), 5, 5);
		DActivity tools = Robolectric.buildActivity(DActivity.class, Host.next()).setup().get();
		View screen = tools.getWindow().getDecorView();
		tools.findViewById(R.id.d_write_log).performClick();
		assertTrue(ChannelSettings.isWriteLogToLocal());
		assertNotNull(Host.find(screen, "write log: on"));
		tools.findViewById(R.id.d_browser).performClick();
		assertEquals(BrowserActivity.class.getName(), Host.next().getComponent().getClassName());
		tools.findViewById(R.id.d_login).performClick();
		Intent login = Host.next();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login screen opened from the debug tools carries 18 in its "from" extra.
		assertEquals(18, login.getIntExtra("from", 0));
	}
}
