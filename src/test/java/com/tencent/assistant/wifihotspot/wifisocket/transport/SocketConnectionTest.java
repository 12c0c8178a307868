/*
 * Tests SocketConnection over loopback sockets. One connection enqueues a file command and then a
 * user-info command. The accepting side must deliver a FILE frame whose saved file matches the
 * source bytes, and then the user-info frame. A second accepted connection is fed an impossible
 * length and must report itself to the same queue.
 */
package com.tencent.assistant.wifihotspot.wifisocket.transport;

import static org.junit.Assert.*;

import com.tencent.assistant.launch.Host;
import com.tencent.assistant.wifihotspot.wifisocket.jce.*;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.*;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocketConnectionTest {

	@Test
	public void aFilesBytesFollowItsFrameAndTheNextFrameFollowsThem() throws Exception {
		Host.prepare();
		byte[] bytes = new byte[25000]; // more than the 10 KB frame buffer holds
		// Only bytes 10000 to 19999 are 7, so the comparison catches bytes that land at a shifted
		// offset across buffer loads.
		Arrays.fill(bytes, 10000, 20000, (byte) 7);
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.bin");
		Files.write(file.toPath(), bytes);
		BlockingQueue<Object> heard = new LinkedBlockingQueue<>();
		// The proxy returns null for every listener method. For onReceived it also puts the second
		// argument into the same queue, so polls see items in arrival order from both listeners.
		TransferListener receiver = (TransferListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { TransferListener.class },
				(p, m, a) -> m.getName().equals("onReceived") && heard.add(a[1]) ? null : null); // the frames read
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket raw = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
			SocketConnection out = new SocketConnection(new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort()), null, null);
			// raw connected in the try header before out's socket, so this first accept pairs with
			// raw and the next one with out.
			SocketConnection broken = new SocketConnection(server.accept(), heard::add, receiver);
			SocketConnection in = new SocketConnection(server.accept(), heard::add, receiver);
			FileOption option = new FileOption();
			option.operation = 3;
			option.filePath = "/sdcard/notes.bin";
			option.fileSize = bytes.length;
			out.enqueue(new WifiCommand(option, file.getPath()));
			UserInfo user = new UserInfo();
			user.deviceModel = "Pixel";
			out.enqueue(new WifiCommand(user));

			ClientWifiSocketData first = (ClientWifiSocketData) heard.poll(5, TimeUnit.SECONDS);
			assertEquals(ClientWifiCmd.FILE.value(), first.cmd);
			assertTrue(first.filePath, first.filePath.endsWith("/notes.bin"));
			// The frame carries the path the receiver saved to, and that file must hold all 25000
			// bytes, including those past the first buffer load.
			assertArrayEquals(bytes, Files.readAllBytes(new File(first.filePath).toPath()));
			ClientWifiSocketData second = (ClientWifiSocketData) heard.poll(5, TimeUnit.SECONDS);
			assertEquals("Pixel", ((UserInfo) MessageCodec.decode(second)).deviceModel);

			raw.getOutputStream().write(new byte[] { 0, 0, 0, 3, 0, 0, 0, 0 }); // a length no frame can have
			// The drop is reported by passing broken itself to heard::add, so the connection
			// object is what gets polled.
			assertEquals("the stream is dropped", broken, heard.poll(5, TimeUnit.SECONDS));
			out.close();
			in.close();
		}
	}
}
