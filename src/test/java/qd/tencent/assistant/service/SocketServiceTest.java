package qd.tencent.assistant.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.link.LinkProxyActivity;
import java.io.*;
import java.net.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import qd.tencent.assistant.activity.ServerIniter;

/** The local probe server web pages ask whether the store is installed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SocketServiceTest {

	/**
	 * Sends one GET and reads until the server closes. While the port refuses, it retries every 50
	 * ms and throws on the 42nd refusal, about 2 s in.
	 */
	private static String ask(String path) throws Exception {
		for (int i = 0; ; i++) {
			try (Socket s = new Socket("127.0.0.1", 9007)) {
				s.getOutputStream().write(("GET " + path + " HTTP/1.1\r\n\r\n").getBytes());
				return new String(s.getInputStream().readAllBytes(), "UTF-8");
			} catch (ConnectException notYet) {
				if (i > 40) throw notYet;
				Thread.sleep(50);
			}
		}
	}

	@Test
	public void answersPagesUntilStopped() throws Exception {
		// Binding and closing 9007 first skips the test when the port is already held.
		try (ServerSocket free = new ServerSocket(9007)) {
		} catch (IOException taken) {
			Assume.assumeNoException("port 9007 is taken here", taken);
		}
		Host.prepare();
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(ServerIniter.class).setup();
		// Only create is run, on the intent ServerIniter started.
		ServiceController<SocketService> service = Robolectric.buildService(SocketService.class, shadowOf(app).getNextStartedService()).create();
		int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
		assertEquals("HTTP/1.0 200 OK\r\n\r\nfound({\"packageName\":\"" + app.getPackageName() + "\",\"versionCode\":" + version + "})", ask("/getpackageinfo?callback=found"));
		assertEquals("", ask("/other"));
		try (Socket gone = new Socket("127.0.0.1", 9007)) {
			gone.setSoLinger(true, 0); // a page that leaves at once resets its connection
		}
		assertEquals("the next page is still answered", "", ask("/other"));

		Robolectric.buildActivity(LinkProxyActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://stopserver"))).setup();
		// The stop is only recorded by Robolectric, so destroy is called by hand, and 200 ms is
		// given for the port to close.
		assertEquals(SocketService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		Thread.sleep(200);
		assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", 9007));
	}
}
