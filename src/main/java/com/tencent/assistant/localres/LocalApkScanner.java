/*
 * Builds a map of installed packages keyed by package name. An entry from the previous map is
 * reused when its APK file's modification time is unchanged, and a fresh entry is built otherwise.
 * The changed flag records whether any entry was rebuilt or the package count differs, and
 * hasChanged reads it after the scan. In quick mode, new entries get only package-level fields,
 * without label, signature or manifest digest.
 */
package com.tencent.assistant.localres;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.MD5;
import com.tencent.assistant.utils.ManifestMd5Generator;
import com.tencent.assistant.utils.PinyinUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalApkScanner {
    public static final String TAG = LocalApkScanner.class.getSimpleName();
    private Context context = AstApp.getInstance();
    /**
     * Reset at the start of every scan, so it describes only the latest call.
     */
    private boolean changed = false;
    
    protected LocalApkScanner() {

    }


    /**
     * Scans installed applications.
     * 
     * @param previousApps previously scanned apps keyed by package name
     * @param skipDetail quick scan mode
     * @return map of installed apps keyed by package name, or null if the package list is unavailable.
     */
    public Map scanInstalledApps(Map previousApps, boolean skipDetail) {
        changed = false;
        if (previousApps == null) {
            previousApps = new HashMap();
        }

        PackageManager pm = context.getPackageManager();
        // 计算新的Map
        Map currentApps = new HashMap();

        // 开始扫描
        List packs = pm.getInstalledPackages(0);
        // When the package list is unavailable, the method returns null and changed stays false.
        if (packs == null) {
            currentApps = null;
        } else {
            for (Object obj : packs) {
                PackageInfo pi = (PackageInfo)obj;
                ApplicationInfo ai = pi.applicationInfo;

                LocalApkInfo info = (LocalApkInfo) previousApps.get(pi.packageName);
                File f = new File(ai.sourceDir);
                // A reused entry is the same object taken from previousApps and is updated in place. Only
                // flags, occupySize and installLocation are refreshed.
                if (info != null && info.lastModified == f.lastModified()) {
                    currentApps.put(info.packageName, info);
                    info.flags = ai.flags;
                    info.occupySize = 0l;
                    info.installLocation = (byte) ApkUtil.getAppInstallLoaction(info);
                } else {
                    changed = true;
                    info = new LocalApkInfo();
                    info.packageName = pi.packageName;
                    // A missing versionName becomes an empty string, so readers do not get null
                    // here.
                    info.versionName = (pi.versionName == null) ? "" : pi.versionName;
                    info.versionCode = pi.versionCode;
                    info.filePath = ai.sourceDir;
                    info.flags = ai.flags;
                    info.uid = ai.uid;
                    info.grayVersionCode = ApkUtil.getGrayVersionCode(pm, pi.packageName);
                    info.installLocation = (byte) ApkUtil.getAppInstallLoaction(info);

                    // lastModified is recorded only in this branch, and the reuse check on the
                    // next scan compares against it.
                    if (!skipDetail) {
                        info.iconRes = ai.icon;
                        info.appName = ai.loadLabel(pm).toString().trim();
                        info.detail = info.appName + ".apk"; // the name a Wi-Fi transfer sends it under
                        info.occupySize = 0l;
                        info.lastModified = f.lastModified();
                        if (info.installDate == -1) {
                            info.installDate = info.lastModified;
                        }
                        info.sortKey = PinyinUtils.convert2SortKey(info.appName);

                        // 设置签名Md5
                        try {
                            PackageInfo pkgInfo = pm.getPackageInfo(info.packageName, PackageManager.GET_SIGNATURES);
                            Signature[] sigs = pkgInfo.signatures;
                            // The digest uses the last signature in the array. With no signatures,
                            // the signature field is left unassigned.
                            if (sigs.length >= 1) {
                                info.signature = MD5.toMD5(sigs[sigs.length - 1].toCharsString());
                            }
                        } catch (NameNotFoundException e) {
                            // A package removed between the two lookups lands here and gets no
                            // signature.
                            e.printStackTrace();
                        }

                        // 设置ManifestMd5 的值
                        info.manifestMd5 = ManifestMd5Generator.genManifestMd5(info.filePath, info.packageName);
                    }
                    currentApps.put(info.packageName, info);
                    // Yields after each rebuilt entry so other threads get the processor during a
                    // long scan.
                    Thread.yield();
                }
            }

            //有否新增或减少apk
            if (currentApps.size() != previousApps.size()) {
                // Example: ten previous entries, one app uninstalled and the other nine unchanged.
                // Nothing is rebuilt, but 9 differs from 10, so changed becomes true.
                changed = true;
            }
            
            // 清理临时文件
            if (!skipDetail) {
                // Runs only in detailed mode, the only mode that calls genManifestMd5.
                ManifestMd5Generator.clearTmpFiles();
            }
        }

        return currentApps;
    }

    public boolean hasChanged() {
        return changed;
    }

}
