/*
 * Exercises collecting apps from the detail page's menu while signed out, which holds the request
 * until a sign-in, and the collection list screen that shows and removes collected apps. setUp and
 * logOut both call LoginProxy's exit, so no test starts or ends signed in. open, byPackage, menu,
 * logIn and text come from AppDetailActivityTest through a static import. collected builds a new
 * list screen and settles 1500 ms so its load has finished.
 */
package com.tencent.assistant.collection;

import static com.tencent.assistant.activity.AppDetailActivityTest.*;
import static org.junit.Assert.*;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.activity.LoginActivity;
import com.tencent.assistant.login.activity.LoginDialogFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Collections: collecting from the detail page, the list of collected apps, removing. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CollectionManagerTest {

	@Before
	public void setUp() {
		Host.prepare();
		LoginProxy.getInstance().exit();
	}

	@After
	public void logOut() {
		LoginProxy.getInstance().exit();
	}

	static CollectionListActivity collected() throws InterruptedException {
		CollectionListActivity list = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
		Host.settle(1500);
		return list;
	}

	@Test
	public void collectAfterSigningInListAndRemoveByLongPress() throws Exception {
		AppDetailActivity music = open(byPackage("org.sample.music"));
		// The result of menu is passed to logIn along with an account number; once signed in, the
		// held collect request must go through.
		logIn(menu(music, R.id.tv_collection), "10001");
		assertEquals("the held request went through", "收藏成功",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
		// Already signed in, so the video is collected right away.
		menu(open(byPackage("org.sample.video")), R.id.tv_collection);

		CollectionListActivity list = collected();
		assertEquals(2, list.adapter.getCount());
		// Child index 1 is the first app row, the same index uncollectFirst uses; the video,
		// collected last, must be there.
		assertNotNull("the latest first", Host.find(rows(list).getChildAt(1), "小影视频 Video"));
		uncollectFirst(list);
		assertEquals(1, list.adapter.getCount());
		// Opening a new list shows the removal was stored, not only taken out of the old adapter.
		list = collected();
		assertEquals(1, list.adapter.getCount());
		uncollectFirst(list);
		assertEquals("the last row goes too", 0, list.adapter.getCount());
	}

	static ListView rows(CollectionListActivity list) {
		// The ListView is the second child of the list_view container.
		return (ListView) ((ViewGroup) list.findViewById(R.id.list_view)).getChildAt(1);
	}

	/** Long-press on the first row, then 取消收藏. */
	static void uncollectFirst(CollectionListActivity list) throws InterruptedException {
		ListView rows = rows(list);
		// Calls the long-click listener directly with child and position 1, the first app row.
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(1), 1, 0);
		View popup = ReflectionHelpers.getField(list.popupWindow, "contentView");
		Host.find(popup, "取消收藏").performClick();
		Host.settle(1500);
	}

	@Test
	public void onlyTheLatestHeldRequestFollowsItsOwnSignIn() throws Exception {
		AppDetailActivity contacts = open(byPackage("org.sample.contacts"));
		// The result of menu, returned by the collect click while signed out, serves as the intent
		// LoginActivity is built from; its dialog fragment's cancel button is clicked next.
		FragmentActivity signIn = Robolectric.buildActivity(LoginActivity.class, menu(contacts, R.id.tv_collection)).setup().get();
		Host.settle(300);
		((DialogFragment) signIn.getSupportFragmentManager().findFragmentByTag(LoginDialogFragment.class.getName()))
				.getDialog().findViewById(R.id.btn_cancel).performClick();
		// A sign-in started for sharing must not send the collection held by the cancelled
		// sign-in.
		logIn(menu(contacts, R.id.tv_share_qz), "10003");
		assertEquals("dropped with its cancelled sign-in; not sent after one for sharing", 0, collected().adapter.getCount());

		LoginProxy.getInstance().exit();
		// Contacts and then radio are collected while signed out, before a single sign-in. Only
		// the later request is sent, so the list has one row, radio.
		menu(contacts, R.id.tv_collection);
		logIn(menu(open(byPackage("org.sample.radio")), R.id.tv_collection), "10004");
		CollectionListActivity list = collected();
		assertEquals("the second request replaced the first", 1, list.adapter.getCount());
		assertNotNull(Host.find(list.findViewById(R.id.list_view), "随身电台 Radio"));
	}

	@Test
	public void removingAnAppTwiceSaysTheSecondFailed() throws Exception {
		logIn(menu(open(byPackage("org.sample.reader")), R.id.tv_collection), "10005");
		// The same call is made twice; the second must fail because the first left nothing to
		// remove.
		CollectionManager.getInstance().doAction(1011, true, null);
		Host.settle(1500);
		CollectionManager.getInstance().doAction(1011, true, null);
		Host.settle(1500);
		assertEquals("nothing was left to remove", "取消收藏失败", ShadowToast.getTextOfLatestToast());
	}
}
