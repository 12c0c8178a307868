/*
 * Builds BottomTipView instances. One sends the user to the settings screen, and the other offers
 * to open an installed app and shows its label and icon. A null result means no tip could be
 * built, so callers must check before showing it.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.SettingActivity;

public final class TipViewFactory {
	
	public static BottomTipView createSettingTip(Context ctx) {
		BottomTipView tipView = new BottomTipView(ctx);
		tipView.setAction(R.string.channel_go_setting,
				new Intent(ctx, SettingActivity.class));
		tipView.textView.setText(R.string.channel_auto_updating);
		return tipView;
	}
	
	public static BottomTipView createInstalledAppTip(final Context ctx, String packageName) {
		// Returns null when there is no context, no package name or no launch intent, or when the
		// lookup throws.
		if (ctx == null || TextUtils.isEmpty(packageName)) {
			return null;
		}
		final PackageManager pm = ctx.getPackageManager();
		Intent launchIntent = null;
		try {
			launchIntent = pm.getLaunchIntentForPackage(packageName);
			if (launchIntent == null) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// Label and icon are optional: if the package cannot be resolved, the tip is still built,
		// and the label is formatted as null.
		String appLabel = null;
		Drawable appIcon = null;
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
			appLabel = pm.getApplicationLabel(appInfo).toString();
			appIcon = appInfo.loadIcon(pm);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		BottomTipView tipView = new BottomTipView(ctx);
		tipView.setAction(R.string.channel_open_app, launchIntent);
		tipView.textView.setText(ctx.getString(R.string.channel_app_install_succ, appLabel));
		if (appIcon != null) {
			// With an icon, the text is left-aligned so it sits beside the drawable on its left.
			tipView.textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			int iconSize = dipToPx(ctx, 48);
			// Bounds must be set for setCompoundDrawables to draw the icon; here it is a 48dp
			// square.
			appIcon.setBounds(0, 0, iconSize, iconSize);
			tipView.textView.setCompoundDrawables(appIcon, null, null, null);
			tipView.textView.setCompoundDrawablePadding(dipToPx(ctx, 6));
		}
		return tipView;
	}
	
    /**
     * Converts dp to pixels by screen density, rounding by adding 0.5 before truncating: 6dp at
     * density 2.75 gives 16.5 + 0.5 = 17 px.
     */
    public static int dipToPx(Context ctx, float dip)
    {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

}
