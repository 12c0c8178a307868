/*
 * Adds and removes home-screen shortcuts by broadcasting the launcher's INSTALL_SHORTCUT and
 * UNINSTALL_SHORTCUT intents, and reads package information from this app's manifest and from APK
 * files. installShortcut and removeShortcutByAction build the same target Intent from an action
 * string and the same label from a string resource. Passing the same action and nameId therefore
 * lets the second undo the first. The removal and lookup methods catch exceptions and print the
 * stack trace, and the lookups return null instead of a value.
 */
package app.tencent.assistant;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;

import java.io.File;

import qd.tencent.assistant.activity.ShortCutAgentActivity;

public class ShortcutUtils {

    public static boolean installShortcut(Context context, String action, int iconId, int nameId) {
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        //不允许重复创建
        shortcutIntent.putExtra("duplicate", false);

        Intent action_search = new Intent(action);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, action_search);
        // The icon resource is decoded into a Bitmap and sent inline as the shortcut icon.
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), iconId);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bm);

        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(nameId));

        //发出通知
        context.sendBroadcast(shortcutIntent);

        // This always returns true, since a broadcast gives no result back. It does not confirm
        // that a launcher created the shortcut.
        return true;
    }

    @SuppressWarnings("deprecation")
	public static void removeShortcutForComponent(Context context, ComponentName intentName,
            String target) {
        try {
            // This rebuilds a launcher-style intent for the component (MAIN action, LAUNCHER
            // category and these flags) so that, together with target as the name, it matches the
            // shortcut to remove.
            Intent actionSearch = new Intent(Intent.ACTION_MAIN);
            actionSearch.setComponent(intentName);
            actionSearch.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            actionSearch.addCategory(Intent.CATEGORY_LAUNCHER);

            Intent intent = new
            Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");

            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, target);
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, actionSearch);
            context.sendBroadcast(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void removeShortcutByAction(Context context, String action, int nameId) {
        try {
            Intent intent = new
                    Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(nameId));
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(action));
            context.sendBroadcast(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 从ShortCutAgentActivity的meta-data中读取搜索快捷方式的action
     * 
     * @return
     */
    @SuppressWarnings("unused")
    public static String getShortcutSearchAction() {
        String action = null;
        try {
            Context context = AstApp.getInstance();
            ComponentName intentName = new ComponentName(context.getPackageName(),
                    ShortCutAgentActivity.class.getName());
            PackageManager pm = context.getPackageManager();
            // The activity is looked up with GET_META_DATA, and the meta-data key itself comes
            // from a string resource. If the activity is not found, the result stays null.
            ActivityInfo actInfo = pm.getActivityInfo(intentName, PackageManager.GET_META_DATA);
            Bundle metaData = actInfo.metaData;
            action = metaData.getString(context
                    .getString(R.string.channel_name_shortcut_action_search));
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return action;
    }

    /**
     * @param path apk路径
     * @return PackageInfo
     */
    public static PackageInfo getArchivePackageInfo(String path) {
        // This returns null without touching the package manager when the path is empty or no file
        // exists there.
        if (TextUtils.isEmpty(path) || !(new File(path).exists())) {
            return null;
        }
        PackageInfo pi = null;
        PackageManager pm = AstApp.getInstance().getApplicationContext().getPackageManager();
        try {
            // GET_SIGNATURES requests the APK's signatures as well. A file that cannot be parsed
            // yields null.
            pi = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }
}
