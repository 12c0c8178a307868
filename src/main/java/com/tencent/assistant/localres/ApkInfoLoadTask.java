/*
 * Builds a LocalApkInfo for one installed package from the platform package manager, on whatever
 * thread runs it, and hands the result to the supplied detect callback. Most fields are copied
 * from the PackageInfo and its ApplicationInfo. Others are derived: a pinyin sort key from the
 * label, an MD5 of the last signing certificate, the APK file's timestamp and a manifest digest. A
 * failure before delivery is reported as a null result.
 */
package com.tencent.assistant.localres;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.callback.ApkDetectCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.MD5;
import com.tencent.assistant.utils.ManifestMd5Generator;
import com.tencent.assistant.utils.PinyinUtils;

import java.io.File;

class ApkInfoLoadTask implements Runnable {
    final ApkDetectCallback callback;
    final String packageName;
    final LocalResManager owner;

    ApkInfoLoadTask(LocalResManager localResManager, String pkgName, ApkDetectCallback apkDetectCallback) {
        this.owner = localResManager;
        this.packageName = pkgName;
        this.callback = apkDetectCallback;
    }

    public void run() {
        boolean delivered = false;
        try {
            PackageManager packageManager = AstApp.getInstance().getPackageManager();
            // GET_SIGNATURES is requested so that signatures is filled for the digest below. For a
            // package that is not installed this call throws, which ends in onApkDetected(null).
            PackageInfo packageInfo = packageManager.getPackageInfo(this.packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                LocalApkInfo localApkInfo = new LocalApkInfo();
                localApkInfo.packageName = packageInfo.packageName;
                localApkInfo.versionName = packageInfo.versionName == null ? "" : packageInfo.versionName;
                localApkInfo.versionCode = packageInfo.versionCode;
                localApkInfo.filePath = applicationInfo.sourceDir;
                localApkInfo.flags = applicationInfo.flags;
                localApkInfo.installLocation = (byte) ApkUtil.getAppInstallLoaction(localApkInfo);
                localApkInfo.iconRes = applicationInfo.icon;
                localApkInfo.appName = applicationInfo.loadLabel(packageManager).toString().trim();
                // Size is left at zero here. PackageSizeObserver fills in size for entries held in
                // the manager's map.
                localApkInfo.size = 0;
                // File.lastModified returns 0 if the source APK cannot be read.
                localApkInfo.lastModified = new File(localApkInfo.filePath).lastModified();
                localApkInfo.sortKey = PinyinUtils.convert2SortKey(localApkInfo.appName);
                // Only the last certificate is hashed. With no certificates, signature stays
                // unset.
                if (packageInfo.signatures.length >= 1) {
                    localApkInfo.signature = MD5.toMD5(packageInfo.signatures[packageInfo.signatures.length - 1].toCharsString());
                }
                localApkInfo.manifestMd5 = ManifestMd5Generator.genManifestMd5(localApkInfo.filePath, localApkInfo.packageName);
                // If the callback itself throws, the catch does not call it a second time.
                delivered = true;
                this.callback.onApkDetected(localApkInfo);
            }
        } catch (Throwable th) {
            // A throwable from any step, including the label, digest or MD5 helpers, ends up here.
            // The callback then receives null so the caller still hears that the lookup ended.
            th.printStackTrace();
            if (!delivered) {
                this.callback.onApkDetected(null);
            }
        }
    }
}
