/*
 * Scanner variant that searches FileUtil's APK directory first and then each save root from
 * ApkStorageSelectorUtil.
 */
package com.tencent.assistant.localres.scan;

import android.text.TextUtils;

import com.tencent.assistant.utils.ApkStorageSelectorUtil;
import com.tencent.assistant.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class StorageApkScanner extends LocalResScanner {
    public List getScanDirs() {
        ArrayList dirs = new ArrayList();
        String apkDir = FileUtil.getAPKDir();
        if (!TextUtils.isEmpty(apkDir)) {
            dirs.add(apkDir);
        }
        for (String root : (List<String>) ApkStorageSelectorUtil.getApkSaveRootList()) {
            // Skips a root equal to the APK directory so that directory is not listed twice.
            // Parsed results are flagged as storage scans.
            if (!root.equals(apkDir)) {
                dirs.add(root);
            }
        }
        return dirs;
    }

    public boolean isStorageScanEnabled() {
        return true;
    }
}
