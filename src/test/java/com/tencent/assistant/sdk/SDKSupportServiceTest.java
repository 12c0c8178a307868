/*
 * Binds SDKSupportService as a host app would and talks to it with JCE-encoded IPC messages.
 * message() wraps a body in an IPCRequest whose head carries the action and host package, body()
 * unwraps an IPCResponse, and ticket() encrypts a timestamp keyed by the host package name. The
 * first test opens an update link to create a download task, registers a callback, queries the
 * task, then sends a pause operation and a URI action, and checks the activities started and the
 * state pushed back. The second test covers ticket age, registration return codes, which actions
 * ParamCodec decodes, and SDKRelatedReceiver.
 */
package com.tencent.assistant.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.link.LinkProxyActivity;
import com.tencent.assistant.sdk.param.ParamCodec;
import com.tencent.assistant.sdk.param.jce.*;
import com.tencent.assistant.sdk.remote.*;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.tmassistantsdk.util.Base64;
import com.tencent.tmassistantsdk.util.Cryptor;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.LooperMode;

/** A host app binds the SDK service, queries and operates a download task and hears back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SDKSupportServiceTest {
	/**
	 * Opening this link through LinkProxyActivity creates the weather download task, at version 29
	 * for host com.host, that the first test queries.
	 */
	private static final String UPDATE = "tpmast://updatedownload?pname=org.sample.weather&versioncode=29&hostpname=com.host";
	/**
	 * Holds the raw messages the service pushes to the callback, in order; the test decodes the
	 * last one.
	 */
	private final List<byte[]> heard = new ArrayList<byte[]>();
	private final SdkActionCallbackStub callback = new SdkActionCallbackStub() {
		public void onActionResult(byte[] message) {
			heard.add(message);
		}
	};

	static byte[] message(int action, JceStruct body) {
		IPCRequest request = new IPCRequest();
		request.head = new IPCHead();
		request.head.action = action;
		request.head.hostPackageName = "com.host";
		// The body is encoded first and nested as bytes inside the encoded envelope.
		request.body = JceUtils.jceObj2Bytes(body);
		return JceUtils.jceObj2Bytes(request);
	}

	static String ticket(long time) {
		// The time is written as decimal text, encrypted with the host package name's bytes as
		// key, and Base64-encoded with flags 0. A ticket stamped 61 seconds back is refused.
		return Base64.encodeToString(new Cryptor().encrypt(String.valueOf(time).getBytes(), "com.host".getBytes()), 0);
	}

	static <T extends JceStruct> T body(byte[] answer, Class<T> cls) {
		// Two decodes happen: first the envelope, then its body bytes as the requested class.
		return cls.cast(JceUtils.bytes2JceObj(((IPCResponse) JceUtils.bytes2JceObj(answer, IPCResponse.class)).body, cls));
	}

	static IBaseService bind() {
		Host.prepare();
		// The binder from onBind is cast straight to IBaseService, with no IPC in between.
		return (IBaseService) Robolectric.buildService(SDKSupportService.class).create().get().onBind(new Intent());
	}

	@Test
	public void hostQueriesOperatesAndHearsBack() throws Exception {
		IBaseService service = bind();
		Robolectric.buildActivity(LinkProxyActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(UPDATE))).setup();
		// Three seconds of settling lets the task be created and run to completion, as the
		// progress check below shows.
		Host.settle(3000);
		assertEquals(1, service.registerCallbackForPackage("com.host", ticket(System.currentTimeMillis()), callback));
		QueryDownloadTaskRequest query = new QueryDownloadTaskRequest();
		query.baseParam = new IPCBaseParam();
		// The chained assignments give both names the same value, and likewise for the version and
		// the ids below.
		query.baseParam.taskPackageName = query.baseParam.packageName = "org.sample.weather";
		query.baseParam.taskVersion = query.baseParam.versionCode = "29";
		query.baseParam.sngAppId = query.baseParam.channelId = "s";
		// Action 4 goes through sendRequest and gets its answer synchronously, as a
		// QueryDownloadTaskResponse.
		QueryDownloadTaskResponse task = body(service.sendRequest("com.host", message(4, query)), QueryDownloadTaskResponse.class);
		// The task is complete: received equals total, and progress is 100.
		assertTrue(task.totalLen > 0 && task.receivedLen == task.totalLen && task.progress == 100);

		OperateDownloadTaskRequest pause = new OperateDownloadTaskRequest();
		pause.baseParam = query.baseParam;
		pause.operateType = 4;
		// Action 1 goes through sendMessage, which returns nothing; its effect shows as an
		// activity started for the task's package.
		service.sendMessage("com.host", message(1, pause));
		Host.settle(500);
		assertEquals("org.sample.weather", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("com.tencent.assistant.PACKAGE_NAME"));
		// Opening the link again makes the service push the task's state to the registered
		// callback.
		Robolectric.buildActivity(LinkProxyActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(UPDATE))).setup();
		Host.settle(2000);
		GetDownloadStateResponse state = body(heard.get(heard.size() - 1), GetDownloadStateResponse.class);
		assertEquals("the host hears of the task's state", "org.sample.weather", state.baseParam.taskPackageName);
		assertTrue(state.state > 0);
		URIActionRequest open = new URIActionRequest();
		open.uri = "tmast://search?key=chat";
		// Action 5 carries a URI; the search link starts an activity whose keyword is "chat".
		service.sendMessage("com.host", message(5, open));
		Host.settle(500);
		assertEquals("chat", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("com.tencent.assistant.KEYWORD"));
	}

	@Test
	public void ticketsAndCodec() throws Exception {
		IBaseService service = bind();
		// Registering by ticket returns 2 for one stamped 61 seconds back and 1 for a fresh one.
		assertEquals("over a minute old", 2, service.registerCallbackForPackage("com.host", ticket(System.currentTimeMillis() - 61000), callback));
		assertEquals(1, service.registerCallbackForPackage("com.host", ticket(System.currentTimeMillis()), callback));
		// The same callback gets 1 on the first registerCallback and 2 on the second.
		assertEquals("registerCallback takes it off", 1, service.registerCallback(callback));
		assertEquals(2, service.registerCallback(callback));
		URIActionRequest open = new URIActionRequest();
		open.uri = "tmast://setting";
		IPCRequest request = ParamCodec.decodeRequest(message(5, open));
		assertEquals("tmast://setting", ((URIActionRequest) ParamCodec.decodeBody(request)).uri);
		// The same decoded request with its action changed to 2 has no body to decode.
		request.head.action = 2;
		assertNull("only actions 1, 4 and 5 carry a request", ParamCodec.decodeBody(request));
		// Action 3 through sendRequest answers null.
		assertNull(service.sendRequest("com.host", message(3, open)));
		new com.tencent.assistant.receiver.SDKRelatedReceiver().onReceive(RuntimeEnvironment.getApplication(),
				new Intent().putExtra("command", "cmd_updatedownload").putExtra("relatedurl", "tmast://setting"));
		assertEquals("com.tencent.assistant.activity.SettingActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
