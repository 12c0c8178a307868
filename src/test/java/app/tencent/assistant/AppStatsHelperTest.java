package app.tencent.assistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

/** The group lists' order: installed apps last, each part in the server's order. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStatsHelperTest {

	/** Apps "name:offered version", in that order. */
	private static ArrayList<SimpleAppModel> apps(String... apps) {
		ArrayList<SimpleAppModel> list = new ArrayList<SimpleAppModel>();
		for (String app : apps) {
			SimpleAppModel model = new SimpleAppModel();
			model.appName = app.split(":")[0];
			model.packageName = "org.sample." + model.appName;
			model.apkType = Integer.parseInt(app.split(":")[1]);
			list.add(model);
		}
		return list;
	}

	private static String names(ArrayList<SimpleAppModel> apps) {
		String names = "";
		for (SimpleAppModel app : apps) {
			names += app.appName;
		}
		return names;
	}

	@Test
	public void installedAppsGoLastAndEachPartKeepsItsOrder() throws Exception {
		// installed: a and c in the offered version, d in an older one
		for (String app : new String[] { "a:3", "c:5", "d:1" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = "org.sample." + app.split(":")[0];
			info.versionCode = Integer.parseInt(app.split(":")[1]);
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.sourceDir = System.getProperty("storeserver.apks") + "/org.sample.notepad-12.apk"; // a file, as on a device
			info.applicationInfo.nonLocalizedLabel = app;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		Host.prepare();
		ReflectionHelpers.setStaticField(LocalResManager.class, "instance", null); // as in a new process
		LocalResManager.getInstance().init(RuntimeEnvironment.getApplication());

		ArrayList<SimpleAppModel> list = apps("a:3", "b:1", "c:5", "d:2", "e:1");
		AppStatsHelper.moveInstalledAppsToEnd(list);
		assertEquals("bdeac", names(list));
		LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>> groups = new LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>>();
		groups.put(new AppGroupInfo(), apps("c:5", "a:3", "b:1"));
		groups.put(new AppGroupInfo(), apps("d:2", "a:3"));
		AppStatsHelper.moveInstalledAppsToEnd(groups);
		String orders = "";
		for (ArrayList<SimpleAppModel> group : groups.values()) {
			orders += names(group) + " ";
		}
		assertEquals("bca da ", orders);
		for (int i = 0; i < 250 && ReflectionHelpers.<Boolean> getField(LocalResManager.getInstance(), "loading"); i++) {
			Thread.sleep(20); // the scan that init started ends while its packages are still installed
		}
		ReflectionHelpers.setStaticField(LocalResManager.class, "instance", null); // the next start scans its own
	}
}
