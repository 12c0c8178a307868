/*
 * Opens the detail page for the dictionary app using helpers from AppDetailActivityTest and shares
 * it three ways through the share menu. The QQ and WeChat shares are read from fields the Tencent
 * and WeChat API objects keep, lastShareParams and lastReq, and each is checked for its title, a
 * link carrying the app id, and an icon. The WeChat answer intent is then fed to WXEntryActivity.
 * Qzone requires a login, and the compose dialog's reason text reaches the store as the share's
 * content. logOut exits the login after each test so it doesn't carry over.
 */
package com.tencent.assistant.share;

import static com.tencent.assistant.activity.AppDetailActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.android.qqdownloader.wxapi.WXEntryActivity;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.launch.TestStore;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.protocol.jce.ShareRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.Tencent;
import java.util.List;
import org.junit.After;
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

/** Sharing an app from the detail page to QQ, WeChat and Qzone. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareEngineTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	@After
	public void logOut() {
		LoginProxy.getInstance().exit();
	}

	@Test
	public void sharesReachQqWeChatAndQzone() throws Exception {
		AppDetailActivity detail = open(byPackage("org.sample.dictionary"));
		menu(detail, R.id.tv_share_qq);
		// The engine is read by reflection from the page, so the test sees the same object the
		// menu used.
		ShareEngine engine = ReflectionHelpers.getField(detail, "shareEngine");
		Bundle qq = ((Tencent) ReflectionHelpers.getField(engine, "tencentApi")).lastShareParams;
		assertTrue(qq.getString("title").contains("口袋词典 Dictionary"));
		// 1012 is the dictionary app's id; the Qzone share is later checked to carry the same
		// appId.
		assertTrue(qq.getString("targetUrl").contains("appid=1012"));
		assertTrue(qq.getString("imageUrl").endsWith("/icon/dictionary.png"));

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// A package named com.tencent.mm is registered with the shadow package manager before the
		// WeChat share is tried.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		// menu returns WeChat's answer intent, which is then handed to WXEntryActivity.
		Intent answer = menu(detail, R.id.tv_share_wx);
		SendMessageToWX.Req sent = (SendMessageToWX.Req) ReflectionHelpers.getField(engine.wxApi, "lastReq");
		assertTrue(sent.message.title.contains("口袋词典 Dictionary"));
		assertTrue(sent.message.mediaObject.webpageUrl.contains("appid=1012"));
		assertTrue("the icon", sent.message.thumbData.length > 0);
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// The entry activity shows the success toast and finishes itself.
		assertTrue(entry.isFinishing());

		// Qzone's menu item yields a login intent, which logIn completes with account 10002.
		logIn(menu(detail, R.id.tv_share_qz), "10002");
		Dialog compose = ShadowDialog.getLatestDialog();
		((TextView) compose.findViewById(R.id.et_reason)).setText("好用的词典");
		// The WeChat toast had the same text, so it is cleared first; the check below then sees
		// only the Qzone result.
		ShadowToast.reset();
		compose.findViewById(R.id.btn_submit).performClick();
		Host.settle(1500);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		List<ShareRequest> shares = TestStore.get().getHandlers().getShares();
		// The store's most recent share carries the app id and the typed reason.
		assertEquals(1012, shares.get(shares.size() - 1).appId);
		assertEquals("好用的词典", shares.get(shares.size() - 1).content);
	}
}
