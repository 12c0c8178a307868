/*
 * Starts the settings timer job, moves the shadow clock just past the stored sync interval, and
 * checks that exactly one settings request went out and that the reply's timers and clock offset
 * were stored.
 */
package com.tencent.assistant.module;

import static org.junit.Assert.*;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.launch.*;
import com.tencent.assistant.module.timer.job.GetSettingTimerJob;
import com.tencent.assistant.protocol.jce.GetSettingRequest;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSystemClock;

/** The periodic settings sync takes the server's timers and clock. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingEngineTest {

	@Test
	public void appliesTheServersTimers() throws Exception {
		Host.prepare();
		// 10800 seconds is three hours, so advancing 10801 seconds leaves the job one second
		// overdue.
		AppConfig.getInstance().putValue("setting_sync_interval", 10800);
		// The count is taken before start, so requests from earlier tests in this process are left
		// out.
		int sent = TestStore.get().getHandlers().getRequestCount(GetSettingRequest.class);
		GetSettingTimerJob.getInstance().start();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(10801));
		Host.settle(2000);
		assertEquals(sent + 1, TestStore.get().getHandlers().getRequestCount(GetSettingRequest.class));
		// The reply replaced the 10800 put above with 7200 and set the union interval to 3600.
		assertEquals(7200, AppConfig.getInstance().getInt("setting_sync_interval", -1));
		assertEquals(3600, AppConfig.getInstance().getInt("union_update_interval", -1));
		// The stored offset between server and device clocks is under five seconds either way.
		assertTrue(Math.abs(AppConfig.getInstance().getServerTimeOffset()) < 5000);
	}
}
