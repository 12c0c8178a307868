/*
 * Decides whether the system and a given app allow an installed APK to move between internal and
 * external storage, and opens the system's app-details screen where the user makes the move.
 * Fields and methods are reached by reflection and chosen by SDK level, and a reflection failure
 * counts as unsupported. The three constants are the results isAPKCanMove returns.
 */
package com.tencent.assistant.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.lang.reflect.Method;

public class ApkMoveUtils {
    public static final int MOVE_DISABLED = 0;
    /**
     * Returned when the app may be moved out to external storage.
     */
    public static final int MOVE_EXTERNAL_MEDIA = 2;
    /**
     * Returned when the app is already installed on external storage.
     */
    public static final int MOVE_INTERNAL = 1;

    /**
     * Above API 10, moving counts as supported only when external storage is not emulated. API 8
     * to 10 always support it, and API 7 and below or a reflection failure give false.
     */
    public static boolean isSystemSupportApkMove() {
        boolean isSDCardSystem = false;
        if (Build.VERSION.SDK_INT > 10) {
            try {
                Method method = Environment.class.getMethod("isExternalStorageEmulated", new Class[0]);
                isSDCardSystem = !((Boolean) method.invoke(null, new Object[0])).booleanValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT > 7) {
            isSDCardSystem = true;
        }
        return isSDCardSystem;
    }

    public static int isAPKCanMove(Context cxt, String pkgName) {
        try {
            PackageInfo pInfo = cxt.getPackageManager().getPackageInfo(pkgName, 64);
            if (pInfo != null && pInfo.applicationInfo != null) {
                int iLoc = -1;
                if (Build.VERSION.SDK_INT > 8) {
                    // API 9 and up read installLocation from ApplicationInfo and API 8 from
                    // PackageInfo; earlier levels leave -1.
                    iLoc = ((Integer) ApplicationInfo.class.getField("installLocation").get(pInfo.applicationInfo)).intValue();
                } else if (Build.VERSION.SDK_INT == 8) {
                    iLoc = ((Integer) PackageInfo.class.getField("installLocation").get(pInfo)).intValue();
                }
                // On levels without these fields getField throws and the catch returns
                // MOVE_DISABLED, so the -1 above never reaches the comparisons below.
                int iLocEXTERN = ((Integer) PackageInfo.class.getField("INSTALL_LOCATION_PREFER_EXTERNAL").get(pInfo)).intValue();
                int iLocAUTO = ((Integer) PackageInfo.class.getField("INSTALL_LOCATION_AUTO").get(pInfo)).intValue();
                int iLocUNSPECIFIED = ((Integer) PackageInfo.class.getField("INSTALL_LOCATION_UNSPECIFIED").get(pInfo)).intValue();
                int iApplicationInfo_FLAG_EXTERNAL_STORAGE = ((Integer) ApplicationInfo.class.getField("FLAG_EXTERNAL_STORAGE").get(pInfo.applicationInfo)).intValue();
                int iApplicationInfo_FLAG_FORWARD_LOCK = ((Integer) ApplicationInfo.class.getField("FLAG_FORWARD_LOCK").get(pInfo.applicationInfo)).intValue();
                // An app already on external storage can only move back, whatever its install
                // location.
                if ((pInfo.applicationInfo.flags & iApplicationInfo_FLAG_EXTERNAL_STORAGE) != 0) {
                    return MOVE_INTERNAL;
                }
                // Flag 1 is ApplicationInfo.FLAG_SYSTEM. System and forward-locked apps are never
                // movable, and other apps qualify only with an install location of prefer-external
                // or auto.
                if ((pInfo.applicationInfo.flags & iApplicationInfo_FLAG_FORWARD_LOCK) == 0 && (pInfo.applicationInfo.flags & 1) == 0) {
                    if (iLoc == iLocEXTERN || iLoc == iLocAUTO) {
                        return MOVE_EXTERNAL_MEDIA;
                    }
                    if (iLoc == iLocUNSPECIFIED) {
                        return MOVE_DISABLED;
                    }
                    return MOVE_DISABLED;
                }
                return MOVE_DISABLED;
            }
            return MOVE_DISABLED;
        } catch (Exception e) {
            e.printStackTrace();
            return MOVE_DISABLED;
        }
    }

    /**
     * Opens the app's settings page and does not move anything itself. API 9 and up use the public
     * details action, API 7 and 8 target InstalledAppDetails directly with the extra key that
     * release expects, and API 6 and below do nothing.
     */
    public static void movePackage(Context cxt, String pkgName) {
        String packageExtraKey;
        Intent intentOpenAppDetail = new Intent();
        if (Build.VERSION.SDK_INT > 8) {
            intentOpenAppDetail.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intentOpenAppDetail.setData(Uri.fromParts("package", pkgName, null));
            cxt.startActivity(intentOpenAppDetail);
            return;
        }
        if (Build.VERSION.SDK_INT > 6) {
            if (Build.VERSION.SDK_INT == 8) {
                packageExtraKey = "pkg";
            } else {
                packageExtraKey = "com.android.settings.ApplicationPkgName";
            }
            intentOpenAppDetail.setAction("android.intent.action.VIEW");
            intentOpenAppDetail.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intentOpenAppDetail.putExtra(packageExtraKey, pkgName);
            cxt.startActivity(intentOpenAppDetail);
        }
    }
}
