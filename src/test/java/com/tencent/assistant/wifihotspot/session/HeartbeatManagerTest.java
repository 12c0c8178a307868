/*
 * Checks HeartbeatManager's timeout by touching two peers, starting the timer, then touching only
 * one every 500 ms of settled time; the listener must hear the silent peer and never the beating
 * one.
 */
package com.tencent.assistant.wifihotspot.session;

import static org.junit.Assert.assertEquals;

import com.tencent.assistant.launch.Host;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HeartbeatManagerTest {

	@Test
	public void aPeerThatStopsBeatingTimesOutAndABeatingOneStays() throws Exception {
		Host.prepare();
		HeartbeatManager server = new HeartbeatManager(null);
		List<String> timedOut = new ArrayList<>();
		server.setListener(timedOut::add);
		server.touchPeer("silent");
		server.touchPeer("beating");
		server.startTimeoutTimer();
		for (int i = 0; i < 14; i++) { // 7 s, a beat each 0.5 s
			server.touchPeer("beating");
			Host.settle(500);
		}
		server.stopTimer();
		// An exact list: the silent peer is reported once, and the beating peer is never reported.
		assertEquals(Arrays.asList("silent"), timedOut);
	}
}
