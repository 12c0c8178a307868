/*
 * Scanner of type 7 that walks two directories from FileUtil and splits the regular files it finds
 * into a recent list, held in items, and an older list, held in oldFiles. Each doScan clears both
 * lists, fills them through scanDirectory and sorts each newest first. It then notifies listeners
 * with the recent list only.
 */
package com.tencent.assistant.localres;

import android.content.Context;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class WifiFileScanner extends LocalScanTask {
    /**
     * Files last modified a week or more before the scan. The list is rebuilt on every doScan.
     */
    private ArrayList oldFiles;

    public WifiFileScanner(Context context) {
        super(context);
        this.oldFiles = new ArrayList();
        this.type = 7;
    }

    /**
     * Returns the live list rather than a copy, so callers see it emptied and refilled by the next
     * scan.
     */
    public ArrayList getOldFiles() {
        return this.oldFiles;
    }

    /**
     * The inserted files go ahead of the existing items, and nothing is re-sorted.
     */
    public void prependFiles(ArrayList files) {
        this.items.addAll(0, files);
    }

    @Override
    protected void doScan() {
        this.items.clear();
        this.oldFiles.clear();
        scanDirectory(FileUtil.getWifiRootDir(), 0);
        scanDirectory(FileUtil.getWifiImageDir(), 0);
        sortByLastModified(this.items);
        sortByLastModified(this.oldFiles);
        notifyListeners(this, this.items, true);
    }

    // Scans at most one level of subdirectories below the given directory.
    private void scanDirectory(String dirPath, int depth) {
        // Depth 0 is the start directory and depth 1 its subfolders. A call at depth 2 returns at
        // once, so files any deeper are ignored.
        if (depth <= 1) {
            File file = new File(dirPath);
            if (file != null && file.exists()) {
                // listFiles returns null for a path that is not a directory, or on an I/O error,
                // and the directory is then skipped.
                File[] files = file.listFiles();
                // now is read once per directory, so every file in that directory is aged against
                // the same instant.
                long now = System.currentTimeMillis();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        LocalFileInfo localFileInfo = new LocalFileInfo();
                        File child = files[i];
                        if (child.isDirectory()) {
                            scanDirectory(child.getAbsolutePath(), depth + 1);
                        } else if (child.isFile()) {
                            localFileInfo.fileName = child.getName();
                            localFileInfo.path = child.getAbsolutePath();
                            localFileInfo.size = child.length();
                            // Taken from the file name; with no dot the extension is empty. For
                            // "a.tar.gz" the result is "gz".
                            int dot = localFileInfo.fileName.lastIndexOf(".");
                            localFileInfo.extension = (dot >= 0) ? localFileInfo.fileName.substring(dot + 1) : "";
                            localFileInfo.imageType = getTypeByExtension(localFileInfo.extension);
                            localFileInfo.fileType = 1;
                            localFileInfo.lastModified = child.lastModified();
                            // Files modified within the last week are recent, the rest are old.
                            if (now - child.lastModified() < 604800000) {
                                // Example: a file modified three days ago gives a difference of
                                // 259200000, which is below 604800000, so it lands here. A file
                                // exactly seven days old fails the strict less-than and goes to
                                // oldFiles.
                                this.items.add(localFileInfo);
                            } else {
                                this.oldFiles.add(localFileInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    public static TXImageView.TXImageViewType getTypeByExtension(String extension) {
        if (extension == null) {
            return TXImageView.TXImageViewType.UNKNOWN_IMAGE_TYPE;
        }
        // Matching ignores case: "JPG" becomes "jpg" and maps to the large-image thumbnail.
        String lowerCase = extension.toLowerCase();
        if (lowerCase.equals("m4a") || lowerCase.equals("mp3") || lowerCase.equals("mid") || lowerCase.equals("xmf") || lowerCase.equals("ogg") || lowerCase.equals("wav")) {
            return TXImageView.TXImageViewType.LOCAL_AUDIO_COVER;
        }
        if (lowerCase.equals("3gp") || lowerCase.equals("mp4")) {
            return TXImageView.TXImageViewType.LOCAL_VIDEO_THUMBNAIL;
        }
        if (lowerCase.equals("jpg") || lowerCase.equals("gif") || lowerCase.equals("png") || lowerCase.equals("jpeg") || lowerCase.equals("bmp")) {
            return TXImageView.TXImageViewType.LOCAL_LARGER_IMAGE_THUMBNAIL;
        }
        if (lowerCase.equals("apk")) {
            return TXImageView.TXImageViewType.UNINSTALL_APK_ICON;
        }
        return TXImageView.TXImageViewType.UNKNOWN_IMAGE_TYPE;
    }

    // Bubble sort, newest first.
    private void sortByLastModified(ArrayList files) {
        boolean swappedSoFar;
        int size = files.size();
        // Pass i moves the oldest remaining file to index size - i, and a pass with no swap ends
        // the sort. Example: in pass one, 5, 9, 7 becomes 9, 5, 7 and then 9, 7, 5; pass two swaps
        // nothing and returns.
        for (int i = 1; i < size; i++) {
            boolean swapped = false;
            for (int j = 0; j < size - i; j++) {
                // Equal timestamps are never swapped, so tied files keep their scan order.
                if (((LocalFileInfo) files.get(j)).lastModified < ((LocalFileInfo) files.get(j + 1)).lastModified) {
                    LocalFileInfo localFileInfo = (LocalFileInfo) files.get(j);
                    files.set(j, files.get(j + 1));
                    files.set(j + 1, localFileInfo);
                    swappedSoFar = true;
                } else {
                    swappedSoFar = swapped;
                }
                swapped = swappedSoFar;
            }
            if (!swapped) {
                return;
            }
        }
    }
}
