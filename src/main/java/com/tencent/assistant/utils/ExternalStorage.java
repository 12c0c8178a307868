package com.tencent.assistant.utils;

import android.os.Environment;
import android.os.StatFs;

import com.qq.AppService.AstApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Removable SD cards other than the primary external storage.
 */
public class ExternalStorage {

    /**
     * Root paths of the mounted secondary storage volumes, e.g. "/storage/1234-5678". Empty when
     * there are none.
     */
    public static List getExternalSDCardPaths() {
        ArrayList paths = new ArrayList();
        File[] dirs = AstApp.getInstance().getExternalFilesDirs(null);
        if (dirs == null) {
            return paths;
        }
        // The first entry is the primary external storage.
        for (int i = 1; i < dirs.length; i++) {
            File dir = dirs[i];
            if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int cut = path.indexOf("/Android/data");
            String root = cut > 0 ? path.substring(0, cut) : path;
            if (!paths.contains(root)) {
                paths.add(root);
            }
        }
        return paths;
    }

    /**
     * Free bytes summed over the secondary volumes.
     */
    public static long getAvailableExternalSdCardSize() {
        long size = 0;
        for (Object path : getExternalSDCardPaths()) {
            try {
                StatFs stat = new StatFs((String) path);
                size += stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
            } catch (Exception e) {
            }
        }
        return size;
    }

    /**
     * Total bytes summed over the secondary volumes.
     */
    public static long getTotalExternalSdCardSize() {
        long size = 0;
        for (Object path : getExternalSDCardPaths()) {
            try {
                StatFs stat = new StatFs((String) path);
                size += stat.getBlockCountLong() * stat.getBlockSizeLong();
            } catch (Exception e) {
            }
        }
        return size;
    }
}
