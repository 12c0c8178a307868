/*
 * Tests the download manager screen with real downloads from the test store, using freshApp,
 * cleanUp, open, until and task imported from DownloadEngineTest. state gives the state of a
 * package's first task in DownloadProxy, or null when it has none. The test creates tasks from a
 * tmast download link and from intent extras, holds a third task on a socket that never answers,
 * pauses and continues all, then deletes a finished task's record and file through the long-press
 * popup.
 */
package com.tencent.assistant.activity;

import static com.tencent.assistant.download.DownloadEngineTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.download.*;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.link.LinkProxyActivity;
import com.tencent.assistant.manager.DownloadProxy;
import java.io.File;
import java.net.*;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.LooperMode;

/** The download manager screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadActivityTest {

	@Before
	public void setUp() {
		freshApp();
	}

	@After
	public void tearDown() throws InterruptedException {
		cleanUp();
	}

	static DownloadState state(String pkg) {
		List<?> tasks = DownloadProxy.getInstance().getTasksByPackage(pkg);
		return tasks == null || tasks.isEmpty() ? null : ((DownloadInfo) tasks.get(0)).downloadState;
	}

	@Test
	public void tasksFromALinkAndExtrasPauseContinueAndDelete() throws Exception {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://download?appid=1003&pname=org.sample.calculator"));
		// The link goes through LinkProxyActivity, and the intent it starts is the one used to
		// open the download screen.
		Intent next = shadowOf(Robolectric.buildActivity(LinkProxyActivity.class, link).setup().get()).getNextStartedActivity();
		DownloadActivity screen = open(DownloadActivity.class, next);
		until(() -> state("org.sample.calculator") == DownloadState.PAUSED);
		open(DownloadActivity.class, new Intent(next).putExtra("appid", "1005").putExtra("pname", "org.sample.chat").putExtra("filtertype", "1"));
		until(() -> state("org.sample.chat") == DownloadState.SUCC);

		// The socket listens but is never accepted from, so the flashlight download stays waiting
		// until pause all; the socket closes at the end of the block.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			// a download whose server has not answered yet
			DownloadInfo waiting = task("org.sample.flashlight", 8, 9101);
			waiting.urlList.set(0, "http://127.0.0.1:" + silent.getLocalPort() + "/apk/org.sample.flashlight-8.apk");
			DownloadMiddleResolver.startDownload(waiting);
			Host.settle(1100);
			screen.findViewById(R.id.group_action_pauseall).performClick();
			until(() -> waiting.downloadState == DownloadState.PAUSED);
		}
		Host.settle(1100);
		screen.findViewById(R.id.group_action_continueall).performClick();
		until(() -> state("org.sample.calculator") == DownloadState.SUCC);
		File apk = new File(((DownloadInfo) DownloadProxy.getInstance().getTasksByPackage("org.sample.calculator").get(0)).getLocalFilePath());

		// contentView is read by reflection. The found row is climbed to the list's direct child
		// so that getPositionForView can place it.
		ExpandableListView list = getField(screen.listView, "contentView");
		View row = Host.find(list, "简易计算器 Calculator");
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		int position = list.getPositionForView(row);
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
		Host.find(getField(screen.popupWindow, "contentView"), screen.getString(R.string.down_popup_del_record)).performClick();
		// Deleting the record must remove both the calculator task and its APK file, while the
		// chat task stays succeeded.
		until(() -> state("org.sample.calculator") == null && !apk.exists());
		until(() -> Host.find(list, "简易计算器 Calculator") == null);
		assertEquals(DownloadState.SUCC, state("org.sample.chat"));
	}
}
