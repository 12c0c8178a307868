/*
 * Drives the Assistant tab and its FAQ, feedback and in-app browser screens under Robolectric with
 * a paused looper. Time is advanced explicitly through Host.settle between actions, and the tests
 * assert on views, toasts, started intents and the WebView shadow. The feedback test also posts an
 * answer on the server side through TestStore's handlers, then repeats the union update request
 * until it succeeds, so that the reply reaches the client. The browse helper calls the page-start
 * and page-finish callbacks itself, because Robolectric's WebView only records the requested URL.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.launch.TestStore;
import com.tencent.assistant.login.activity.LoginActivity;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.module.UnionUpdateEngine;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The Assistant tab, FAQ and feedback, the in-app browser. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AssistantTest {

	/**
	 * A bridge URL whose p parameter is URL-encoded JSON naming a tmast scheme and a request code.
	 * The browser test expects it to start that scheme for result on the store's own pages and to
	 * start nothing on another domain.
	 */
	private static final String JUMP = "jsb://jumpSchema?p=" + Uri.encode("{\"scheme\":\"tmast://appdetails?pname=org.sample.notepad\",\"requestcode\":3}");

	@Before
	public void setUp() {
		Host.prepare();
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void itemsOpenTheirScreensAndCountersFollow() throws Exception {
		// Launches with the not_from_action extra, then settles so the main screen's start-up work
		// has run before the fourth tab is opened.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("not_from_action", true)).setup().get();
		Host.settle(3000);
		main.findViewById(R.id.main_tab4).performClick();
		Host.settle(500);
		// The tab's content is a child activity held by the main screen's LocalActivityManager, so
		// its list is looked up there and not in the main window.
		ListView list = (ListView) main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.list_view);
		TextView updates = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.group_number);
		int count = AppDataProcessor.getRecommendCount();
		// Row 0's badge must show the recommend count when it is positive and be hidden otherwise.
		// Both sides map the hidden case to null: for example, a count of 0 expects null, and a
		// hidden badge also gives null.
		assertEquals(count > 0 ? String.valueOf(count) : null, updates.getVisibility() == View.VISIBLE ? updates.getText().toString() : null);
		// Expected screen for each row position; the null at index 4 means tapping that row starts
		// no activity.
		Class<?>[] screens = { UpdateListActivity.class, ApkMgrActivity.class, InstalledAppManagerActivity.class,
				WifiTransferActivity.class, null, SettingActivity.class, HelperFAQActivity.class, LoginActivity.class };
		for (int i = 0; i < screens.length; i++) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			// Host.next is read after every click, so each row's intent is compared only with its
			// own slot, and a row that starts nothing must leave it null.
			Intent screen = Host.next();
			assertEquals(screens[i] == null ? null : screens[i].getName(), screen == null ? null : screen.getComponent().getClassName());
		}
	}

	@Test
	public void feedbackIsSentListedAndAnswered() throws Exception {
		AssistantTabActivity tab = Robolectric.buildActivity(AssistantTabActivity.class).setup().get();
		// Opens the FAQ page as the tab would, passing faqLiteUrl under the browser URL extra; the
		// page must load exactly that URL.
		Intent faq = new Intent(RuntimeEnvironment.getApplication(), HelperFAQActivity.class)
				.putExtra("com.tencent.assistant.BROWSER_URL", AssistantTabActivity.faqLiteUrl);
		HelperFAQActivity page = Robolectric.buildActivity(HelperFAQActivity.class, faq).setup().get();
		assertEquals(AssistantTabActivity.faqLiteUrl, shadowOf(page.webView).getLastLoadedUrl());
		page.feedbackEntry.performClick();
		HelperFeedbackActivity form = Robolectric.buildActivity(HelperFeedbackActivity.class, Host.next()).setup().get();
		Host.settle(1000);
		View send = form.findViewById(R.id.send_button);
		// Sending with no text must raise the empty-input toast rather than send.
		send.performClick();
		assertEquals(text(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
		// nanoTime makes the question unique, so later lookups cannot match feedback left by an
		// earlier run.
		String question = "下载到一半停了 " + System.nanoTime();
		form.inputView.getInput().setText(question);
		send.performClick();
		Host.settle(1500);
		assertEquals(text(R.string.feedback_send_success), ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());

		// The answer is written on the server side. The loop repeats the union update request
		// while it returns a negative value, then settles so the reply count, the tab's marker and
		// the list can refresh.
		assertTrue(TestStore.get().getHandlers().answerFeedback(question, "客服小安", "请检查网络后重试"));
		while (UnionUpdateEngine.getInstance().requestUnionUpdateInfo() < 0) {
			Thread.sleep(250);
		}
		Host.settle(1500);
		// The FAQ page's feedback entry must show the has-reply text formatted with a count of 1.
		assertNotNull(Host.find(page.feedbackEntry, String.format(text(R.string.help_feedback_has_reply), 1)));
		ListView items = (ListView) tab.findViewById(R.id.list_view);
		// Row 6 is the help and feedback row, matching index 6 in the screens table of the first
		// test.
		assertEquals("help & feedback is marked", View.VISIBLE, items.getAdapter().getView(6, null, items).findViewById(R.id.group_promot).getVisibility());
		// Opened without extras, the feedback screen lists sent feedback together with its
		// answers.
		HelperFeedbackActivity list = Robolectric.buildActivity(HelperFeedbackActivity.class).setup().get();
		Host.settle(1500);
		ListView view = (ListView) list.findViewById(R.id.feedback_list);
		View row = view.getAdapter().getView(0, null, view);
		assertNotNull(Host.find(row, question));
		assertNotNull(Host.find(row, "请检查网络后重试"));
	}

	/** Opens the page; the test tells the browser of its load, as a device's web engine would. */
	private static BrowserActivity browse(String url) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("com.tencent.assistant.BROWSER_URL", url);
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
		assertEquals(url, shadowOf(browser.webView).getLastLoadedUrl());
		// The progress bar must be visible after onPageStarted and gone after onPageFinished plus
		// settling.
		WebViewClient client = shadowOf(browser.webView).getWebViewClient();
		client.onPageStarted(browser.webView, url, null);
		assertEquals(View.VISIBLE, browser.progressBar.getVisibility());
		client.onPageFinished(browser.webView, url);
		Host.settle(1500);
		assertEquals(View.GONE, browser.progressBar.getVisibility());
		return browser;
	}

	@Test
	public void browserNavigatesAndItsBridgeAnswersPagesOfTheStore() throws Exception {
		BrowserActivity browser = browse(TestStore.get().getBaseUrl() + "app/1001.html");
		ShadowWebView web = shadowOf(browser.webView);
		browser.findViewById(R.id.webview_fresh_img).performClick();
		assertEquals(1, web.getReloadInvocations());
		// canGoBack is set true first so the back button has history to act on; the shadow then
		// counts one goBack call.
		web.setCanGoBack(true);
		browser.findViewById(R.id.webview_back_img).performClick();
		assertEquals(1, web.getGoBackInvocations());
		WebViewClient client = web.getWebViewClient();
		// The bridge URL is intercepted, and the scheme it names is started for result with that
		// scheme as the intent's data.
		assertTrue(client.shouldOverrideUrlLoading(browser.webView, JUMP));
		assertEquals("tmast://appdetails?pname=org.sample.notepad", shadowOf(browser).getNextStartedActivityForResult().intent.getDataString());

		// Registers an activity for geo view intents so the package manager resolves one. The
		// browser must then hand that URL to it, while a scheme nothing resolves is not
		// overridden.
		ResolveInfo maps = new ResolveInfo();
		maps.activityInfo = new ActivityInfo();
		maps.activityInfo.packageName = "com.example.maps";
		maps.activityInfo.name = "com.example.maps.Show";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0")), maps);
		assertTrue(client.shouldOverrideUrlLoading(browser.webView, "geo:0,0"));
		assertEquals("geo:0,0", shadowOf(browser).getNextStartedActivity().getDataString());
		assertFalse(client.shouldOverrideUrlLoading(browser.webView, "nothing://here"));

		// Drains intents already started for result, so the final null check sees only what the
		// second browser starts.
		while (shadowOf(browser).getNextStartedActivityForResult() != null) {
		}
		// A page on another host receives the same JUMP URL; it is still reported as handled, but
		// must start nothing.
		BrowserActivity other = browse("http://other.example/page.html");
		assertTrue(shadowOf(other.webView).getWebViewClient().shouldOverrideUrlLoading(other.webView, JUMP));
		assertNull("no bridge for other domains", shadowOf(other).getNextStartedActivityForResult());
	}
}
