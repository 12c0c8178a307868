package com.tencent.assistant.localres.scan;

import com.tencent.assistant.utils.filescan.ScanPathProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilescanApkScanner extends LocalResScanner {
    /**
     * Scans the paths from ScanPathProvider.getScanPaths(0); results are marked as not coming from
     * a storage scan.
     */
    public List getScanDirs() {
        ArrayList arrayList = new ArrayList();
        List asList = Arrays.asList(ScanPathProvider.getScanPaths(0));
        if (asList != null && !asList.isEmpty()) {
            arrayList.addAll(asList);
        }
        return arrayList;
    }

    public boolean isStorageScanEnabled() {
        return false;
    }
}
