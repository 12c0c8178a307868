/*
 * Picks the folder where downloaded APKs are saved and keeps it in static fields, together with
 * the storage roots and candidate folders it saw. The choice is made when the class loads and
 * again whenever refreshPath runs, which a StorageChangeListener registered with
 * NetworkStateManager can trigger. The primary external storage's apk folder wins when it is
 * writable and has more than 100 MiB free. Otherwise the best writable secondary card or internal
 * folder competes with it, and FileUtil.getAPKDir() is the last resort. Capacity helpers map a
 * file path back to its storage root and report the free space there.
 */
package com.tencent.assistant.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.AppService.AstApp;
import com.tencent.assistant.manager.NetworkStateManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ApkStorageSelectorUtil {
    /**
     * 100 MiB (100 × 1024 × 1024).
     */
    private static final long BETTER_AVAILABLE = 104857600;
    /**
     * Folder picked by the last refreshPath.
     */
    private static String apkStorageDir;
    private static final String OTHER_EXTERNAL_PATH = "/BaoDownload";
    /**
     * Every candidate folder considered, whether writable or not.
     */
    private static List apkSaveRootList = null;
    /**
     * Roots used to match a full path to the storage it lives on.
     */
    private static Set storageRootSet = null;

    static {
        // Runs before the listener is registered, so the fields are filled as soon as the class is
        // first used.
        refreshPath();
        NetworkStateManager.getInstance().addSdCardListener(new StorageChangeListener());
    }

    public static void refreshPath() {
        String apkSaveRootPath = null;
        // Results are built in new collections and assigned to the static fields only at the end
        // of the method.
        List newSaveRootList = new ArrayList(4);
        Set newStorageRootSet = new HashSet(4);
        try {
            String defaultApkRootPath = null;
            long defaultSDAvailableSize = 0;
            if (FileUtil.isSDCardExistAndCanWrite()) {
                String sdRootPath = Environment.getExternalStorageDirectory().getPath();
                newStorageRootSet.add(sdRootPath);
                String sdApkPath = sdRootPath + FileUtil.APP_SDCARD_AMOUNT_ROOT_PATH + "/apk";
                long sdAvailableSize = ApkUtil.getExternalStorageAvailableCapacity();
                // canWrite also creates the folder when it is missing.
                if (canWrite(sdApkPath)) {
                    // Above 100 MiB the folder is taken outright; otherwise it is only kept as the
                    // default to weigh against other storage below.
                    if (sdAvailableSize > BETTER_AVAILABLE) {
                        apkSaveRootPath = sdApkPath;
                    } else {
                        apkSaveRootPath = null;
                    }
                    defaultApkRootPath = sdApkPath;
                } else if (sdAvailableSize > 0) {
                    String sdOtherPath = sdRootPath + OTHER_EXTERNAL_PATH;
                    if (canWrite(sdOtherPath)) {
                        if (sdAvailableSize > BETTER_AVAILABLE) {
                            apkSaveRootPath = sdOtherPath;
                        } else {
                            apkSaveRootPath = null;
                        }
                        defaultApkRootPath = sdOtherPath;
                    } else {
                        apkSaveRootPath = null;
                    }
                }
                // The primary storage's /BaoDownload is listed even when it was not writable or
                // not chosen.
                newSaveRootList.add(sdRootPath + OTHER_EXTERNAL_PATH);
                defaultSDAvailableSize = sdAvailableSize;
            }
            Pair<String, Long> p = getMaxAvailablePathAndCapacity(defaultApkRootPath, newSaveRootList, newStorageRootSet);
            // Used only when nothing was taken outright. The best alternative wins if there is no
            // default or if it has at least as much free space; a 50 MiB default against an
            // alternative with 2 GiB picks the alternative, but against one with 20 MiB it keeps
            // the default.
            if (apkSaveRootPath == null && p.first != null) {
                if (defaultApkRootPath == null || ((Long) p.second).longValue() >= defaultSDAvailableSize) {
                    apkSaveRootPath = (String) p.first;
                } else {
                    apkSaveRootPath = defaultApkRootPath;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (apkSaveRootPath == null) {
            apkSaveRootPath = FileUtil.getAPKDir();
        }
        storageRootSet = newStorageRootSet;
        apkSaveRootList = newSaveRootList;
        apkStorageDir = apkSaveRootPath;
    }

    /**
     * Adds every storage root to newStorageRootSet and every candidate folder to newSaveRootList.
     * Returns a null path and 0 when nothing qualifies.
     */
    private static Pair getMaxAvailablePathAndCapacity(String defaultApkRootPath, List newSaveRootList, Set newStorageRootSet) {
        long maxSize = 0;
        String maxPath = null;
        List extSdList = ExternalStorage.getExternalSDCardPaths();
        if (extSdList != null && extSdList.size() > 0) {
            Iterator it = extSdList.iterator();
            while (it.hasNext()) {
                String sdPath = (String) it.next();
                newStorageRootSet.add(sdPath);
                // Secondary cards are measured at their root but saved into /BaoDownload beneath
                // it, and the largest writable one is kept.
                if (!sdPath.equals(defaultApkRootPath)) {
                    String path = sdPath + OTHER_EXTERNAL_PATH;
                    newSaveRootList.add(sdPath + OTHER_EXTERNAL_PATH);
                    if (canWrite(path)) {
                        long size = getPathCapacity(sdPath);
                        if (size > maxSize) {
                            maxSize = size;
                            maxPath = path;
                        }
                    }
                }
            }
        }
        String inPath = AstApp.getInstance().getFilesDir().getAbsolutePath() + FileUtil.APP_SDCARD_UNAMOUNT_ROOT_PATH + "/apk";
        long inSize = 0;
        if (!TextUtils.isEmpty(inPath)) {
            // The data directory is the root under which the internal apk folder's free space is
            // found later.
            newStorageRootSet.add(Environment.getDataDirectory().getPath());
            inSize = DeviceUtils.getAvailableInternalMemorySize();
            newSaveRootList.add(inPath);
            // Internal storage replaces the card choice only when the best card has under 100 MiB
            // and internal storage has more free space. A card with 80 MiB loses to 1 GiB
            // internal, while a 200 MiB card keeps its place.
            if (maxSize < BETTER_AVAILABLE && inSize > maxSize && canWrite(inPath)) {
                maxPath = inPath;
                maxSize = inSize;
            }
        }
        Pair<String, Long> result = Pair.create(maxPath, Long.valueOf(maxSize));
        return result;
    }

    public static List getApkSaveRootList() {
        return apkSaveRootList;
    }

    public static String getApkStorageDir() {
        return apkStorageDir;
    }

    /**
     * Reports free space minus four blocks, never below zero. For example, 10 free blocks of 4096
     * bytes give 6 × 4096 = 24576, while 3 free blocks would go negative and return 0.
     */
    public static long getPathCapacity(String path) {
        File file = new File(path);
        StatFs statFs = new StatFs(file.getPath());
        long blockSize = statFs.getBlockSize();
        long availableCapacity = (statFs.getAvailableBlocks() - 4L) * blockSize;
        if (availableCapacity < 0) {
            return 0L;
        }
        return availableCapacity;
    }

    /**
     * Uses the first root, in set iteration order, that is a string prefix of the path. Returns -1
     * when no root matches, the set is empty or the path is null.
     */
    public static long getCapacityOfFullPath(String fullpath) {
        String rootPath = null;
        if (storageRootSet != null && storageRootSet.size() > 0 && fullpath != null) {
            Iterator it = storageRootSet.iterator();
            while (it.hasNext()) {
                String candidateRoot = (String) it.next();
                if (fullpath.startsWith(candidateRoot)) {
                    rootPath = candidateRoot;
                    break;
                }
            }
        }
        if (rootPath == null) {
            XLog.d("storagedev", "warning!!!fullpath:" + fullpath + " return -1");
            return -1L;
        }
        long capacity = getPathCapacity(rootPath);
        XLog.d("storagedev", "fullpath:" + fullpath + ",capacity:" + capacity);
        return capacity;
    }

    // Checks that a small marker file can be created and written under the path.
    private static boolean canWrite(String rootPath) {
        File rootDir = new File(rootPath);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        boolean result = false;
        RandomAccessFile desRAFfile = null;
        try {
            // The .bao marker is left behind with length 10. Success requires the open, resize and
            // write all to finish without an IOException.
            desRAFfile = new RandomAccessFile(rootPath + File.separator + ".bao", "rw");
            desRAFfile.setLength(10L);
            desRAFfile.seek(0L);
            desRAFfile.write(new byte[]{0, 0, 0, 0, 0});
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (desRAFfile != null) {
                try {
                    // Closed in finally so a failed write does not leave the file open.
                    desRAFfile.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Free space at the current save folder, worked out as in getPathCapacity.
     */
    public static long qdGetApkStorageCapacity() {
        return getPathCapacity(apkStorageDir);
    }
}
