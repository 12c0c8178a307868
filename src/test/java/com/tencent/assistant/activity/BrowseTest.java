/*
 * Walks the software and game tabs and their category, ranking, topic, news and group lists as a
 * user would, against the test store's catalogue, and asserts on adapters, on-screen text and the
 * intents that taps start. open builds an activity and runs frames, which settles and then draws
 * the window twenty times so that pagers and scrolls advance. tap climbs to the nearest clickable
 * view and reads the intent from the activity or its parent. setUp clears two manager singletons
 * so each test loads them afresh. Tests that change catalogue data or network state restore it in
 * finally blocks.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameInformation;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.SpecailTopicDetailAdapter;
import com.tencent.assistant.adapter.SpecialTopicAdapter;
import com.tencent.assistant.component.HotCategoryView;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.launch.TestStore;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppCategoryManager;
import com.tencent.assistant.module.RecommendTabManager;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import storeserver.Catalogue;

/** The store's lists as a new user browses them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BrowseTest {

	/**
	 * Intent extra keys, kept exactly as spelled: the category id is passed as a long, and the
	 * group type as either an int or a string.
	 */
	static final String CATEGORY = "com.tencent.assistant.CATATORY_ID", GROUP = "com.tencent.assistant.APP_GROUP_TYPE";

	@Before
	public void setUp() {
		Host.prepare();
		ReflectionHelpers.setStaticField(RecommendTabManager.class, "instance", null); // as in a new process
		ReflectionHelpers.setStaticField(AppCategoryManager.class, "instance", null);
	}

	/** Settles, drawing the window as a screen does: pagers and scrolls move only when drawn. */
	static void frames(Activity activity) throws InterruptedException {
		Host.settle(1000);
		for (int i = 0; i < 20; i++) {
			// A fresh 480 by 800 bitmap is drawn each frame. Twenty frames 50 ms apart, after the
			// first 1000 ms settle, give about 2000 ms for each call.
			activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
			Host.settle(50);
		}
	}

	static <T extends Activity> T open(Class<T> cls, Intent extras) throws InterruptedException {
		// setClass overwrites any component the intent already carried, so an intent captured from
		// a tap can be reused here to open its target.
		T activity = Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
		frames(activity);
		return activity;
	}

	/** The main screen's tab. */
	static Activity tab(int id) throws InterruptedException {
		// Each call builds a new MainActivity. The activity returned is the tab's child from the
		// LocalActivityManager, not the main screen.
		MainActivity main = open(MainActivity.class, new Intent().putExtra("not_from_action", true));
		main.findViewById(id).performClick();
		frames(main);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	static void click(Activity activity, int id) throws InterruptedException {
		activity.findViewById(id).performClick();
		frames(activity);
	}

	/** Taps what holds the text, or the view; returns the screen it opened. */
	static Intent tap(Activity activity, View root, String text) {
		// With null text, the given view is the starting point; otherwise it is the view that
		// holds the text. The view or one of its ancestors must have a click listener.
		View view = text == null ? root : Host.find(root, text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// A tab's child activity may start screens through its parent. When the child recorded
		// nothing and has a parent, the parent's next started intent is returned instead.
		return next != null || activity.getParent() == null ? next : shadowOf(activity.getParent()).getNextStartedActivity();
	}

	static String screen(Intent intent) {
		// Keeps only the part after the last dot; for example, ".activity.GroupListActivity" gives
		// "GroupListActivity".
		return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	/** Whether the text is on screen; a page's answer comes from a request thread, so a busy machine gets more frames. */
	static boolean shows(Activity activity, int text) throws InterruptedException {
		// Allows up to five further rounds of frames, about two seconds each, before the final
		// check. The result is false if the text is still not shown.
		for (int wait = 0; wait < 5 && !shown(activity, text); wait++) {
			frames(activity);
		}
		return shown(activity, text);
	}

	static boolean shown(Activity activity, int text) {
		View view = Host.find(activity.getWindow().getDecorView(), activity.getString(text));
		// isShown requires the view and every ancestor to be visible, so text inside a hidden or
		// gone layout does not count.
		return view != null && view.isShown();
	}

	static Object adapter(Object list) {
		// Accepts either a ListView or an adapter. A HeaderViewListAdapter, which a ListView uses
		// once headers or footers are added, is unwrapped to the app's own adapter.
		Object adapter = list instanceof ListView ? ((ListView) list).getAdapter() : list;
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static String first(Object list) {
		// Casts to AppAdapter, so this only works on lists of apps.
		return ((AppAdapter) adapter(list)).getAppModel(0).appName;
	}

	static ListView list(View root) {
		// Searches depth first in child order and returns the first ListView that is shown. A
		// hidden ListView is skipped and not searched inside; null means none was found.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View child = ((ViewGroup) root).getChildAt(i);
			ListView found = child instanceof ListView ? (ListView) child : list(child);
			if (found != null && found.isShown()) {
				return found;
			}
		}
		return null;
	}

	/** Scrolls to the last row and comes to rest there, as after a fling. */
	static void scrollToEnd(Activity activity, View root) throws InterruptedException {
		ListView list = list(root);
		// Selects the last row, then tells the list's parent, which must implement
		// OnScrollListener, that scrolling went idle. The tests expect this to load the list's
		// next page.
		list.setSelection(list.getCount() - 1);
		frames(activity);
		((AbsListView.OnScrollListener) list.getParent()).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		frames(activity);
	}

	/** The device loses or regains its network, and says so. */
	static void network(boolean up) throws InterruptedException {
		// Builds a Wi-Fi NetworkInfo that is either connected or disconnected and makes it the
		// active network. It then broadcasts CONNECTIVITY_ACTION with that info, so the app's
		// receivers see the change.
		NetworkInfo info = ShadowNetworkInfo.newInstance(up ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, up,
				up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity")).setActiveNetworkInfo(info);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
		Host.settle(200);
	}

	@Test
	public void softwareTabRecommendsCategorisesAndRanks() throws Exception {
		// 20 more utilities on the server: the lists take two pages
		List<Catalogue.App> apps = TestStore.get().getHandlers().getCatalogue().apps;
		// Adds ids 5000 to 5019, all in category 101, with every text field set to the package
		// name so each app is distinct.
		for (int i = 0; i < 20; i++) {
			Catalogue.App app = new Catalogue.App();
			app.id = 5000 + i;
			app.packageName = app.name = app.versionName = app.author = app.icon = app.description = "org.sample.extra" + i;
			app.categoryId = 101;
			apps.add(app);
		}
		try {
			SoftwareTabActivity tab = (SoftwareTabActivity) tab(R.id.main_tab2);
			assertEquals("畅聊 Chat", tab.recommendAdapter.getModel(1).appName);
			// The first page holds 30 apps, and the count includes one more item besides them.
			assertEquals(1 + 30, tab.recommendAdapter.getCount());
			View header = tab.viewPager.getChildAt(0);
			// The first child of the banner container holds the banner views. Two are expected,
			// and tapping the first must pass TOPICID "302" as a string.
			ViewGroup banner = (ViewGroup) ((ViewGroup) header.findViewById(R.id.banner)).getChildAt(0);
			assertEquals("the header's banners", 2, banner.getChildCount());
			assertEquals("302", tap(tab, banner.getChildAt(0), null).getStringExtra("com.tencent.assistant.TOPICID"));
			Intent hot = tap(tab, header.findViewById(R.id.item_shadow_img_second), null); // 热门应用: tmast://hot
			assertEquals(2, hot.getIntExtra(GROUP, 0));
			scrollToEnd(tab, tab.viewPager.getChildAt(0));
			// The second page adds 5 apps, so 1 + 30 becomes 1 + 35.
			assertEquals(1 + 35, tab.recommendAdapter.getCount());

			// The view ids 137 and 138 are passed as they stand. After each click, the assertions
			// read the pager's pages at index 1 and 2 respectively.
			click(tab, 137);
			Intent category = tap(tab, tab.viewPager.getChildAt(1), "实用工具");
			assertEquals("SoftwareTabCategoryDetailActivity", screen(category));
			assertEquals(101L, category.getLongExtra(CATEGORY, 0));
			ListView categories = list(tab.viewPager.getChildAt(1));
			// The first row of the category list is a HotCategoryView; its first child is a tile
			// that must open category 101.
			HotCategoryView tiles = (HotCategoryView) ((Adapter) adapter(categories)).getView(0, null, categories);
			Intent tile = tap(tab, tiles.getChildAt(0), null); // the page's tile, an appcategory link
			assertEquals("SoftwareTabCategoryDetailActivity", screen(tile));
			assertEquals(101L, tile.getLongExtra(CATEGORY, 0));
			assertEquals("TencentAppListActivity", screen(tap(tab, tab.viewPager.getChildAt(1), "腾讯软件")));

			click(tab, 138);
			// The ranking list pages the same way: 30 apps at first, then 35 after scrolling to
			// the end.
			assertEquals(30, tab.appAdapter.getCount());
			scrollToEnd(tab, tab.viewPager.getChildAt(2));
			assertEquals(35, tab.appAdapter.getCount());
		} finally {
			// The added apps are the last 20 entries in the shared catalogue list; removing them
			// keeps later tests' data unchanged.
			apps.subList(apps.size() - 20, apps.size()).clear();
		}
	}

	@Test
	public void categoryDetailHasPopularAndRankingTabsAndTheTencentList() throws Exception {
		// The detail screen keeps one adapter per tab. The one at index 1 is read first, and the
		// one at index 0 only after the click on id 136.
		SoftwareTabCategoryDetailActivity detail = open(SoftwareTabCategoryDetailActivity.class, new Intent().putExtra(CATEGORY, 101L));
		assertEquals("简易计算器 Calculator", first(detail.adapters.get(1)));
		click(detail, 136);
		assertEquals("明亮手电筒", first(detail.adapters.get(0)));
		// The Tencent list is opened with category -10, as given, and must hold exactly two apps.
		TencentAppListActivity tencent = open(TencentAppListActivity.class, new Intent().putExtra(CATEGORY, -10L));
		assertEquals(2, tencent.adapter.getCount());
		assertEquals("极速浏览器 Browser", first(tencent.adapter));

		// Category 105 must show the empty-content text. With the network reported down, category
		// 101 must show the disconnected text instead, and the network is brought back even if
		// that check fails.
		assertTrue(shows(open(SoftwareTabCategoryDetailActivity.class, new Intent().putExtra(CATEGORY, 105L)), R.string.empty_content));
		network(false);
		try {
			assertTrue(shows(open(SoftwareTabCategoryDetailActivity.class, new Intent().putExtra(CATEGORY, 101L)), R.string.disconnected));
		} finally {
			network(true);
		}
	}

	@Test
	public void gameTabRecommendsUnderBannerAndEntrancesThenCategoriesAndRanking() throws Exception {
		GameTabActivity tab = (GameTabActivity) tab(R.id.main_tab3);
		assertEquals("围棋大师 Go", first(tab.recommendAdapter));
		ViewGroup banner = (ViewGroup) tab.findViewById(R.id.images);
		assertEquals(2, banner.getChildCount());
		// Unlike the software tab's TOPICID string, this banner passes topic_id as an int, 303 for
		// the second image.
		assertEquals(303, tap(tab, banner.getChildAt(1), null).getIntExtra("topic_id", 0));
		int[] entrances = { R.id.item_first, R.id.item_second, R.id.item_third, R.id.item_fourth };
		String[] screens = { "GameSubjectCategoryActivity", "GameNeweastActivity", "GameListForQQActivity", "GameInfoListActivity" };
		// Each entrance id, in order, must open the screen named at the same index.
		for (int i = 0; i < 4; i++) {
			assertEquals(screens[i], screen(tap(tab, tab.findViewById(entrances[i]), null)));
		}
		click(tab, 137);
		Intent category = tap(tab, tab.viewPager.getChildAt(1), "休闲益智");
		assertEquals("GameTabCategoryDetailAcitivity", screen(category));
		assertEquals(201L, category.getLongExtra(CATEGORY, 0));
		click(tab, 138);
		assertEquals("极速跑酷 Runner", first(tab.rankAdapter));
	}

	@Test
	public void gameListsNewestQqGamesSubjectAreasAndATopic() throws Exception {
		// Opened while offline, the screen shows its error page. Once the network is back, that
		// page's retry button loads the list.
		network(false);
		GameNeweastActivity newest = open(GameNeweastActivity.class, new Intent());
		network(true);
		newest.errorPage.findViewById(R.id.setting_network).performClick(); // 重试
		frames(newest);
		assertEquals("极速跑酷 Runner", first(newest.adapter));
		GameListForQQActivity qq = open(GameListForQQActivity.class, new Intent());
		// The QQ games screen must list 9 apps in total, and its trial adapter 6 after the click
		// on id 137.
		assertEquals(9, qq.allAdapter.getCount());
		click(qq, 137);
		assertEquals(6, qq.trialAdapter.getCount());

		GameSubjectCategoryActivity areas = open(GameSubjectCategoryActivity.class, new Intent());
		// The intent from tapping an area is reused to open the topic screen, whose description
		// and first app are then checked.
		GameTopicActivity topic = open(GameTopicActivity.class, tap(areas, areas.getWindow().getDecorView(), "休闲小游戏"));
		assertNotNull(Host.find(topic.getWindow().getDecorView(), "几分钟一局，随时放松"));
		assertEquals("方块消消乐 Blocks", first(list(topic.getWindow().getDecorView())));
	}

	@Test
	public void gameNewsGroupedByDayOpenTheirPageWithTheAppRow() throws Exception {
		Catalogue.App runner = TestStore.get().getHandlers().getCatalogue().findApp(1017);
		Catalogue.App blocks = TestStore.get().getHandlers().getCatalogue().findApp(1014);
		long[] dates = { runner.publishTime, blocks.publishTime };
		// Publish times are in seconds. Runner is set to now and blocks to exactly one day (86400
		// s) earlier, so the news falls into three day groups with the labels in days; the old
		// times are restored in finally.
		runner.publishTime = System.currentTimeMillis() / 1000;
		blocks.publishTime = runner.publishTime - 86400;
		try {
			GameInfoListActivity news = open(GameInfoListActivity.class, new Intent());
			String[] days = { "今天", "昨天", "三天前" };
			assertEquals(3, news.adapter.getGroupCount());
			for (int i = 0; i < 3; i++) {
				assertEquals(days[i], ((TextView) news.adapter.getGroupView(i, true, null, null).findViewById(R.id.group_title)).getText().toString());
			}
			assertEquals("极速跑酷 Runner 3.2.0 版本上线", ((GameInformation) news.adapter.getChild(0, 0)).title);
			// The tapped news item's intent opens the detail page, which must load app 1017's page
			// under the store's base URL.
			GameInfoDetailActivity info = open(GameInfoDetailActivity.class, tap(news, news.adapter.getChildView(0, 0, false, null, null), null));
			assertEquals(TestStore.get().getBaseUrl() + "app/1017.html", shadowOf(info.webView).getLastLoadedUrl());
			View row = info.findViewById(R.id.app_item);
			assertNotNull(Host.find(row, "极速跑酷 Runner"));
			// Tapping the row's state button downloads the app; after 3 s the button must show the
			// install label.
			row.findViewById(R.id.state_app_btn).performClick();
			Host.settle(3000);
			assertTrue(shows(info, R.string.appbutton_install));
			DownloadProxy.getInstance().deleteTask(info.appModel.getDownloadKey()); // so that no later test meets it
		} finally {
			runner.publishTime = dates[0];
			blocks.publishTime = dates[1];
		}
	}

	@Test
	public void specialTopicsPageByFiveAndOpenTheirApps() throws Exception {
		SpecailTopicActivity topics = open(SpecailTopicActivity.class, new Intent());
		View window = topics.getWindow().getDecorView();
		SpecialTopicAdapter adapter = (SpecialTopicAdapter) adapter(list(window));
		// The first page holds 5 topics, and scrolling to the end brings the total to 6.
		assertEquals(5, adapter.getDataCount());
		scrollToEnd(topics, window);
		assertEquals(6, adapter.getDataCount());
		// Returns to the top and draws frames before the topic's row is searched for by its text.
		list(window).setSelection(0);
		frames(topics);
		Intent tapped = tap(topics, window, "效率办公");
		// The topic row passes an AppGroupInfo whose groupId is 302, the same id used as TOPICID
		// below.
		assertEquals(302, ((AppGroupInfo) tapped.getExtras().get("com.tencent.assistant.APP_GROUP_INFO")).groupId);

		// as a link opens it: by the topic's id alone
		SpecailTopicDetailActivity topic = open(SpecailTopicDetailActivity.class, new Intent().putExtra("com.tencent.assistant.TOPICID", "302"));
		window = topic.getWindow().getDecorView();
		assertNotNull(Host.find(window, "让工作更轻松"));
		assertEquals(5, ((SpecailTopicDetailAdapter) adapter(list(window))).getDataCount());
		assertEquals("AppDetailActivity", screen(tap(topic, window, "随手便签 Notepad")));
	}

	@Test
	public void groupListsPutInstalledAppsLast() throws Exception {
		// installed, with its launcher activity, before the app starts
		PackageInfo chat = new PackageInfo();
		// versionCode 105 and a sourceDir under the storeserver.apks system property describe the
		// chat APK that the scan will find as installed.
		chat.packageName = "org.sample.chat";
		chat.versionCode = 105;
		chat.applicationInfo = new ApplicationInfo();
		chat.applicationInfo.sourceDir = System.getProperty("storeserver.apks") + "/org.sample.chat-105.apk";
		chat.applicationInfo.nonLocalizedLabel = "Chat";
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.installPackage(chat);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = chat.packageName;
		launcher.activityInfo.name = "Main";
		// Registers a launcher activity for the package so that tapping the open button can start
		// it.
		packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(chat.packageName), launcher);
		Host.prepare();
		ReflectionHelpers.setStaticField(LocalResManager.class, "instance", null); // as in a new process,
		LocalResManager.getInstance().init(RuntimeEnvironment.getApplication()); // whose start scans the packages

		// Group type 1 is passed as an int. Two groups are expected, with the installed chat app
		// at child index 4 of the first group.
		GroupListActivity essentials = open(GroupListActivity.class, new Intent().putExtra(GROUP, 1));
		assertEquals("装机必备", ((AppGroupInfo) essentials.adapter.getGroup(0)).groupName);
		assertEquals(2, essentials.adapter.getGroupCount());
		assertEquals("悦听音乐 Music", ((SimpleAppModel) essentials.adapter.getChild(0, 0)).appName);
		assertEquals("畅聊 Chat", ((SimpleAppModel) essentials.adapter.getChild(0, 4)).appName);
		// Tapping the text of the open label must start an intent for the chat package.
		assertEquals("org.sample.chat", tap(essentials, essentials.getWindow().getDecorView(), essentials.getString(R.string.appbutton_open)).getPackage());
		assertEquals("最受欢迎", ((AppGroupInfo) open(GroupListActivity.class, new Intent().putExtra(GROUP, 2)).adapter.getGroup(0)).groupName);
		// a link's list: its type as text, and its name
		GroupListActivity link = open(GroupListActivity.class, new Intent().putExtra(GROUP, "4").putExtra("com.tencent.assistant.APP_GROUP_NAME", "精选"));
		assertNotNull(Host.find(link.getWindow().getDecorView(), "精选"));
		assertEquals("办公必备", ((AppGroupInfo) link.adapter.getGroup(0)).groupName);
		ReflectionHelpers.setStaticField(LocalResManager.class, "instance", null); // the next start scans its own
	}
}
