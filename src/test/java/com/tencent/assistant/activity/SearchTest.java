/*
 * Runs the search screen against the TestStore server's catalogue: hot words, typed suggestions,
 * paged results, and the ways into search (the home top bar, the desktop shortcut and a publisher
 * link), plus the keyword rules. open builds AppSearchActivity from an intent and lets the looper
 * run for a second; type sets the box text and waits for suggestions; results counts the result
 * adapter only while the result list is visible. setUp resets NACManager before each test so the
 * app reads its route again.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import app.tencent.assistant.ChannelSettings;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.TopNavigationTitleView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollState;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.launch.TestStore;
import com.tencent.assistant.link.LinkProxyActivity;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.nac.NACManager;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import qd.tencent.assistant.activity.ShortCutAgentActivity;

/** Search: the search screen, the ways to it (top bar, desktop shortcut, publisher link), its rules. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchTest {

	/**
	 * Views of the six hot-word slots, in display order; only the first is read here.
	 */
	private static final int[] HOT = { R.id.hot_words_1, R.id.hot_words_2, R.id.hot_words_3, R.id.hot_words_4, R.id.hot_words_5, R.id.hot_words_6 };

	@BeforeClass
	public static void server() {
		// Starts the TestStore server once for the class; the instance is not kept, because
		// hotWords fetches it again through TestStore.get().
		TestStore.get();
	}

	@Before
	public void setUp() {
		Host.prepare();
		// The app keeps its route for the process; after a test without the server it is read
		// again, as the settings' server switch does.
		NACManager.getInstance().reset();
	}

	private static List<String> hotWords() {
		return TestStore.get().getHandlers().getCatalogue().hotWords;
	}

	private static AppSearchActivity open(Intent intent) throws InterruptedException {
		AppSearchActivity search = Robolectric.buildActivity(AppSearchActivity.class, intent).setup().get();
		Host.settle(1000);
		return search;
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(AppSearchActivity search, String keyword) throws InterruptedException {
		search.searchTitleView.getEditText().setText(keyword);
		Host.settle(1500);
	}

	private static int results(AppSearchActivity search) {
		// Returns 0 while the result list is hidden, even if the adapter still holds an earlier
		// search's rows.
		return shown(search, R.id.result_list) ? search.appAdapter.getCount() : 0;
	}

	@Test
	public void searchScreenHotWordsSuggestionsAndPagedResults() throws Exception {
		// A null intent carries no keyword, so the box starts empty and shows the hot words.
		AppSearchActivity search = open(null);
		assertTrue("the empty box shows the hot words", shown(search, R.id.search_hot_view));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_all), text(search, R.id.search_text));
		String word = text(search, R.id.hot_words_1);
		assertTrue(word, hotWords().contains(word));
		search.findViewById(R.id.hot_words_1).performClick();
		Host.settle(1000);
		assertEquals(word, search.searchTitleView.getEditText().getText().toString());
		assertTrue(results(search) > 0);

		type(search, "Calc");
		ListView match = search.findViewById(R.id.match_list);
		assertTrue("typing shows suggestions", match.getVisibility() == View.VISIBLE);
		// A key-up of Enter in the box runs the search for the typed "Calc".
		search.searchTitleView.getEditText().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		Host.settle(1000);
		assertEquals("简易计算器 Calculator", search.appAdapter.getAppModel(0).appName);

		type(search, "cal");
		ListAdapter rows = match.getAdapter();
		// For "cal" the suggestions list an app first and then the earlier keyword "Calc";
		// clicking the last row searches for that row's text.
		assertTrue("an app first", rows.getItem(0) instanceof SimpleAppModel);
		assertEquals("then what was searched", "Calc", rows.getItem(1));
		rows.getView(rows.getCount() - 1, null, match).performClick();
		Host.settle(1000);
		assertEquals(rows.getItem(rows.getCount() - 1), search.searchTitleView.getEditText().getText().toString());
		assertTrue(results(search) > 0);

		type(search, "sample");
		search.findViewById(R.id.search_layout).performClick();
		Host.settle(1000);
		assertEquals("a page of ten", 10, results(search));
		View row = search.appAdapter.getView(0, null, match);
		row.findViewById(R.id.state_app_btn).performClick();
		// Checked straight after the click with no settle, so the download task must exist as soon
		// as the button is clicked.
		assertNotNull("the row's button downloads", DownloadProxy.getInstance().getTaskForModel(search.appAdapter.getAppModel(0)));
		row.performClick();
		assertEquals(AppDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
		// Pulling from the end asks for the next page, which adds ten more rows, for 20 in all.
		search.onRefresh(ScrollState.ScrollState_FromEnd);
		Host.settle(1000);
		assertEquals(20, results(search));
	}

	@Test
	public void topBarShortcutAndPublisherLinkOpenSearch() throws Exception {
		// Clearing this static lets the top bar add the desktop shortcut again in this test.
		ReflectionHelpers.setStaticField(TopNavigationTitleView.class, "shortcutCreated", null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("not_from_action", true);
		Host.onTop(intent);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		Host.settle(3000);
		Activity home = main.getLocalActivityManager().getCurrentActivity();
		String hint = text(home, R.id.search_enter);
		// Formatting with an empty argument gives the hint's fixed prefix; the rest of the hint
		// must be one of the catalogue's hot words.
		String prefix = RuntimeEnvironment.getApplication().getString(R.string.channel_other_users_search, "");
		assertTrue(hint, hint.startsWith(prefix) && hotWords().contains(hint.substring(prefix.length())));

		home.findViewById(R.id.search_enter).performClick();
		Host.settle(1500);
		assertEquals(AppSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		Intent install = null;
		// Keeps the last install-shortcut broadcast that carries an Intent extra.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())
					&& sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT) instanceof Intent) {
				install = sent;
			}
		}
		assertNotNull("the first search adds the search shortcut", install);
		assertEquals("搜索应用", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertFalse(ChannelSettings.isFirstSearchAction());
		Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(ShortCutAgentActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(shortcut, 0).activityInfo.name);
		Activity agent = Robolectric.buildActivity(ShortCutAgentActivity.class, shortcut).setup().get();
		assertEquals(AppSearchActivity.class.getName(), shadowOf(agent).getNextStartedActivity().getComponent().getClassName());

		Uri link = Uri.parse("tmast://publisher?cpname=" + Uri.encode("晴空工作室"));
		// LinkProxyActivity turns the publisher link, with its name URL-encoded, into a search
		// intent, which open then builds.
		Activity proxy = Robolectric.buildActivity(LinkProxyActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
		AppSearchActivity search = open(shadowOf(proxy).getNextStartedActivity());
		assertEquals("the studio's three apps", 3, results(search));
		assertEquals("天气早知道 Weather", search.appAdapter.getAppModel(2).appName);
	}

	@Test
	public void lengthLimitNoResultAndEmptyKeyword() throws Exception {
		String padded = "Chat                          zzz";
		AppSearchActivity search = open(new Intent().putExtra("com.tencent.assistant.KEYWORD", padded));
		// A keyword passed in through the intent is cut to 30 characters before the search, and
		// the search still ranks Chat first.
		assertEquals("cut to 30 characters", padded.substring(0, 30), search.searchTitleView.getEditText().getText().toString());
		assertEquals("畅聊 Chat", search.appAdapter.getAppModel(0).appName);

		type(search, "zzqq");
		search.findViewById(R.id.search_layout).performClick();
		Host.settle(1000);
		// A keyword with no results and no correction shows the hot view with the tips line, and
		// the first slot holds a hot word.
		assertTrue(shown(search, R.id.search_hot_view) && shown(search, R.id.search_text_tips));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_no_correct_word), text(search, R.id.search_text));
		assertTrue("no correction: the hot words", hotWords().contains(text(search, HOT[0])));

		type(search, "计算机");
		search.findViewById(R.id.search_layout).performClick();
		Host.settle(1000);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_not_result), text(search, R.id.search_text));
		assertFalse(shown(search, R.id.search_text_tips));
		// With a correction the tips line is hidden, and the first slot shows the corrected app's
		// name in place of a hot word.
		assertEquals("a corrected word", "简易计算器 Calculator", text(search, HOT[0]));

		type(search, "");
		search.findViewById(R.id.search_layout).performClick();
		// No settle is needed here, since the toast is read straight after the click.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.must_input_keyword), ShadowToast.getTextOfLatestToast());
	}
}
