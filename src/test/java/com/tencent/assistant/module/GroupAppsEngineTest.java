/*
 * Drives the topic and game list engines against the test store and records each page the listener
 * hears as one short string, so a whole run of pages is checked with a single comparison.
 * Host.prepare resets the host before each test, and Host.settle lets queued work and replies run
 * for the given milliseconds under the paused looper. One test follows paging until a page reports
 * no next page. The other checks two things: an update whose stored version is unchanged reloads
 * nothing, and a fresh engine with an unexpired cache answers without asking the server.
 */
package com.tencent.assistant.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.activity.engine.GameListEngine;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.launch.TestStore;
import com.tencent.assistant.module.listener.MapResultListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The rules the browsing lists rest on: paging by the server's context, the cache while unexpired, reloads on another version. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupAppsEngineTest implements MapResultListener {

	/**
	 * Pages heard across one test, in arrival order; assertions compare the list's toString, such
	 * as "[true|5|true, false|1|false]".
	 */
	private final List<String> pages = new ArrayList<String>();

	@Before
	public void setUp() {
		Host.prepare();
	}

	/** Each page heard as "first|groups|hasMore". */
	@Override
	public void onMapResult(int seq, int errorCode, boolean firstPage, Map groups, ArrayList items, boolean hasMore) {
		// The group map's size stands for the page's content, so seq, errorCode and items leave no
		// trace in the record.
		pages.add(firstPage + "|" + groups.size() + "|" + hasMore);
	}

	@Test
	public void pagesFollowTheServersContextUntilItHasNoNext() throws Exception {
		// A loader that holds no context yet returns -1 from loadMore instead of sending a
		// request.
		assertEquals("no context yet: nothing to ask", -1, new AppListLoader(101, 1).loadMore());
		GroupAppsEngine topics = new GroupAppsEngine();
		topics.addListener(this);
		// A next page asked before any first page gives -1 and adds nothing to pages.
		assertEquals("no context yet", -1, topics.loadNextPage());
		// The first reply brings the context that the next page sends back.
		topics.loadFirstPage(3);
		Host.settle(1500);
		topics.loadNextPage();
		Host.settle(1500);
		// There are two pages: the first has 5 groups with more to come, the second has 1 group
		// and is the last.
		assertEquals("[true|5|true, false|1|false]", pages.toString());

		GameListEngine newest = new GameListEngine(1);
		newest.loadFirstPage();
		Host.settle(1500);
		assertTrue(!newest.hasMore());
		// The game list's single page left hasMore false, so loadNextPage refuses with -1.
		assertEquals("one page of games: no second is asked", -1, newest.loadNextPage());
	}

	@Test
	public void anUnexpiredCacheServesAndAnotherVersionReloads() throws Exception {
		GroupAppsEngine essentials = new GroupAppsEngine();
		essentials.addListener(this);
		// Any value but -1 means a request went out.
		assertNotEquals("nothing cached: the server is asked", -1, essentials.loadFirstPage(1));
		Host.settle(1500);
		long version = TestStore.get().getHandlers().getCatalogue().version;
		// This stores the very version the catalogue reports, so onUpdate finds nothing newer.
		AppConfig.getInstance().setUnionData((byte) 3, version); // as the union update stores it
		essentials.onUpdate();
		Host.settle(200);
		// The first load's page is still the only one, so onUpdate sent nothing.
		assertEquals("the same version: nothing to reload", 1, pages.size());

		// One version higher makes the next onUpdate reload.
		AppConfig.getInstance().setUnionData((byte) 3, version + 1);
		essentials.onUpdate();
		GroupAppsEngine again = new GroupAppsEngine();
		again.addListener(this);
		// This returns -1 yet still delivers a page, because the cache answers without a request.
		assertEquals("unexpired, the cache serves whatever its version", -1, again.loadFirstPage(1));
		Host.settle(200);
		// Three first pages of 2 groups each: the initial load, the reload after the version bump,
		// and the cache's answer to the second engine.
		assertEquals("[true|2|false, true|2|false, true|2|false]", pages.toString());
	}
}
