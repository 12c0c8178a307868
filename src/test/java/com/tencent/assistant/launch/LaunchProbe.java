/*
 * One scripted launch in paused looper mode: Host.prepare readies the environment, the launcher
 * activity is resolved and built through its whole lifecycle, Host.settle advances the main looper
 * between steps, and dump walks a window's view tree to standard output. Robolectric does not run
 * activities the app starts on its own, so the probe reads each started intent and builds that
 * activity itself.
 */
package com.tencent.assistant.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tencent.android.qqplaza4zte.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test (no *Test name): run only through LaunchApp. Opens the manifest's MAIN/LAUNCHER
 * activity as a new user would, prints the screen, agrees to the fee-consent dialog, follows the
 * app to the activity it opens next, lets its first requests and tasks finish, and prints that
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LaunchProbe {
	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Must run before any activity is built, since it starts the server and sets the package
		// manager, task list and flags the activities read.
		Host.prepare();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// Resolution goes through the manifest, so the probe follows whatever activity is declared
		// for MAIN/LAUNCHER rather than a fixed class.
		ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
		if (ri == null) {
			throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
		}
		intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		System.out.println("[launch] application=" + app.getClass().getName() + " activity=" + cls.getName());
		Host.settle(3000);
		// Only the most recent dialog is checked; an earlier one still showing behind it is
		// neither dumped nor answered.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("[launch] dialog:");
			dump(dialog.getWindow().getDecorView(), 1);
			// Host.find returns null when no TextView's text equals the string exactly, so the
			// click below needs the dialog to show the agree text.
			View agree = Host.find(dialog.getWindow().getDecorView(), app.getString(R.string.wifi_alert_agree));
			System.out.println("[launch] pressing: " + app.getString(R.string.wifi_alert_agree));
			agree.performClick();
			Host.settle(4000);
		}
		// Read from the first activity's shadow, so only the next activity it started is followed;
		// with null the launcher screen stays the one dumped.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null) {
			Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			// The next screen is made the task's top before it is built, because the app asks the
			// activity manager which activity is in front.
			Host.onTop(next);
			activity = Robolectric.buildActivity(nextCls, next).setup().get();
			System.out.println("[launch] activity=" + nextCls.getName());
			Host.settle(8000);
		}
		dump(activity.getWindow().getDecorView(), 1);
	}

	/**
	 * A view that is INVISIBLE or GONE prunes its whole subtree; depth gives two spaces per level,
	 * so a TextView at depth 3 prints after six spaces.
	 */
	static void dump(View v, int depth) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + ": " + t);
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				dump(g.getChildAt(i), depth + 1);
			}
		}
	}
}
