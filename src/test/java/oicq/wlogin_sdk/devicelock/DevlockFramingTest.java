package oicq.wlogin_sdk.devicelock;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** TestIt's own byte-by-byte checks of the device-lock TLV framing, with assertions on. */
public class DevlockFramingTest {

	@Test
	public void testItChecksHold() throws Exception {
		assertTrue("run with -ea", DevlockFramingTest.class.desiredAssertionStatus());
		TestIt.main(new String[0]);
	}
}
