package com.tencent.assistant.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.tencent.assistant.module.nac.NACManager;
import java.io.File;
import java.time.Duration;
import java.util.Collections;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/** What Robolectric, the app's host here, needs to run the app: its set-up, a clock, a finger. */
public final class Host {

	private Host() {
	}

	/**
	 * Before the app's activities start: the server stand-in is up and the app points at it
	 * (TestStore), installed packages are signed, MainActivity is the running task's top, and:
	 * MainActivity runs its tabs as child activities (LocalActivityManager). With the SDK-sandbox
	 * activity flag on, Android 15 asks the package manager whether each child is a sandbox
	 * activity, a call Robolectric's package manager doesn't answer; a device's would say no. So
	 * the flag is turned off, as on a device without the SDK sandbox.
	 */
	public static void prepare() {
		TestStore.get();
		NACManager.getInstance().reset(); // the app keeps its server route until told to switch
		signInstalledPackages();
		onTop(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.tencent.assistant.activity.MainActivity"));
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/**
	 * A device's package manager gives every installed package its signing certificate; the app
	 * hashes it for the update check. Robolectric's installs packages without one, so each gets a
	 * certificate made from its name.
	 */
	private static void signInstalledPackages() {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		for (PackageInfo info : RuntimeEnvironment.getApplication().getPackageManager().getInstalledPackages(0)) {
			PackageInfo stored = pm.getInternalMutablePackageInfo(info.packageName);
			if (stored.signatures == null) {
				stored.signatures = new Signature[] { new Signature(info.packageName.getBytes()) };
			}
		}
	}

	/**
	 * A device's package manager reads a signed APK's certificate when the app asks for it;
	 * Robolectric's reads no archive's, so the file gets one made from its package name.
	 */
	public static File signArchive(File apk) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo read = RuntimeEnvironment.getApplication().getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
		read.signatures = new Signature[] { new Signature(read.packageName.getBytes()) };
		pm.setPackageArchiveInfo(apk.getPath(), read);
		return apk;
	}

	/**
	 * A device lists the running task with the activity on top; Robolectric's activity manager lists
	 * none unless told. The app asks it whether its main screen is in front.
	 */
	public static void onTop(Intent intent) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = intent.getComponent();
		task.baseActivity = intent.getComponent();
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	/** The next screen the app started, of those not yet taken. */
	public static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Runs the main looper, its clock moving with real time, while background tasks and requests finish. */
	public static void settle(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	public static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = find(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
