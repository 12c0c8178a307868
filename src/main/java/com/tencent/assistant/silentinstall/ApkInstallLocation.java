/*
 * Reads the install-location value declared inside an APK file by parsing the archive with
 * PackageManager and reading ApplicationInfo's installLocation field through reflection. Any
 * exception, including one raised when the archive cannot be parsed, leaves the result at -1.
 */
package com.tencent.assistant.silentinstall;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qq.AppService.AstApp;

import java.lang.reflect.Field;

public class ApkInstallLocation {
    public static final int getInstallLocation(String apkPath) {
        AstApp astapp = AstApp.getInstance();
        PackageManager pkgMgr = astapp.getPackageManager();
        PackageInfo packageInfo = pkgMgr.getPackageArchiveInfo(apkPath,
                PackageManager.GET_GIDS);
        Field field;
        int location = -1;
        try {
            field = ApplicationInfo.class.getField("installLocation");
            location = field.getInt(packageInfo.applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }
}
