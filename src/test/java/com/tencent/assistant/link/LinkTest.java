/*
 * Exercises the app's link routing: open builds LinkProxyActivity with a VIEW intent for a URI and
 * returns whatever intent it starts, and extra pulls one namespaced extra, or the target class
 * name, from that intent. The tests check which activity each scheme and host reaches and which
 * query parameters become extras, including tmast links the app starts on itself and an encrypted
 * calleeuri payload.
 */
package com.tencent.assistant.link;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import com.tencent.assistant.launch.Host;
import com.tencent.tmassistantsdk.util.Cryptor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.LooperMode;

/** Links from pages, other apps and the app itself open the screen their host names. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LinkTest {

	/** What a VIEW of the link starts, through the manifest's link activity. */
	static Intent open(String uri) {
		// Called for every link, so each opening starts from the same prepared host state.
		Host.prepare();
		// Built with setup() so the link is handled during the lifecycle; the result is null when
		// the activity starts nothing.
		return shadowOf(Robolectric.buildActivity(LinkProxyActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()).getNextStartedActivity();
	}

	static Object extra(String uri, String key) {
		Intent intent = open(uri);
		// A null key asks for the started class name; any other key gets the
		// com.tencent.assistant. prefix, so KEYWORD reads com.tencent.assistant.KEYWORD.
		return key == null ? intent.getComponent().getClassName() : intent.getExtras().get("com.tencent.assistant." + key);
	}

	@Test
	public void aPageLinkOpensTheAppDetail() {
		Intent detail = open("tmast://appdetails?appid=1003&pname=org.sample.calculator&hostpname=com.tencent.mm");
		assertEquals("com.tencent.assistant.activity.AppDetailActivity", detail.getComponent().getClassName());
		assertEquals(1003L, detail.getLongExtra("com.tencent.assistant.APP_ID", 0));
		assertEquals("org.sample.calculator", detail.getStringExtra("com.tencent.assistant.PACKAGE_NAME"));
		assertEquals("com.tencent.mm", detail.getStringExtra("appkey"));
		// the app starts its own tmast links as the channel scheme, which the link activity takes back
		RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://search?key=qq")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		// Read from the application's queue rather than through open, since the app itself started
		// this rewritten intent.
		String channel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
		assertEquals("qqplaza4zte://search?key=qq", channel);
		assertEquals("qq", extra(channel, "KEYWORD"));
		// Here %26 is an escaped & inside key's value; it must neither split the query nor stay
		// escaped in the KEYWORD extra.
		RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://search?key=q%26a")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		assertEquals("an escaped & stays in the value both ways", "q&a", extra(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString(), "KEYWORD"));
	}

	@Test
	public void hostsAndParameters() {
		assertEquals("org.sample.mail", extra("market://details?id=org.sample.mail", "PACKAGE_NAME"));
		assertEquals("org.sample.mail", extra("market://search?q=pname:org.sample.mail", "PACKAGE_NAME"));
		assertEquals("Ann", extra("market://search?q=pub:Ann", "KEYWORD"));
		assertEquals("notes", extra("market://search?q=notes", "KEYWORD"));
		assertEquals(1, extra("tmast://app?column=2", "TAB_TYPE"));
		// The same link sets two extras, so column 2 is checked both as the tab type and as the
		// category tab index.
		assertEquals("column 2: ranking", 1, extra("tmast://app?column=2", "CATATORY_TAB"));
		assertEquals(3, extra("tmast://assistant", "TAB_TYPE"));
		assertEquals(101L, extra("tmast://appcategory?categoryid=101&categoryname=T&column=1", "CATATORY_ID"));
		assertEquals("no column: popular", 0, extra("tmast://appcategory?categoryid=101&categoryname=T", "CATATORY_TAB"));
		assertEquals(7L, extra("tmast://gamecategory?categoryid=7&categoryname=G", "CATATORY_ID"));
		assertEquals("http://a.org/", extra("tmast://webview?url=http%3A%2F%2Fa.org%2F&mode=1", "BROWSER_URL"));
		assertEquals("http://a.org/b", extra("http://a.org/b", "BROWSER_URL"));
		// The ext parameter carries a whole URL-encoded tmast link, and the target class shows
		// that link is routed instead of the outer host x.
		assertEquals("com.tencent.assistant.activity.SettingActivity", extra("tmast://x?ext=tmast%3A%2F%2Fsetting", null));
		// The inner topic link is encrypted with Cryptor, then Base64-encoded URL-safe with no
		// padding or wrapping to fit a query value; its topicid must come out as the TOPICID
		// extra.
		byte[] sealed = new Cryptor().encrypt("tmast://topic?topicid=7".getBytes(), "OpenSDKTool4Assistant".getBytes());
		assertEquals("7", extra("tmast://encrypt?calleeuri=" + Base64.encodeToString(sealed, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), "TOPICID"));
		assertEquals("3", open("tmast://update?pushToUpdate=3").getStringExtra("pushToUpdate"));
		assertNull("an unknown host opens nothing", open("tmast://nohost"));
		// UriRouter.dispatch is asked directly so the unknown host is also checked as a false
		// return, not only as no started activity.
		assertFalse(UriRouter.dispatch(RuntimeEnvironment.getApplication(), Uri.parse("tmast://nohost"), null));
	}
}
