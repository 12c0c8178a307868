/*
 * Static helpers around Android packages: launcher shortcut broadcasts and lookups, install-state
 * checks against either the local APK cache or the system PackageManager, and reading labels,
 * signatures, icons and minSdkVersion from installed apps or APK files, partly through reflection
 * on hidden framework classes. It also covers recent-task tracking, per-uid traffic totals and
 * free storage. Many methods resolve packages through the application singleton's PackageManager
 * and catch exceptions themselves, returning false, null, 0 or "" instead of throwing.
 * getLaunchedApps chains getRecentTaskList, analyseRecentTask and the recent-task table: it reads
 * the stored snapshot, diffs it with the current task list, then stores the current list for the
 * next call. The three static reflection fields are filled lazily by getTotalTrafficData and
 * reused by later calls, including the per-package calls made by loadAppTraffic.
 */
package com.tencent.assistant.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.table.RecentTaskDao;
import com.tencent.assistant.kapalaiadapter.AdapterConfig;
import com.tencent.assistant.kapalaiadapter.LauncherUriConfig;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.AppTrafficInfo;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.SimpleAppModel;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApkUtil {
    /**
     * Filled on the first getTotalTrafficData call and reused afterwards; not synchronized, so
     * concurrent first calls may each perform the lookup.
     */
    static Class trafficStatsClass;
    /**
     * Cached handle to the static TrafficStats.getUidRxBytes(int), looked up once by
     * getTotalTrafficData.
     */
    static Method uidRxBytesMethod;
    static Method uidTxBytesMethod;
    /**
     * Same bit value as ApplicationInfo.FLAG_EXTERNAL_STORAGE (1 << 18); getAppInstallLoaction
     * masks ApplicationInfo.flags with it.
     */
    public static final int FLAG_EXTERNAL_STORAGE = 262144;
    /**
     * Key for getEncryptSignature; String.getBytes turns it into bytes using the platform default
     * charset.
     */
    private static final String ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER";

    /**
     * Returns false only when the package cannot be found; true means the install-shortcut
     * broadcast was sent, not that a launcher accepted it. Any other exception is not caught here.
     */
    public static boolean addShortcut(Context pContext, String pkgPath) {
        try {
            Context context = pContext;
            // For another package a package context is needed so that the icon resource id below
            // is resolved against that package's resources; flags 3 are CONTEXT_INCLUDE_CODE |
            // CONTEXT_IGNORE_SECURITY.
            if (!AstApp.getInstance().getPackageName().equals(pkgPath)) {
                context = pContext.createPackageContext(pkgPath, 3);
            }

            PackageManager mPm = context.getPackageManager();
            ApplicationInfo appInfo = mPm.getApplicationInfo(pkgPath, PackageManager.GET_META_DATA);
            Intent.ShortcutIconResource iconRes =
                    Intent.ShortcutIconResource.fromContext(context,
                            appInfo.icon);
            // hasShortcut and delShortcut derive the title the same way (label, trimmed), which
            // lets them match what this method created.
            String title = appInfo.loadLabel(mPm).toString().trim();
            Intent launcherIntent = mPm.getLaunchIntentForPackage(pkgPath);

            Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

            // 不允许重复创建
            addShortcutIntent.putExtra("duplicate", false);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);

            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

            // 快捷名称
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            // Sent from the caller's context rather than the package context built above.
            pContext.sendBroadcast(addShortcutIntent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Checks two stock launcher favorites providers, plus the configured favorites URI when
     * AdapterConfig.useDefaultLauncher is false, for a row whose title equals the trimmed app
     * label. A hit in any provider makes the result true. An exception aborts the remaining
     * queries but keeps what was found: if the first query matched and the second throws, the
     * result is still true; if the first throws, it is false.
     */
    public static boolean hasShortcut(Context context, String pkgPath) {
        boolean isInstallShortcut = false;
        Context mContext = null;
        try {
            if (AstApp.getInstance().getPackageName().equals(pkgPath)) {
                mContext = context;
            } else {
                mContext = context.createPackageContext(pkgPath, 3);
            }
            PackageManager mPm = mContext.getPackageManager();
            ApplicationInfo appinfo = mPm.getApplicationInfo(pkgPath,
                    PackageManager.GET_META_DATA);
            String title = appinfo.loadLabel(mPm).toString().trim();

            final ContentResolver cr = context.getContentResolver();
            final ContentResolver cr2 = context.getContentResolver();
            final Uri CONTENT_URI = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
            final Uri CONTENT_URI2 = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
            Cursor c = cr
                    .query(CONTENT_URI, new String[] {
                            "title", "iconResource"
                    }, "title=?",
                            new String[] {
                                    title.trim()
                            }, null);
            // Only the row count matters; the selected columns are never read.
            if (c != null && c.getCount() > 0) {
                isInstallShortcut = true;
            }
            if (c != null) {
                c.close();
            }
            Cursor c2 = cr2
                    .query(CONTENT_URI2, new String[] {
                            "title", "iconResource"
                    }, "title=?",
                            new String[] {
                                    title.trim()
                            }, null);
            if (c2 != null && c2.getCount() > 0) {
                isInstallShortcut = true;
            }
            if (c2 != null) {
                c2.close();
            }

            // The adapted URI comes from LauncherUriConfig and is queried only when the device is
            // not set to use the default launcher.
            if (!AdapterConfig.useDefaultLauncher) {
                String uri = LauncherUriConfig.getInstance().getFavoritesUri();
                final ContentResolver cr3 = context.getContentResolver();
                final Uri adaptedUri = Uri.parse(uri);
                Cursor c3 = cr3.query(adaptedUri, new String[] {
                        "title", "iconResource"
                }, "title=?",
                        new String[] {
                                title.trim()
                        }, null);

                if (c3 != null && c3.getCount() > 0) {
                    isInstallShortcut = true;
                }
                if (c3 != null) {
                    c3.close();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isInstallShortcut;
    }

    /**
     * Builds the uninstall broadcast with the same trimmed label and launch intent that
     * addShortcut puts into its install broadcast. Every failure, including an unknown package, is
     * logged and ignored.
     */
    public static void delShortcut(Context context, String pkgPath) {
        try {
            Context mContext = null;
            if (AstApp.getInstance().getPackageName().equals(pkgPath)) {
                mContext = context;
            } else {
                mContext = context.createPackageContext(pkgPath, 3);
            }

            PackageManager mPm = mContext.getPackageManager();
            ApplicationInfo appinfo = mPm.getApplicationInfo(pkgPath,
                    PackageManager.GET_META_DATA);
            String title = appinfo.loadLabel(mPm).toString().trim();
            Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            Intent launcherIntent = mPm.getLaunchIntentForPackage(pkgPath);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
            context.sendBroadcast(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No package lookup happens here: the target component is fixed and the title is used exactly
     * as given. The launch intent carries action MAIN, the new-task and reset-if-needed flags and
     * the default category, and that whole intent goes into the uninstall broadcast.
     */
    public static void delOldBaoShortcut(Context ct, String title) {
        try {

            Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
            launcherIntent.setComponent(new ComponentName("com.tencent.android.qqdownloader",
                    "com.tencent.android.ui.SplashActivity"));
            launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launcherIntent.addCategory(Intent.CATEGORY_DEFAULT);

            Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
            ct.sendBroadcast(shortcut);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Like delShortcut, except that the title comes from the caller instead of the package label.
     * This allows removing a shortcut whose label differs from the app's current label.
     */
    public static void delOldAssistantShortCut(Context ct, String pkgName, String title) {

        try {
            Context mContext = null;
            if (AstApp.getInstance().getPackageName().equals(pkgName)) {
                mContext = ct;
            } else {
                mContext = ct.createPackageContext(pkgName, 3);
            }
            PackageManager mPm = mContext.getPackageManager();

            Intent launcherIntent = mPm.getLaunchIntentForPackage(pkgName);

            Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
            ct.sendBroadcast(shortcut);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Compares against the LocalResManager cache, not the system, and needs an exact versionCode
     * match. Cached 12 and asked for 11 gives false.
     */
    public static boolean isAppInstalled(String pkgName, int versionCode) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        LocalApkInfo apkInfo = LocalResManager.getInstance().getCachedApkInfo(pkgName);
        return apkInfo != null && apkInfo.versionCode == versionCode;
    }

    /**
     * Both codes must match exactly. When the cached entry was built by getInstalledApkInfo, a
     * package without the gray-code meta-data has grayVersionCode 0, so it matches only a request
     * for 0.
     */
    public static boolean isAppInstalled(String pkgName, int versionCode, int grayVersionCode) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        LocalApkInfo apkInfo = LocalResManager.getInstance().getCachedApkInfo(pkgName);
        return apkInfo != null && apkInfo.versionCode == versionCode
                && apkInfo.grayVersionCode == grayVersionCode;
    }

    /**
     * Asks the system and accepts equal or newer versions: installed 12 and asked for 11 gives
     * true, unlike the cache-based isAppInstalled.
     */
    public static boolean isAppInstalledFromSystem(String pkgName, int versionCode) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        PackageInfo apkInfo = getInstalledPackageInfo(pkgName, 0);
        return apkInfo != null && apkInfo.versionCode >= versionCode;
    }

    /**
     * Presence check only; any version counts.
     */
    public static boolean isAppInstalledFromSystem(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        PackageInfo apkInfo = getInstalledPackageInfo(pkgName, 0);
        return apkInfo != null;
    }

    /**
     * Inverse sense with defaults that favour "lower": an empty name or a package missing from the
     * cache gives true. Cached 10 and asked for 12 gives true; an equal version gives false.
     */
    public static boolean isAppInstalledLower(String pkgName, int versionCode) {
        if (TextUtils.isEmpty(pkgName)) {
            return true;
        }
        LocalApkInfo apkInfo = LocalResManager.getInstance().getCachedApkInfo(pkgName);
        return apkInfo == null || apkInfo.versionCode < versionCode;
    }

    /**
     * Null for an empty name, an unknown package, or a RuntimeException from the package manager
     * call; the flag is passed through unchanged (0 requests basic info only).
     */
    public static PackageInfo getInstalledPackageInfo(String pkgName, int flag) {
        PackageInfo mPackInfo = null;
        if (!TextUtils.isEmpty(pkgName)) {
            PackageManager pm = AstApp.getInstance().getPackageManager();
            if (pm != null) {
                try {
                    mPackInfo = pm.getPackageInfo(pkgName, flag);
                } catch (PackageManager.NameNotFoundException e) {
                } catch (RuntimeException ex) {
                }
            }
        }
        return mPackInfo;
    }

    /**
     * Builds a full LocalApkInfo for an installed package, or returns null when the package is not
     * installed. The signature, gray code, install location, pinyin sort key and manifest hash are
     * all filled here. The name is not checked for emptiness before the lookup.
     */
    public static LocalApkInfo getInstalledApkInfo(String pkgName) {
        LocalApkInfo newInfo = null;
        PackageManager packageManager = AstApp.getInstance().getBaseContext().getPackageManager();
        PackageInfo packinfo = null;
        try {
            packinfo = packageManager
                    .getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        if (packinfo != null) {
            ApplicationInfo appinfo = packinfo.applicationInfo;
            newInfo = new LocalApkInfo();
            newInfo.packageName = packinfo.packageName;
            newInfo.versionName = (packinfo.versionName == null ? "" : packinfo.versionName);
            newInfo.versionCode = packinfo.versionCode;
            newInfo.filePath = appinfo.sourceDir;
            newInfo.flags = appinfo.flags;
            newInfo.grayVersionCode = getGrayVersionCode(packageManager, packinfo.packageName);
            // Must come after flags and filePath are set, because getAppInstallLoaction reads one
            // or the other depending on SDK level; the location (1 or 2) fits in a byte.
            newInfo.installLocation = (byte) getAppInstallLoaction(newInfo);
            newInfo.iconRes = appinfo.icon;
            newInfo.appName = appinfo.loadLabel(packageManager).toString().trim();
            newInfo.detail = newInfo.appName + ".apk"; // the name a Wi-Fi transfer sends it under
            // The sort key is derived from the trimmed label through PinyinUtils.
            newInfo.sortKey = PinyinUtils.convert2SortKey(newInfo.appName);
            newInfo.lastModified = new File(appinfo.sourceDir).lastModified();
            // Update time is simply the APK file's modification time, the same value as
            // lastModified.
            newInfo.updateTime = newInfo.lastModified;
            // The hash uses the last entry of the signatures array, which GET_SIGNATURES filled;
            // for a single-signer app this is index 0.
            if (packinfo.signatures.length >= 1) {
                newInfo.signature = MD5.toMD5(packinfo.signatures[packinfo.signatures.length - 1]
                        .toCharsString());
            }
            // ManifestMd5Generator reads filePath and packageName, so both must be assigned before
            // this line.
            newInfo.manifestMd5 = ManifestMd5Generator.genManifestMd5(newInfo.filePath, newInfo.packageName);
        }

        return newInfo;
    }

    /**
     * Checks only that the archive parses, then returns an info carrying just the path, size and
     * modification time; the package name, version and label stay unset. Returns null for an empty
     * path, an unparseable file or a parse exception.
     */
    public static LocalApkInfo getApkPackageInfo(String sourDir) {
        if (TextUtils.isEmpty(sourDir)) {
            return null;
        }
        LocalApkInfo newInfo = null;
        PackageManager packageManager = AstApp.getInstance().getBaseContext().getPackageManager();
        try {
            PackageInfo packinfo = packageManager.getPackageArchiveInfo(sourDir, 0);
            if (packinfo == null) {
                return newInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return newInfo;
        }

        newInfo = new LocalApkInfo();
        newInfo.filePath = sourDir;

        File file = new File(sourDir);
        // File.length gives 0 if the file vanished after parsing.
        newInfo.fileSize = file.length();
        newInfo.lastModified = file.lastModified();

        return newInfo;
    }

    /**
     * Uses the public archive parser with GET_SIGNATURES. Returns null when the context or path is
     * missing, parsing fails, or the result has no applicationInfo.
     */
    public static Signature[] getSignature(Context context, String pkgPath) {
        if (context == null || TextUtils.isEmpty(pkgPath)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageArchiveInfo(pkgPath, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (pi == null || pi.applicationInfo == null) {
            return null;
        }
        return pi.signatures;
    }

    /**
     * Reads an APK's certificates through the hidden PackageParser: the String constructor, then
     * parsePackage(File, String, DisplayMetrics, int), then collectCertificates(Package, int),
     * then the public mSignatures field. If any class or member is missing, the exception is
     * caught and null is returned.
     */
    public static Signature[] getSignaure(String pkgPath) {
        if (TextUtils.isEmpty(pkgPath)) {
            return null;
        }
        Object pkgParser = null;
        Signature[] s = null;
        Class<?> pkgParseCls = null;

        try {
            pkgParseCls = Class.forName("android.content.pm.PackageParser");
            Class<?> pkgCls = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> pkgParserCons = pkgParseCls.getConstructor(String.class);
            Method parsePackageMethod = pkgParseCls.getMethod("parsePackage", File.class,
                    String.class, DisplayMetrics.class, int.class);
            Method collectCertificatesMethod = pkgParseCls.getMethod("collectCertificates",
                    pkgCls, int.class);
            Field sigFiled = pkgCls.getField("mSignatures");

            pkgParser = pkgParserCons.newInstance(pkgPath);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Default-initialized metrics only satisfy the parsePackage parameter; nothing
            // display-specific is read afterwards.
            displayMetrics.setToDefaults();
            Object pkg = parsePackageMethod.invoke(pkgParser,
                    new File(pkgPath), pkgPath, displayMetrics, 0);

            if (pkg == null) {
                return null;
            }

            // Must run on the same parser after parsePackage; mSignatures is read only once
            // certificates have been collected.
            collectCertificatesMethod.invoke(pkgParser, pkg, PackageManager.GET_SIGNATURES);

            Object result = sigFiled.get(pkg);
            if (result != null) {
                if (result instanceof Signature[]) {
                    return (Signature[]) result;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Still null here, so parse failures, exceptions and a field value that is not a
        // Signature[] all return null.
        return s;
    }

    /**
     * Parses with the hidden PackageParser, then tries generatePackageInfo overloads one after
     * another until one exists; 64 is PackageManager.GET_SIGNATURES, so the generated info
     * includes signatures. Any other exception, such as a missing class, a parse error or an
     * invoke failure, falls back to the public getPackageArchiveInfo.
     */
    public static PackageInfo getPackageInfo(Context context, String pkgPath) {
        if (pkgPath == null || TextUtils.isEmpty(pkgPath)) {
            return null;
        }
        Object pkgParser = null;
        PackageInfo pi = null;
        Class<?> pkgParseCls = null;

        try {
            pkgParseCls = Class.forName("android.content.pm.PackageParser");
            Class<?> pkgCls = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> pkgParserCons = pkgParseCls.getConstructor(String.class);
            Method parsePackageMethod = pkgParseCls.getMethod("parsePackage", File.class,
                    String.class, DisplayMetrics.class, int.class);

            pkgParser = pkgParserCons.newInstance(pkgPath);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            Object pkg = parsePackageMethod.invoke(pkgParser,
                    new File(pkgPath), pkgPath, displayMetrics, 0);

            if (pkg != null) {

                // 尝试各种possible方法
                Object obj;
                try {
                    // First variant: (Package, int[] gids, int flags, long firstInstallTime, long
                    // lastUpdateTime), called with null gids and zero times.
                    obj = pkgParseCls.getMethod("generatePackageInfo", pkgCls, int[].class,
                            int.class, long.class, long.class)
                            .invoke(pkgParser, pkg, null, 64, 0, 0);
                } catch (NoSuchMethodException e1) {
                    try {
                        obj = pkgParseCls.getMethod("generatePackageInfo", pkgCls, int.class,
                                int.class)
                                .invoke(pkgParser, pkg, null, 64);
                    } catch (NoSuchMethodException e2) {
                        try {
                            obj = pkgParseCls.getMethod("generatePackageInfo", pkgCls,
                                    int[].class, int.class)
                                    .invoke(pkgParser, pkg, null, 64);
                        } catch (NoSuchMethodException e3) {
                            try {
                                // Variant that also takes a HashSet, a boolean and two ints, all
                                // passed as null, false or 0.
                                obj = pkgParseCls.getMethod("generatePackageInfo", pkgCls,
                                        int[].class, int.class, long.class, long.class,
                                        HashSet.class, boolean.class, int.class, int.class)
                                        .invoke(pkgParser, pkg, null, 64, 0, 0, null, false, 0, 0);
                            } catch (NoSuchMethodException e4) {
                                // Last variant takes a PackageUserState built with its no-arg
                                // constructor. If this one is missing too, NoSuchMethodException
                                // reaches the outer catch and the public fallback runs.
                                Class<?> userStateCls = Class
                                        .forName("android.content.pm.PackageUserState");
                                obj = pkgParseCls.getMethod("generatePackageInfo", pkgCls,
                                        int[].class, int.class, long.class, long.class,
                                        HashSet.class, userStateCls)
                                        .invoke(pkgParser, pkg, null, 64, 0, 0, null,
                                                userStateCls.newInstance());
                            }
                        }
                    }
                }
                if (obj != null && obj instanceof PackageInfo) {
                    pi = (PackageInfo) obj;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The fallback asks only for GET_ACTIVITIES, so a PackageInfo returned from this path
            // carries no signatures. The context is used only here.
            PackageManager pm = context.getPackageManager();
            try {
                pi = pm.getPackageArchiveInfo(pkgPath, PackageManager.GET_ACTIVITIES);
            } catch (Exception ex) {
                ex.printStackTrace();
                pi = null;
            }
        }

        return pi;
    }

    /**
     * Reads the icon resource id from the archive, then builds a separate AssetManager for the APK
     * (public no-arg constructor plus the hidden addAssetPath) and a Resources object on top of
     * it. This resolves the id against the APK's own resources rather than this app's. Because
     * Throwable is caught, errors such as running out of memory while decoding also yield null.
     */
    public static Drawable getAPKIcon(Context context, String pkgPath) {

        if (context == null || TextUtils.isEmpty(pkgPath)) {
            return null;
        }

        Resources res = null;
        AssetManager assetManager = null;
        Drawable drawable = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageArchiveInfo(pkgPath, PackageManager.GET_ACTIVITIES);

            if (pi == null || pi.applicationInfo == null) {
                return null;
            }

            ApplicationInfo appInfo = pi.applicationInfo;
            // An icon id of 0 means the manifest declares no icon, so there is nothing to load.
            if (appInfo == null || appInfo.icon == 0) {
                return null;
            }

            Class<?> assetCls = Class.forName("android.content.res.AssetManager");
            // The null Class[] selects the no-arg constructor; the null Object[] below passes no
            // arguments to it.
            Constructor<?> assetCons = assetCls.getConstructor((Class[]) null);
            Method addAssetPathMethod = assetCls.getDeclaredMethod("addAssetPath", String.class);

            assetManager = (AssetManager) assetCons.newInstance((Object[]) null);
            addAssetPathMethod.invoke(assetManager, pkgPath);

            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            Configuration config = context.getResources().getConfiguration();
            // Display metrics are defaults, while the configuration (locale and other qualifiers)
            // is taken from the caller's resources.
            res = new Resources(assetManager, metrics, config);
            drawable = res.getDrawable(appInfo.icon);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

        return drawable;
    }

    /**
     * Compares the two arrays as sets, relying on Signature.equals comparing the raw bytes, so
     * order and duplicates are ignored: {A,B} against {B,A,A} is true, {A} against {A,B} is false.
     * If either argument is null the method returns true without comparing.
     */
    public static boolean isSignatureSame(Signature[] localSig, Signature[] apkSig) {
        if (localSig == null || apkSig == null) {
            return true;
        }
        boolean isSame = false;
        Set<Signature> setA = new HashSet<Signature>();
        for (Signature a : localSig) {
            setA.add(a);
        }
        Set<Signature> setB = new HashSet<Signature>();
        for (Signature b : apkSig) {
            setB.add(b);
        }
        isSame = setA.equals(setB);
        return isSame;
    }

    /**
     * Null input gives null; otherwise the raw signature bytes are encrypted with a fresh Cryptor
     * under the class key.
     */
    public static byte[] getEncryptSignature(byte[] apkSig) {
        if (apkSig == null) {
            return null;
        }
        Cryptor cryptor = new Cryptor();
        byte[] key = ENCRYPT_KEY.getBytes();
        return cryptor.encrypt(apkSig, key);
    }

    /**
     * 是否存在
     */
    public static boolean isExist(String pkgPath) {
        // A null or empty path gives false without touching the filesystem; otherwise this is
        // File.exists, which is also true for a directory.
        if (TextUtils.isEmpty(pkgPath))
            return false;
        File file = new File(pkgPath);
        return file.exists();
    }

    /**
     * 判断APK是否已经损坏
     * 
     * @return true已损坏
     */
    public static boolean isBroken(Context context, String pkgPath) {
        // Starts as broken, so a null context, an empty path or a missing file all report true.
        // Only a successful archive parse with non-null applicationInfo returns false; a parse
        // exception is logged and still counts as broken.
        boolean broken = true;
        try {
            if (context == null)
                return broken;
            if (TextUtils.isEmpty(pkgPath))
                return broken;
            if (!isExist(pkgPath))
                return broken;
            PackageManager pm = context.getPackageManager();
            PackageInfo packInfo = null;
            try {
                packInfo = pm.getPackageArchiveInfo(pkgPath, PackageManager.GET_ACTIVITIES);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (packInfo != null && packInfo.applicationInfo != null)
                return false;
        } catch (Throwable e) {
            e.printStackTrace();
            broken = false;
        }
        return broken;
    }

    /**
     * Returns null for any path isBroken rejects; otherwise builds a VIEW intent with a file URI
     * and the APK MIME type. The NEW_TASK flag lets the intent be started from a non-activity
     * context.
     */
    public static Intent getinstallIntent(Context context, String apkPath) {
        if (isBroken(context, apkPath)) {
            return null;
        } else {
            File apkFile = new File(apkPath);
            Intent installIntent = new Intent();
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            return installIntent;
        }
    }

    /**
     * Returns null, not an empty list, for null or empty input. Every element must be a
     * LocalApkInfo, or the cast throws ClassCastException; order and duplicates are kept.
     */
    public static List getPackageNameList(List apkInfos) {
        if (apkInfos == null || apkInfos.size() == 0)
            return null;

        List<String> pnList = new ArrayList<String>();
        for (Iterator itr = apkInfos.iterator(); itr.hasNext();) {
            LocalApkInfo a = (LocalApkInfo) itr.next();
            pnList.add(a.packageName);
        }
        return pnList;
    }

    /**
     * Same contract as getPackageNameList, but wraps each LocalApkInfo in a new SimpleAppModel.
     */
    public static List getSimpleAppModels(List apkInfos) {
        if (apkInfos == null || apkInfos.size() == 0)
            return null;

        List<SimpleAppModel> pnList = new ArrayList<SimpleAppModel>();
        for (Iterator itr = apkInfos.iterator(); itr.hasNext();) {
            LocalApkInfo a = (LocalApkInfo) itr.next();
            pnList.add(new SimpleAppModel(a));
        }
        return pnList;
    }

    /**
     * Opens the APK's compiled manifest through a fresh AssetManager whose hidden addAssetPath is
     * made accessible, and walks tokens until the first start tag that carries a minSdkVersion
     * attribute. Returns that attribute's raw string value, or "" when none is found or anything
     * throws. The parser is closed in finally on every path.
     */
    public static String getMinSdkVersion(String apkPath) {
        String minsdk = "";
        XmlResourceParser xml = null;
        try {
            Class<?> assetCls = AssetManager.class;
            Object assetmag = assetCls.newInstance();
            Method addAssetPath = assetCls.getDeclaredMethod("addAssetPath", String.class);
            addAssetPath.setAccessible(true);
            addAssetPath.invoke(assetmag, apkPath);
            xml = ((AssetManager) assetmag).openXmlResourceParser("AndroidManifest.xml");

            if (xml != null) {
                int type = xml.getEventType();
                int count = 0;
                // Ends either at END_DOCUMENT or right after the first match.
                while (type != XmlResourceParser.END_DOCUMENT) {
                    switch (type) {
                        case XmlResourceParser.START_TAG:
                            for (int i = 0; i < xml.getAttributeCount(); i++) {
                                if (xml.getAttributeName(i).equals("minSdkVersion")) {
                                    count++;
                                    minsdk = xml.getAttributeValue(i);
                                    // This break leaves only the attribute loop; the count check
                                    // below is what stops the token walk.
                                    break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    if (count != 0)
                        break;
                    type = xml.nextToken();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (xml != null)
                xml.close();
        }
        return minsdk;
    }

    /**
     * Requests as many recent tasks as the ActivityManager will return (flags 0), in its
     * most-recent-first order, and keeps the package name of each task's base component.
     * Duplicates are kept; tasks without a base intent or component are skipped.
     */
    public static List getRecentTaskList(Context ctx) {
        final ActivityManager activityManager =
                (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RecentTaskInfo> recentTasks =
                activityManager.getRecentTasks(Integer.MAX_VALUE, 0);
        List recentTaskList = new ArrayList();
        if (recentTasks != null) {
            for (int i = 0; i < recentTasks.size(); i++) {
                ActivityManager.RecentTaskInfo recentInfo =
                        recentTasks.get(i);
                if (recentInfo.baseIntent != null) {
                    if (recentInfo.baseIntent.getComponent() != null) {
                        recentTaskList.add(recentInfo.baseIntent.getComponent()
                                .getPackageName());
                    }
                }
            }
        }
        return recentTaskList;
    }

    /**
     * 算法思路： 1/ 以本次任务最后一个APP为基准，在历史列表中找到该APP 2/
     * 若能找到并且历史记录该APP前一个存在并且在历史记录中排在当前任务这个位置之后，则去除该APP，继续 3/
     * 若能找到并且历史记录该APP前一个不存在或者在历史记录中排在当前任务这个位置之前，则该APP之前的APP都是新打开的APP
     * 4/ 若不能找到，则该APP是新打开的APP 5/以本次任务这个APP为基准，继续往前走
     * 
     * @param preList 缓存的最近任务
     * @param curList 当前的最近任务
     * @return 新打开的APP
     */
    private static List analyseRecentTask(List preList, List curList) {
        // 新打开的APP
        List launchedTask = new ArrayList();
        // 比较最近任务列表
        if (preList == null || preList.size() == 0) {
            // With no stored snapshot, every current entry counts as newly launched.
            launchedTask.addAll(curList);

        } else {
            // Maps each stored entry to its index; for a repeated name, the last index wins
            // because put overwrites.
            Map<Object, Integer> preMap = new HashMap<Object, Integer>();
            for (int i = 0; i < preList.size(); i++) {
                preMap.put(preList.get(i), i);
            }

            // 当前任务的index
            int curIndex = -1;

            // Walks from the oldest end (highest index) down to index 1, pairing each entry with
            // the more recent one just before it. Example: pre [B,C,D], cur [A,B,C,D]. At i=3, D
            // is at 2 and C at 1, not after it, so the walk goes on; i=2 is similar. At i=1, A is
            // not stored, so curIndex is 0 and the result is [A]. If no break happens (cur equals
            // pre), curIndex stays -1 and nothing is reported.
            for (int i = curList.size() - 1; i > 0; i--) {
                // 当前任务的位置
                Integer curPos = preMap.get(curList.get(i));
                // 当前任务排在它下面的任务的位置
                Integer nextPos = preMap.get(curList.get(i - 1));
                // The entry is in the snapshot. The walk stops when its more recent neighbour is
                // new or sits later in the snapshot, because that means the order changed above
                // this point.
                if (curPos != null) {
                    // 说明这个APP在缓存的最近任务列表中存在
                    // 该APP的下一个任务中，如果在preLists中有存在，并且在preLists中的位置在该APP的位置之后，说明。该次的任务列表没有滯后，而是一个新打开的APP
                    if (nextPos == null || nextPos > curPos) {
                        curIndex = i - 1;
                        break;
                    }
                } else {
                    // 说明这个APP在缓存的最近任务列表中不存在，是个新打开的APP
                    curIndex = i;
                    break;
                }
            }

            // Copies indices 0 through curIndex inclusive, keeping the most-recent-first order.
            if (curIndex > -1) {
                // 说明需要把[0:curIndex]的作为新的APP打开列表计入本次统计
                for (int i = 0; i <= curIndex; i++) {
                    launchedTask.add(curList.get(i));
                }
            }
        }
        return launchedTask;
    }

    /**
     * 获取所有用户打开过的APP
     */
    public static List getLaunchedApps(Context ctx) {
        // The stored snapshot must be read before the current list is written back; reversing
        // these steps would diff the list against itself and report nothing.
        RecentTaskDao rtDao = new RecentTaskDao(AstApp.getInstance());
        List cacheList = rtDao.queryAll();

        List curList = ApkUtil.getRecentTaskList(ctx);
        List launchedApps = analyseRecentTask(cacheList, curList);
        rtDao.insertAll(curList);
        return launchedApps;
    }

    /**
     * getPackageSizeInfo利用反射调用
     */
    public static boolean getPackageSizeInfo(Context ctx, String packageName,
            IPackageStatsObserver obser) {
        // Calls the hidden PackageManager.getPackageSizeInfo(String, IPackageStatsObserver)
        // through reflection. True only means the call was dispatched; the sizes arrive later
        // through the observer. False when the method is missing or the invoke throws, for example
        // because a permission is missing.
        boolean isSuccessSize = true;
        try {
            PackageManager pkg = ctx.getPackageManager();
            Method mi = PackageManager.class.getMethod("getPackageSizeInfo", String.class,
                    IPackageStatsObserver.class);
            mi.invoke(pkg, packageName, obser);
        } catch (Exception e) {
            e.printStackTrace();
            isSuccessSize = false;
        }
        return isSuccessSize;
    }

    /**
     * 获取应用安装位置
     * 
     * @param appInfo
     * @return 1.app installed in ROM storage; 2.app installed in SD card
     */
    public static int getAppInstallLoaction(LocalApkInfo appInfo) {
        // Returns 1 for internal storage and 2 for external. Above SDK 7 it tests the flag bit, so
        // flags containing 0x40000 give 2. On older SDKs it checks whether filePath starts with
        // the external storage path, which requires filePath to be non-null.
        int location = 1;
        if (Build.VERSION.SDK_INT > 7) {
            // 使用 ApplicationInfo.FLAG_EXTERNAL_STORAGE
            boolean isExternal = ((appInfo.flags & FLAG_EXTERNAL_STORAGE) == 0 ? false : true);
            location = isExternal ? 2 : 1;
        } else {
            location = (appInfo.filePath.startsWith(Environment
                    .getExternalStorageDirectory().getPath())) ? 2 : 1;
        }
        return location;
    }

    /**
     * 获取应用总流量
     * 
     * @param uid 应用的唯一标识
     */
    public static long getTotalTrafficData(int uid) {
        // Both counters start at -1, so a failed lookup returns -2, and a failed tx read after a
        // successful rx read returns rx - 1. TrafficStats also reports -1 for a uid it has no data
        // for, so such a uid sums to -2; loadAppTraffic keeps only positive totals.
        long rt = -1;
        long tt = -1;
        try {
            if (trafficStatsClass == null) {
                trafficStatsClass = Class.forName("android.net.TrafficStats");
            }
            if (uidRxBytesMethod == null) {
                uidRxBytesMethod = trafficStatsClass.getDeclaredMethod("getUidRxBytes",
                        new Class[] {
                                int.class
                        });
            }
            if (uidTxBytesMethod == null) {
                uidTxBytesMethod = trafficStatsClass.getDeclaredMethod("getUidTxBytes",
                        new Class[] {
                                int.class
                        });

            }
            // The receiver is null because the TrafficStats methods are static; the boxed Long
            // result is unboxed by the cast.
            rt = (Long) uidRxBytesMethod.invoke(null, uid);
            tt = (Long) uidTxBytesMethod.invoke(null, uid);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (tt + rt);
    }

    /**
     * 加载所有已安装应用流量信息
     */
    public static List loadAppTraffic() {
        // Returns null if listing installed packages throws; otherwise a list that may be empty,
        // holding one entry per package whose receive-plus-transmit total is positive.
        List mTrafficInfos = null;
        List<PackageInfo> packInfos = null;
        try {
            packInfos = AstApp.getInstance().getPackageManager()
                    .getInstalledPackages(0);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (packInfos != null) {
            mTrafficInfos = new ArrayList();

            long nowTime = System.currentTimeMillis();
            // Wall-clock boot time, e.g. now 1,000,000 ms with 400,000 ms elapsed gives 600,000.
            // TrafficStats counters run from boot, so each record starts at boot with 0 starting
            // traffic.
            long bootTime = nowTime - SystemClock.elapsedRealtime();

            for (PackageInfo packinfo : packInfos) {
                long traffic = getTotalTrafficData(packinfo.applicationInfo.uid);
                if (traffic > 0) {
                    AppTrafficInfo appTraffic = new AppTrafficInfo();
                    appTraffic.packageName = packinfo.packageName;
                    appTraffic.versionCode = packinfo.versionCode;
                    appTraffic.uid = packinfo.applicationInfo.uid;
                    appTraffic.bootTime = bootTime;
                    appTraffic.startTime = bootTime;
                    appTraffic.startTraffic = 0L;
                    appTraffic.traffic = traffic;
                    // Read per entry, so the end times differ slightly across the list.
                    appTraffic.endTime = System.currentTimeMillis();
                    mTrafficInfos.add(appTraffic);
                }
            }
        }
        return mTrafficInfos;
    }

    /**
     * 获取手机内存中可用用空间
     * 
     * @return byte
     */
    public static long getPhoneStorageAvailableCapacity() {
        // Available bytes on the data partition after holding back four blocks, clamped at 0. For
        // 1000 free blocks of 4096 bytes the result is 996 * 4096 = 4,079,616; with 3 free blocks
        // it goes negative and returns 0. Both factors are longs, so the product is computed in 64
        // bits.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long rs = (availableBlocks - 4) * blockSize;
        return rs >= 0 ? rs : 0;
    }

    /**
     * 获取外置存储中可用用空间
     * 
     * @return byte
     */
    public static long getExternalStorageAvailableCapacity() {
        // Returns 0 unless external storage is mounted; otherwise uses the same four-block
        // hold-back and clamp as the phone-storage method, with 4L keeping the arithmetic in long.
        if (Environment.MEDIA_MOUNTED.equals(
                Environment.getExternalStorageState())) {
            String path = Environment.getExternalStorageDirectory().getPath();
            File file = new File(path);
            StatFs stat = new StatFs(file.getPath());
            long av = stat.getBlockSize()
                    * (stat.getAvailableBlocks() - 4L);
            return av >= 0 ? av : 0;
        }
        return 0;
    }

    /**
     * 获取内灰度包版本号，如果不存在则返回0
     */
    public static int getGrayVersionCode(PackageManager packageManager, String pkgName) {
        // Reads the gray-code int from the installed app's manifest meta-data. Bundle.getInt
        // yields 0 when the key is absent, and an unknown package also yields 0.
        int versionCode = 0;
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(pkgName,
                    PackageManager.GET_META_DATA);
            if (appInfo != null) {
                if (appInfo.metaData != null) {
                    versionCode = appInfo.metaData
                            .getInt("com.tencent.android.qqdownloader.GRAY_CODE");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取未安装包灰度码
     */
    public static int getUninstallGrayVersionCode(PackageManager packageManager, String sourceDir) {
        // Same gray-code lookup, but on an uninstalled archive file; an empty path, a parse
        // failure or any exception leaves it at 0.
        int versionCode = 0;

        if (!TextUtils.isEmpty(sourceDir)) {
            try {
                PackageInfo packinfo = packageManager.getPackageArchiveInfo(sourceDir,
                        PackageManager.GET_META_DATA);
                if (packinfo != null) {
                    ApplicationInfo appInfo = packinfo.applicationInfo;
                    if (appInfo != null) {
                        if (appInfo.metaData != null) {
                            versionCode = appInfo.metaData
                                    .getInt("com.tencent.android.qqdownloader.GRAY_CODE");
                        }
                    }

                }
            } catch (Exception ex) {

            }
        }

        return versionCode;
    }
}
