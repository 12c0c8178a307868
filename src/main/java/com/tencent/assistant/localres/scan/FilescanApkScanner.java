/*
 * Scanner variant whose directories come from ScanPathProvider.getScanPaths(0).
 * isStorageScanEnabled returns false here, so parsed APKs get fromStorageScan set to false.
 */
package com.tencent.assistant.localres.scan;

import com.tencent.assistant.utils.filescan.ScanPathProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilescanApkScanner extends LocalResScanner {
    public List getScanDirs() {
        ArrayList dirs = new ArrayList();
        List paths = Arrays.asList(ScanPathProvider.getScanPaths(0));
        if (paths != null && !paths.isEmpty()) {
            dirs.addAll(paths);
        }
        return dirs;
    }

    public boolean isStorageScanEnabled() {
        return false;
    }
}
