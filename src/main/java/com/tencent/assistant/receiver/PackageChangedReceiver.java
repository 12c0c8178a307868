package com.tencent.assistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.assistant.localres.LocalResManager;

/**
 * Keeps LocalResManager's installed-app cache in step with the system: an added package is read
 * in, a replaced one re-read, a removed one dropped. The removal half of a replacement is skipped.
 */
public class PackageChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        String action = intent.getAction();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            LocalResManager.getInstance().checkUpdate(packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            if (!replacing) {
                LocalResManager.getInstance().removePackage(packageName);
            }
        } else if (!replacing) {
            LocalResManager.getInstance().refreshPackage(packageName);
        }
    }
}
