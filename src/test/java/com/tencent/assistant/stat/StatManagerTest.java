/*
 * Opens MainActivity, clicks its four tabs in a cycle twelve times, then starts the stat report
 * timer job and moves the shadow clock past three hours. The test checks that the store received
 * at least ten more stats counted under 6. Host.settle after each click and after the clock jump
 * lets the recording and the report run.
 */
package com.tencent.assistant.stat;

import static org.junit.Assert.*;

import android.content.Intent;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.launch.*;
import com.tencent.assistant.module.timer.job.STReportTimerJob;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSystemClock;

/** What the user does is recorded, stored and sent by the periodic stat report. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StatManagerTest {

	@Test
	public void pageActionsAreStoredAndReported() throws Exception {
		Host.prepare();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		Host.settle(500);
		// This is the baseline count before any click, so earlier reports in the process are
		// excluded.
		int before = TestStore.get().getHandlers().getStatCount(6);
		for (int i = 0; i < 12; i++) {
			// i % 4 cycles through tabs 2, 3, 4 and 1, so each click changes tab and each tab is
			// visited three times.
			main.findViewById(new int[] { R.id.main_tab2, R.id.main_tab3, R.id.main_tab4, R.id.main_tab1 }[i % 4]).performClick();
			Host.settle(100);
		}
		StatManager.getInstance().lastFlushTime = 0; // an earlier test's report in this process
		STReportTimerJob.getInstance().start();
		// 10801 seconds is three hours and one second.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(10801));
		Host.settle(3000);
		// The check asks for at least ten rather than twelve, not one per click.
		assertTrue(TestStore.get().getHandlers().getStatCount(6) >= before + 10);
	}
}
