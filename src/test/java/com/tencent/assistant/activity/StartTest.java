/*
 * Drives the launch path from the splash screen to the main screen under Robolectric with a paused
 * looper, so each test moves time on itself with Host.settle before it looks for the next started
 * activity. setUp clears the static fee-alarm cache and the AppConfig instance, so every case
 * begins with no consent stored. The consent tests click the dialog's agree or reject button by
 * its text, then check the stored choice and whether MainActivity was started. The other two tests
 * check the splash's delayed finish and the main screen's tabs and its exit on a double back.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import app.tencent.assistant.ChannelSettings;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.launch.Host;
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
import qd.tencent.assistant.activity.ChannelSplashActivity;

/** Cold start and the main screen, through the launcher chain as a user meets it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

	@Before
	public void setUp() {
		// A new user: the settings caches as a new process has them (earlier tests of this run
		// share the process).
		ReflectionHelpers.setStaticField(ChannelSettings.class, "feeAlarmCache", null);
		// Dropping the AppConfig singleton means the next access cannot reuse the instance an
		// earlier test set up.
		ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
		Host.prepare();
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Gives the latest dialog only while it is showing, and null otherwise. ShadowDialog keeps a
	 * reference to the latest dialog even after it closes, which is why the isShowing check is
	 * needed.
	 */
	private static Dialog consentDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void coldStartAsksConsentOnceAndReachesMain() throws Exception {
		Activity splash = Robolectric.buildActivity(ChannelSplashActivity.class).setup().get();
		Dialog dialog = consentDialog();
		assertNotNull("a new user is asked about data fees", dialog);
		assertFalse(ChannelSettings.isNeverShowFeeAlarm());
		// The agree button is looked up under the dialog's decor view by its string-resource text,
		// not by an id.
		Host.find(dialog.getWindow().getDecorView(), text(R.string.wifi_alert_agree)).performClick();
		// With the looper paused, nothing posted runs until settle is called; 4000 ms gives the
		// splash time to start MainActivity.
		Host.settle(4000);
		assertTrue("the ticked box is remembered", ChannelSettings.isNeverShowFeeAlarm());
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		// Resetting ShadowDialog makes sure consentDialog only sees dialogs from the second start.
		ShadowDialog.reset();
		Activity again = Robolectric.buildActivity(ChannelSplashActivity.class).setup().get();
		assertNull("never shown again", consentDialog());
		Host.settle(4000);
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusingConsentClosesTheApp() {
		Activity splash = Robolectric.buildActivity(ChannelSplashActivity.class).setup().get();
		// consentDialog is not null-checked here, so a start that asks nothing fails this test
		// with a NullPointerException.
		Host.find(consentDialog().getWindow().getDecorView(), text(R.string.wifi_alert_reject)).performClick();
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Refusing stores nothing, so the next start asks again.
		assertFalse(ChannelSettings.isNeverShowFeeAlarm());
	}

	@Test
	public void splashClosesASecondAfterMainOpens() throws Exception {
		// consented on an earlier start (only the process's cache: the stored choice would outlive
		// this test and spare the other cases their dialog)
		ReflectionHelpers.setStaticField(ChannelSettings.class, "feeAlarmCache", true);
		Activity splash = Robolectric.buildActivity(ChannelSplashActivity.class).setup().get();
		Intent main = null;
		// Polls in steps of 50 ms up to 5000 ms, at most 100 rounds, and stops as soon as the
		// splash has started an activity. If nothing starts, main stays null and the next
		// assertion throws.
		for (int t = 0; main == null && t < 5000; t += 50) {
			Host.settle(50);
			main = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertFalse("the splash stays behind the main screen while it opens", splash.isFinishing());
		// Measured from the moment main was seen, one more settled second must be enough for the
		// splash to finish.
		Host.settle(1000);
		assertTrue("and closes a second later", splash.isFinishing());
	}

	@Test
	public void tabsSwitchAndBackTwiceExits() throws Exception {
		// MainActivity is built directly with the not_from_action extra set to true, skipping the
		// splash, the same way DownloadEngineTest opens it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("not_from_action", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		Host.settle(500);
		assertEquals(0, main.getBottomTabHost().getCurrentTab());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof CompetitiveTabActivity);
		// The two arrays pair up by index: clicking tabs[i] must show screens[i]. The order visits
		// tabs 2, 3 and 4, then ends back on tab 1.
		int[] tabs = { R.id.main_tab2, R.id.main_tab3, R.id.main_tab4, R.id.main_tab1 };
		Class<?>[] screens = { SoftwareTabActivity.class, GameTabActivity.class, AssistantTabActivity.class, CompetitiveTabActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			Host.settle(200);
			assertSame(screens[i], main.getLocalActivityManager().getCurrentActivity().getClass());
		}

		// The first back only shows the return toast; both the main screen and its current tab
		// activity stay unfinished.
		back(main);
		assertEquals(text(R.string.app_return_click_title), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		assertFalse(main.getLocalActivityManager().getCurrentActivity().isFinishing());
		// The second back, followed by 100 ms of settled time, must finish the main screen.
		back(main);
		Host.settle(100);
		assertTrue("the exit broadcast closes the main screen", main.isFinishing());
	}

	/** Back as a device delivers it: to the window, key down then up. */
	private static void back(Activity screen) {
		screen.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
