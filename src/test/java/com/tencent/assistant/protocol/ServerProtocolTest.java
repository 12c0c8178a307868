/*
 * Sends requests through the app's protocol layer to the test store and checks what comes back.
 * Large bodies are compressed both ways, server error codes reach the failure callback, and a
 * reply relayed chunked with no Content-Length is still read. Engine wraps BaseDataModule so a
 * test can send a struct and block until the callback's {errorCode, response} pair arrives. The
 * third test skips engines and runs a NetWorkTask on the test thread against a local relay
 * HttpServer. TestStore.get() is touched once before any test, and Host.prepare resets before each
 * one.
 */
package com.tencent.assistant.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpServer;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.launch.TestStore;
import com.tencent.assistant.module.BaseDataModule;
import com.tencent.assistant.protocol.jce.AppInfoForUpdate;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.GetAppUpdateRequest;
import com.tencent.assistant.protocol.jce.GetAppUpdateResponse;
import com.tencent.assistant.protocol.jce.Net;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import storeserver.Catalogue;
import storeserver.StoreHandlers;

/** The rules every request rests on, between the app's protocol layer and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ServerProtocolTest {

	@BeforeClass
	public static void server() {
		TestStore.get();
	}

	@Before
	public void setUp() {
		Host.prepare();
	}

	/** An engine as the app's engines are built; its callbacks keep what arrives: {errorCode, response}. */
	static class Engine extends BaseDataModule {
		/**
		 * Callbacks fill this queue and call drains it, so the test thread can wait for a reply
		 * from another thread.
		 */
		final BlockingQueue<Object[]> results = new LinkedBlockingQueue<Object[]>();

		Object[] call(JceStruct request) throws InterruptedException {
			sendRequest(request);
			// poll returns null after 10 seconds with nothing heard. A lost callback then fails at
			// result[0] with a NullPointerException instead of hanging.
			return results.poll(10, TimeUnit.SECONDS);
		}

		@Override
		protected void onRequestSuccess(int id, JceStruct request, JceStruct response) {
			// 0 marks success in the pair, the same value the success assertions expect.
			results.add(new Object[] { 0, response });
		}

		@Override
		protected void onRequestFailed(int id, int errorCode, JceStruct request, JceStruct response) {
			results.add(new Object[] { errorCode, response });
		}
	}

	@Test
	public void zippedAndEncryptedBodiesRoundTrip() throws Exception {
		List<Catalogue.App> apps = TestStore.get().getHandlers().getCatalogue().apps;
		GetAppUpdateRequest request = new GetAppUpdateRequest();
		request.appInfoForUpdateList = new ArrayList<AppInfoForUpdate>();
		for (Catalogue.App app : apps) {
			AppInfoForUpdate installed = new AppInfoForUpdate();
			installed.packageName = app.packageName;
			// Each installed version is one below the catalogue's, so the server has an update for
			// every app.
			installed.versionCode = app.versionCode - 1;
			request.appInfoForUpdateList.add(installed);
		}
		// With every catalogue app listed, the encoded size clears 256 bytes. A smaller catalogue
		// would fail here before anything is sent.
		assertTrue("the request is zipped (past 256 bytes)", JceCodec.encode(request).length > 256);

		Object[] result = new Engine().call(request);
		assertEquals(0, result[0]);
		GetAppUpdateResponse response = (GetAppUpdateResponse) result[1];
		assertTrue("so is the reply", JceCodec.encode(response).length > 256);
		// The reply lists the apps in catalogue order, each with the catalogue's version code.
		assertEquals(apps.size(), response.appUpdateInfoList.size());
		for (int i = 0; i < apps.size(); i++) {
			AppUpdateInfo update = (AppUpdateInfo) response.appUpdateInfoList.get(i);
			assertEquals(apps.get(i).packageName, update.packageName);
			assertEquals(apps.get(i).versionCode, update.versionCode);
		}
	}

	/** A command the server doesn't know. */
	static class UnknownRequest extends JceStruct {
		@Override
		public void writeTo(JceOutputStream os) {
		}

		@Override
		public void readFrom(JceInputStream is) {
		}
	}

	/** A known command whose body doesn't decode as its request: a text where the page size goes. */
	static class GetHomepageRequest extends JceStruct {
		@Override
		public void writeTo(JceOutputStream os) {
			// The class has the real request's simple name, so the command is known. But a string
			// at tag 0 doesn't decode as that request's body.
			os.write("eighteen", 0);
		}

		@Override
		public void readFrom(JceInputStream is) {
		}
	}

	@Test
	public void serverErrorsReachTheFailureCallback() throws Exception {
		Engine engine = new Engine();
		// Both rejections arrive through onRequestFailed, carrying the store's own codes.
		assertEquals(StoreHandlers.ERROR_UNKNOWN_COMMAND, engine.call(new UnknownRequest())[0]);
		assertEquals(StoreHandlers.ERROR_BAD_REQUEST, engine.call(new GetHomepageRequest())[0]);
	}

	@Test
	public void aChunkedReplyWithoutALengthIsRead() throws Exception {
		// A relay on the way, as a proxy can be, that passes the reply on chunked, with no Content-Length.
		HttpServer relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		relay.createContext("/", exchange -> {
			// Each exchange opens a new connection to the store; setDoOutput makes it a POST
			// carrying the app's body unchanged.
			HttpURLConnection store = (HttpURLConnection) new URL(TestStore.get().getBaseUrl()).openConnection();
			store.setDoOutput(true);
			store.getOutputStream().write(exchange.getRequestBody().readAllBytes());
			byte[] reply = store.getInputStream().readAllBytes();
			// A length of 0 makes HttpServer send the body chunked, without a Content-Length
			// header, however long the reply is.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		// Port 0 above lets the system pick a free port, which is read back to build the task's
		// URL.
		relay.start();
		GetAppUpdateRequest request = new GetAppUpdateRequest();
		request.appInfoForUpdateList = new ArrayList<AppInfoForUpdate>();
		AppInfoForUpdate installed = new AppInfoForUpdate();
		installed.packageName = "org.sample.reader";
		installed.versionCode = 1;
		request.appInfoForUpdateList.add(installed);
		NetWorkTask task = new NetWorkTask(HttpResponseChecker.createHttpClient(), "http://127.0.0.1:" + relay.getAddress().getPort() + "/");
		task.setNetInfo(new Net());
		task.setRequestStruct(request);
		Object[] result = new Object[2];
		task.setCallback((id, errorCode, sent, head, response, start) -> {
			result[0] = errorCode;
			result[1] = response;
		});
		// run executes on this thread, and the assertions read result right after it returns.
		task.run();
		// The relay stops at once, with a delay of 0, before the assertions.
		relay.stop(0);
		assertEquals(0, result[0]);
		// The store answers version 49 for org.sample.reader, above the installed 1.
		assertEquals(49, ((AppUpdateInfo) ((GetAppUpdateResponse) result[1]).appUpdateInfoList.get(0)).versionCode);
	}
}
