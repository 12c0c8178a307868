/*
 * Finds APK files under a set of directories on a background thread and parses each into a
 * LocalApkInfo. It keeps the results in a synchronized cache and notifies ScanCallback listeners.
 * startScan hands a ScanTask to TemporaryThreadManager. That task calls scanApkFiles, clears the
 * cache, then calls cacheScannedApks, which sends one ApkInfoNotifier per parsed file, and ends
 * with a ResultCodeNotifier. Subclasses override only getScanDirs and isStorageScanEnabled, which
 * decide where to look and how results are flagged. The scanning flag is set here and reset by
 * ScanTask.
 */
package com.tencent.assistant.localres.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.LocalResManagerBase;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.MD5;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalResScanner extends LocalResManagerBase {
    /**
     * These are the extensions passed to FileUtil.scanFile. Only these two spellings are listed.
     */
    private String[] apkExtensions = {"apk", "APK"};
    /**
     * Keyed by buildCacheKey, which joins package name, version code and gray version code.
     * ScanTask writes it on a worker thread while the public lookup methods may read it from other
     * threads.
     */
    Map apkInfoCache = Collections.synchronizedMap(new HashMap());
    /**
     * True from startScan until ScanTask finishes. While it is true, further startScan calls
     * return without starting another task.
     */
    public boolean scanning = false;

    public void startScan() {
        if (!this.scanning) {
            this.scanning = true;
            TemporaryThreadManager.get().start(new ScanTask(this));
        }
    }

    private void notifyApkFound(LocalApkInfo localApkInfo) {
        notifyListeners(new ApkInfoNotifier(this, localApkInfo));
    }

    void notifyScanResult(int resultCode) {
        notifyListeners(new ResultCodeNotifier(this, resultCode));
    }

    /**
     * The default list holds only FileUtil's root dir. If that is empty the list is empty,
     * scanApkFiles finds nothing, and ScanTask reports -1.
     */
    public List getScanDirs() {
        ArrayList dirs = new ArrayList();
        FileUtil.getAPKDir();
        String rootDir = FileUtil.getRootDir();
        if (!TextUtils.isEmpty(rootDir)) {
            dirs.add(rootDir);
        }
        return dirs;
    }

    public boolean isStorageScanEnabled() {
        return true;
    }

    /**
     * Looks up by the same composite key used when caching, so the caller must pass the exact
     * version and gray version. For example ("com.a", 5, 0) matches only an entry stored under
     * "com.a50". An empty package name returns null.
     */
    public LocalApkInfo getCachedApkInfo(String packageName, int versionCode, int grayVersionCode) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        String cacheKey = buildCacheKey(packageName, versionCode, grayVersionCode);
        return (LocalApkInfo) this.apkInfoCache.get(cacheKey);
    }

    /**
     * Returns false for a null or empty path without touching the file system.
     */
    public boolean fileExists(String path) {
        if (!TextUtils.isEmpty(path)) {
            return new File(path).exists();
        }
        return false;
    }

    /**
     * Overwrites any entry with the same package, version code and gray version code. Null input
     * is ignored.
     */
    public void cacheApkInfo(LocalApkInfo localApkInfo) {
        if (localApkInfo != null) {
            String cacheKey = buildCacheKey(localApkInfo.packageName, localApkInfo.versionCode, localApkInfo.grayVersionCode);
            this.apkInfoCache.put(cacheKey, localApkInfo);
        }
    }

    public void removeCachedApkInfo(LocalApkInfo localApkInfo) {
        if (localApkInfo != null) {
            String cacheKey = buildCacheKey(localApkInfo.packageName, localApkInfo.versionCode, localApkInfo.grayVersionCode);
            this.apkInfoCache.remove(cacheKey);
        }
    }

    /**
     * Returns true when there is no path or no file to delete, so true means the file is absent
     * afterwards, not that this call removed it. It returns false only for null input or a failed
     * delete.
     */
    public boolean deleteApkFile(LocalApkInfo localApkInfo) {
        if (localApkInfo == null) {
            return false;
        }
        boolean gone = true;
        if (!TextUtils.isEmpty(localApkInfo.filePath)) {
            File file = new File(localApkInfo.filePath);
            if (file != null && file.exists()) {
                gone = file.delete();
            }
        }
        return gone;
    }

    /**
     * Collects matching file paths from each directory of getScanDirs, in directory order. A
     * directory that yields null or nothing adds nothing.
     */
    final List scanApkFiles() {
        List<String> scanDirs = getScanDirs();
        List extensions = Arrays.asList(this.apkExtensions);
        ArrayList files = new ArrayList();
        for (String dir : scanDirs) {
            List found = FileUtil.scanFile(dir, extensions);
            if (found != null && !found.isEmpty()) {
                files.addAll(found);
            }
        }
        return files;
    }

    /**
     * Parses each path in order and skips unparsable files. Each parsed APK is cached before
     * listeners hear of it, so a listener calling getCachedApkInfo inside onApkInfo finds it. Two
     * files with the same package, version and gray version leave only the later one in the cache,
     * but both are announced.
     */
    void cacheScannedApks(List paths) {
        for (int i = 0; i < paths.size(); i++) {
            LocalApkInfo apkInfo = parseApkInfo((String) paths.get(i));
            if (apkInfo != null) {
                this.apkInfoCache.put(buildCacheKey(apkInfo.packageName, apkInfo.versionCode, apkInfo.grayVersionCode), apkInfo);
                notifyApkFound(apkInfo);
            }
        }
    }

    /**
     * Joins the parts with no separator, so ("com.a", 12, 3) gives "com.a123".
     */
    private String buildCacheKey(String packageName, int versionCode, int grayVersionCode) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        return packageName + versionCode + grayVersionCode;
    }

    /**
     * Reads package metadata from the archive file without installing it. Returns null for an
     * empty path, when the package manager returns null, or when it throws.
     */
    public LocalApkInfo parseApkInfo(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        PackageManager packageManager = AstApp.getInstance().getBaseContext().getPackageManager();
        PackageInfo packageArchiveInfo;
        try {
            packageArchiveInfo = packageManager.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            if (packageArchiveInfo == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        LocalApkInfo localApkInfo = new LocalApkInfo();
        ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
        // Pointing sourceDir and publicSourceDir at the archive lets the label and icon lookups
        // below read resources from this uninstalled file.
        applicationInfo.sourceDir = filePath;
        applicationInfo.publicSourceDir = filePath;
        localApkInfo.iconRes = applicationInfo.icon;
        localApkInfo.packageName = applicationInfo.packageName;
        localApkInfo.versionCode = packageArchiveInfo.versionCode;
        localApkInfo.versionName = packageArchiveInfo.versionName;
        localApkInfo.filePath = filePath;
        if (packageArchiveInfo.signatures != null && packageArchiveInfo.signatures.length > 0) {
            // Hashes the character form of the last signature in the array with MD5. With no
            // signatures the field is left unset.
            localApkInfo.signature = MD5.toMD5(packageArchiveInfo.signatures[packageArchiveInfo.signatures.length - 1].toCharsString());
        }
        localApkInfo.grayVersionCode = ApkUtil.getUninstallGrayVersionCode(packageManager, filePath);
        localApkInfo.appName = packageManager.getApplicationLabel(applicationInfo).toString();
        localApkInfo.icon = packageManager.getApplicationIcon(applicationInfo);
        File file = new File(filePath);
        // If the file vanished after parsing, File.length and lastModified both give 0.
        localApkInfo.fileSize = file.length();
        localApkInfo.lastModified = file.lastModified();
        // true when the already known copy of this package is the same version or newer
        LocalApkInfo cachedApkInfo = LocalResManager.getInstance().getCachedApkInfo(localApkInfo.packageName);
        // No cached entry gives false. Otherwise version codes decide first: a file at 9 against a
        // cached 10 gives true, and 11 against 10 gives false.
        if (cachedApkInfo == null) {
            localApkInfo.installedUpToDate = false;
        } else if (localApkInfo.versionCode < cachedApkInfo.versionCode) {
            localApkInfo.installedUpToDate = true;
        } else if (localApkInfo.versionCode > cachedApkInfo.versionCode) {
            localApkInfo.installedUpToDate = false;
        } else if (localApkInfo.grayVersionCode == 0 || cachedApkInfo.grayVersionCode == 0) {
            if (localApkInfo.grayVersionCode == 0 && cachedApkInfo.grayVersionCode == 0) {
                localApkInfo.installedUpToDate = true;
            } else {
                localApkInfo.installedUpToDate = false;
            }
        } else if (localApkInfo.grayVersionCode > cachedApkInfo.grayVersionCode) {
            localApkInfo.installedUpToDate = false;
        } else {
            localApkInfo.installedUpToDate = true;
        }
        // The base class and StorageApkScanner return true here, and FilescanApkScanner returns
        // false.
        localApkInfo.fromStorageScan = isStorageScanEnabled();
        return localApkInfo;
    }
}
