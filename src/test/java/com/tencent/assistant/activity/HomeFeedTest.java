/*
 * Starts MainActivity under Robolectric with a paused main looper and the TestStore server
 * running, then checks the home tab, the Software tab and the Game tab against the same Catalogue
 * the server answers from. Each test goes through startMain, which keeps the activity's controller
 * in main so tearDown can pause, stop and destroy it. A test that starts a download keeps it in
 * task, so tearDown deletes it. listIn and row find views by walking the live view tree, and home
 * maps a card index back to its catalogue app.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.HomePageBanner;
import com.tencent.assistant.component.txscrollview.TXRefreshGetMoreListView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.launch.TestStore;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import storeserver.Catalogue;

/** The home feed, and the first pages of the Software and Game tabs, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeFeedTest {

	/**
	 * Filled once, before any test runs, from the handlers that answer the app's requests, so the
	 * expected values are the ones the app receives.
	 */
	private static Catalogue catalogue;

	@BeforeClass
	public static void server() {
		catalogue = TestStore.get().getHandlers().getCatalogue();
	}

	private ActivityController<MainActivity> main;
	private DownloadInfo task;

	@Before
	public void setUp() {
		Host.prepare();
	}

	/** The user leaves the app and deletes the download, so that no later test meets them. */
	@After
	public void tearDown() {
		// task stays null in tests that start no download, and then only the activity is torn
		// down.
		if (task != null) {
			DownloadProxy.getInstance().deleteTask(task.appName);
		}
		main.pause().stop().destroy();
	}

	private MainActivity startMain() throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("not_from_action", true);
		// Host.onTop gets the same intent before the activity is built; setup then runs create,
		// start and resume, and the 3000 ms settle lets the first pages arrive before callers read
		// any adapter.
		Host.onTop(intent);
		main = Robolectric.buildActivity(MainActivity.class, intent).setup();
		Host.settle(3000);
		return main.get();
	}

	/**
	 * Depth-first search that returns the first shown ListView; a hidden ListView is still a
	 * ViewGroup, so its children are searched, and a leaf that is not a list ends the loop at once
	 * with null.
	 */
	private static ListView listIn(View v) {
		if (v instanceof ListView && v.isShown()) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = listIn(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The list row showing that app's name. */
	private static View row(ListView list, String name) {
		// Only rows currently laid out are children, so callers scroll the row into view first;
		// returns null when no laid-out row contains the name.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Host.find(list.getChildAt(i), name) != null) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static Catalogue.App home(int index) {
		// Card index i matches adapter position i + 1, because position 0 is the header.
		return catalogue.findApp(catalogue.homeCards.get(index).appId);
	}

	@Test
	public void homeFeedPagesAndDownloads() throws Exception {
		// The home tab is the current child activity of MainActivity's LocalActivityManager.
		CompetitiveTabActivity home = (CompetitiveTabActivity) startMain().getLocalActivityManager().getCurrentActivity();
		int pageSize = 18; // HomePageEngine asks for 18 cards a page
		// One page gives 1 + 18 = 19 adapter items, so card i sits at position i + 1.
		assertEquals("header and the first page", 1 + pageSize, home.adapter.getCount());
		for (int i = 0; i < pageSize; i++) {
			assertEquals(home(i).packageName, home.adapter.getModel(i + 1).packageName);
		}
		TXRefreshGetMoreListView refreshList = (TXRefreshGetMoreListView) home.findViewById(R.id.competitive_list);
		ListView list = listIn(refreshList);
		int i = 10; // a row further down, of an app that no test has downloaded yet
		// Skips cards whose app already has a download task, so the click below starts a new
		// download.
		while (DownloadProxy.getInstance().getTaskForModel(home.adapter.getModel(i + 1)) != null) {
			i++;
		}
		SimpleAppModel model = home.adapter.getModel(i + 1);
		// The list position counts the ListView's own header views, then the adapter's header row,
		// then i, so that row is laid out for row() to find.
		list.setSelection(list.getHeaderViewsCount() + i + 1);
		Host.settle(200);
		View row = row(list, home(i).name);
		assertNotNull("the row shows the card's text", Host.find(row, catalogue.homeCards.get(i).intro));

		row.findViewById(R.id.state_app_btn).performClick();
		// The server serves APKs named package-versionCode.apk from the directory given by the
		// storeserver.apks property.
		File apk = new File(System.getProperty("storeserver.apks"), home(i).packageName + "-" + home(i).versionCode + ".apk");
		assertTrue("the build made the APK the server serves", apk.isFile());
		// Polls at most 50 times, 100 ms each (5 s), until the task exists and has downloaded as
		// many bytes as the APK holds; the task is looked up again on every pass because it may
		// not exist right after the click.
		for (int t = 0; t < 50 && (task == null || task.progress == null || task.progress.downloadedBytes < apk.length()); t++) {
			Host.settle(100);
			task = DownloadProxy.getInstance().getTaskForModel(model);
		}
		assertNotNull("the button started the app's download", task);
		// The message of this assertion is the URL itself, so a failure shows what the app asked
		// for.
		assertTrue(task.urlList.get(0), task.urlList.get(0).startsWith(TestStore.get().getBaseUrl() + "apk/"));
		assertEquals("the download list shows the app's icon", TestStore.get().getBaseUrl() + "icon/" + home(i).icon + ".png", task.appCategory);
		assertEquals("the server's APK arrived whole", apk.length(), new File(task.resolveCachedApkPath()).length());

		// Selecting the last row and then reporting the idle scroll state is what makes the list
		// ask for its next page; the 2000 ms settle lets that page arrive.
		list.setSelection(list.getCount() - 1);
		Host.settle(200);
		refreshList.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // the scroll stops at the end
		Host.settle(2000);
		int total = catalogue.homeCards.size();
		// After the second page every home card is loaded: the count is 1 + total, and the last
		// card sits at position total.
		assertEquals("the next page is appended", 1 + total, home.adapter.getCount());
		assertEquals(home(total - 1).packageName, home.adapter.getModel(total).packageName);
		assertFalse(home.dataModel.hasMore());
	}

	@Test
	public void headerBannersAndTilesOpenTheirLinks() throws Exception {
		CompetitiveTabActivity home = (CompetitiveTabActivity) startMain().getLocalActivityManager().getCurrentActivity();
		HomePageBanner banner = (HomePageBanner) home.findViewById(R.id.banner);
		int banners = 0;
		// Only banners with location 0 are counted, because those are the ones the home header
		// shows.
		for (Catalogue.Banner b : catalogue.banners) {
			banners += b.location == 0 ? 1 : 0;
		}
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("the catalogue's home banners", banners, banner.getData().size());
		Class<?>[] opened = { SpecailTopicActivity.class, GroupListActivity.class, MainActivity.class }; // the catalogue's links
		// The i-th banner view is clicked and the next started screen must match opened[i], so
		// opened follows the catalogue's banner order and needs at least as many entries as there
		// are banners.
		for (int i = 0; i < banners; i++) {
			((ViewGroup) banner.getChildAt(0)).getChildAt(i).performClick();
			Intent next = Host.next();
			assertNotNull("banner " + i + " opens a screen", next);
			assertEquals(opened[i].getName(), next.getComponent().getClassName());
		}

		assertTrue("the quick entrance has its tiles", ((ViewGroup) home.findViewById(R.id.quick_entrance)).getChildCount() > 0);
		home.findViewById(R.id.item_shadow_img_second).performClick(); // 热门应用: tmast://hot
		Intent hot = Host.next();
		assertEquals(GroupListActivity.class.getName(), hot.getComponent().getClassName());
		// The hot tile opens the group list with group type 2.
		assertEquals(2, hot.getIntExtra("com.tencent.assistant.APP_GROUP_TYPE", 0));
	}

	@Test
	public void softwareAndGameTabsShowTheCatalogue() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.main_tab2).performClick();
		Host.settle(3000);
		SoftwareTabActivity software = (SoftwareTabActivity) main.getLocalActivityManager().getCurrentActivity();
		int count = 0;
		// Software apps are the catalogue apps whose category root is -1; the adapter holds them
		// plus one header row.
		for (Catalogue.App app : catalogue.apps) {
			count += catalogue.rootOf(app.categoryId) == -1 ? 1 : 0;
		}
		assertEquals("header and the software apps", 1 + count, software.recommendAdapter.getCount());
		assertShown(software, software.recommendAdapter.getModel(1), -1);

		main.findViewById(R.id.main_tab3).performClick();
		Host.settle(3000);
		GameTabActivity games = (GameTabActivity) main.getLocalActivityManager().getCurrentActivity();
		AppAdapter adapter = games.recommendAdapter;
		assertTrue(adapter.getCount() > 0);
		for (int i = 0; i < adapter.getCount(); i++) {
			// Every row of the Game tab must be a catalogue game, and the first one must sit under
			// root -2.
			assertTrue(catalogue.isGame(catalogue.findApp(adapter.getAppModel(i).appId)));
		}
		assertShown(games, adapter.getAppModel(0), -2);
	}

	/** The model is a catalogue app under that root, and its row shows its name and description. */
	private static void assertShown(android.app.Activity tab, SimpleAppModel model, long root) {
		// Maps the model to its catalogue app and checks the root of its category, then finds the
		// shown list in the tab's window and the row with the app's name, which must also show the
		// description; the row has to be laid out already.
		Catalogue.App app = catalogue.findApp(model.appId);
		assertEquals(root, catalogue.rootOf(app.categoryId));
		View row = row(listIn(tab.getWindow().getDecorView()), app.name);
		assertNotNull(app.name, row);
		assertNotNull(app.description, Host.find(row, app.description));
	}
}
