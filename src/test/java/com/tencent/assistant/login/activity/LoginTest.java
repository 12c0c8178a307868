package com.tencent.assistant.login.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.tencent.android.qqdownloader.wxapi.WXEntryActivity;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.AssistantTabActivity;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.launch.TestStore;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.model.TicketStore;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import javax.crypto.Cipher;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

/** QQ and WeChat login through the sign-in stand-ins, the kept ticket, expiry and logout. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginTest {

	/** A new account each run: the sign-in SDK stand-in keeps its accounts for the process. */
	private final String uin = String.valueOf(10000 + System.nanoTime() % 90000000);
	/**
	 * Every test starts screens from this tab, so next-started intents are read from its shadow.
	 */
	private AssistantTabActivity tab;

	@Before
	public void setUp() {
		Host.prepare();
		tab = Robolectric.buildActivity(AssistantTabActivity.class).setup().get();
	}

	@After
	public void logOut() {
		LoginProxy.getInstance().exit();
	}

	/** The login screen the Assistant tab's account row opens. */
	private LoginActivity openLogin() throws Exception {
		ListView list = (ListView) tab.findViewById(R.id.list_view);
		// Row 7 is the account row; its view comes from the adapter because performItemClick takes
		// a view, a position and an id.
		list.performItemClick(list.getAdapter().getView(7, null, list), 7, 7);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		// Lets the new screen's posted work run before its dialog fragments are looked up.
		Host.settle(300);
		return login;
	}

	private static View dialog(LoginActivity login, Class<?> type) {
		// Fragments are found by the tag equal to their class name; the decor view gives submit a
		// root for findViewById.
		return ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag(type.getName())).getDialog().getWindow().getDecorView();
	}

	private String submit(View form, int field, String text) throws Exception {
		// Only a form with a user field gets the account filled in, so the same helper serves
		// forms with and without one.
		if (form.findViewById(R.id.et_user) != null) {
			((EditText) form.findViewById(R.id.et_user)).setText(uin);
		}
		((EditText) form.findViewById(field)).setText(text);
		form.findViewById(R.id.btn_submit).performClick();
		Host.settle(1500);
		return ((TextView) form.findViewById(R.id.tv_toast_text)).getText().toString();
	}

	@Test
	public void passwordLoginWithVerifyCodeKeepsTheTicketAndLogoutClearsIt() throws Exception {
		LoginActivity login = openLogin();
		View form = dialog(login, LoginDialogFragment.class);
		assertEquals(login.getString(R.string.toast_need_pwd), submit(form, R.id.et_pwd, ""));
		submit(form, R.id.et_pwd, "secret");
		assertTrue(login.isFinishing());
		// uin is a decimal string, so it is parsed to compare with the stored long.
		assertEquals(Long.parseLong(uin), TicketStore.getUin());
		ListView list = (ListView) tab.findViewById(R.id.list_view);
		View account = list.getAdapter().getView(7, null, list);
		// The account row is built again from the adapter, so it shows the profile fetched after
		// login.
		assertNotNull("profile from the server", Host.find(account, "QQ用户" + uin));
		account.findViewById(R.id.exit).performClick();
		assertFalse(LoginProxy.getInstance().isLoggedIn());
		assertEquals(0, TicketStore.getUin());

		// Second round: a wrong password first, then the right one, after which the test expects
		// the verify-code dialog.
		login = openLogin();
		form = dialog(login, LoginDialogFragment.class);
		assertEquals("帐号或密码错误，请重新输入", submit(form, R.id.et_pwd, "guess"));
		submit(form, R.id.et_pwd, "secret");
		View code = dialog(login, VerifyCodeDialog.class);
		assertEquals(login.getString(R.string.wtlogin_verify_code_err), submit(code, R.id.et_code, "abcd"));
		// The accepted code is taken as the last four digits of uin, for example 4321 for 1234321.
		submit(code, R.id.et_code, uin.substring(uin.length() - 4));
		assertEquals(Long.parseLong(uin), LoginProxy.getInstance().getMobileQUin());
	}

	@Test
	public void qqLoginWithoutExtrasOpensTheLoginScreen() throws Exception {
		// With no extras, loginDefault is expected to open the login screen rather than log in
		// directly.
		LoginProxy.getInstance().loginDefault(AppConst.IdentityType.MOBILEQ);
		Host.settle(300);
		assertEquals(LoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}

	/** The dialog LoginActivity shows where LoginProxy.getDefaultCode() reaches 83. */
	private View quickLogin(LoginActivity login) throws Exception {
		// Starts ticket login on the screen already built; the quick-login fragment is read only
		// after the looper runs.
		login.launchTicketLogin();
		Host.settle(300);
		return dialog(login, QuickLoginFragment.class);
	}

	@Test
	public void quickLoginHandsOffToMobileQqAndWeChatLoginKeepsItsTicket() throws Exception {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.versionCode = 400;
		// The package manager now lists this package as installed, which the quick-login screen
		// reads.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		LoginActivity login = openLogin();
		quickLogin(login).findViewById(R.id.iv_quicklogin).performClick();
		Host.settle(500);
		Intent agent;
		// Started-for-result intents are drained until the agent activity's, skipping any others
		// queued before it.
		do {
			agent = shadowOf(login).getNextStartedActivityForResult().intent;
		} while (!"com.tencent.open.agent.AgentActivity".equals(agent.getComponent().getClassName()));
		// The reply buffer is encrypted with the public key the request carried in key_params, the
		// way the agent answers.
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(agent.getBundleExtra("key_params").getByteArray("publickey"))));
		// The result reaches the login activity as the agent's, with ret 0, the uin and the
		// encrypted buffer.
		shadowOf(login).receiveResult(agent, Activity.RESULT_OK, new Intent().putExtra("quicklogin_ret", 0)
				.putExtra("quicklogin_uin", uin).putExtra("quicklogin_buff", rsa.doFinal("a1".getBytes())));
		Host.settle(1500);
		assertEquals(Long.parseLong(uin), LoginProxy.getInstance().getMobileQUin());
		LoginProxy.getInstance().exit();

		// Second part: a fresh login screen, this time through the quick-login dialog's WX entry.
		quickLogin(openLogin()).findViewById(R.id.tv_login_wx).performClick();
		Host.settle(300);
		// Robolectric does not run the started activity, so WXEntryActivity is built from the
		// intent the tab's shadow recorded.
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(tab).getNextStartedActivity()).setup();
		Host.settle(2000);
		assertTrue(LoginProxy.getInstance().isWx());
		// The kept ticket for this login holds the open id as its user id and the access token as
		// its sig.
		assertEquals(LoginProxy.getInstance().getWxOpenId(), TicketStore.getUserId());
		assertEquals(LoginProxy.getInstance().getWxAccessToken(), TicketStore.getSig());
		assertEquals("微信用户", LoginProxy.getInstance().getUserName());
	}

	@Test
	public void anExpiredSessionAsksToLogInAgain() throws Exception {
		submit(dialog(openLogin(), LoginDialogFragment.class), R.id.et_pwd, "secret");
		// With lifetime 0 the ticket just kept is expected to be expired when the app checks it
		// again; the finally restores seven days, 7 × 24 × 3600 × 1000 = 604800000 ms, for later
		// tests on the shared server.
		TestStore.get().getHandlers().setTicketLifetime(0);
		try {
			// the app starts again with the kept ticket, and its session has run out meanwhile
			ReflectionHelpers.setStaticField(LoginProxy.class, "instance", null);
			// Right after loading, the proxy still reports the mobile-Q identity; only the
			// server's answer during settle logs it out.
			assertTrue(LoginProxy.getInstance().isMobileQ());
			Host.settle(1500);
			assertFalse(LoginProxy.getInstance().isLoggedIn());
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
			Host.settle(300);
			assertNotNull(Host.find(dialog(login, LoginDialogFragment.class), "身份失效，请重新登录"));
		} finally {
			TestStore.get().getHandlers().setTicketLifetime(7L * 24 * 3600 * 1000);
		}
	}
}
