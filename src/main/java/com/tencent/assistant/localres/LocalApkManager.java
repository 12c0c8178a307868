/*
 * Keeps one merged list of local APK entries, filled by an internal store scanner and an external
 * file scanner that both report through one ApkStoreListenerImpl. Callers select entries by
 * position, delete checked or single entries, mark entries after an install event, or insert a new
 * file at the head. Each list change also updates the owning store's cache. Listeners hear about
 * changes through actions run directly or posted to the main thread.
 */
package com.tencent.assistant.localres;

import android.text.TextUtils;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.localres.scan.FilescanApkScanner;
import com.tencent.assistant.localres.scan.ScanCallback;
import com.tencent.assistant.localres.scan.StorageApkScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 应用程序APK文件管理器。统一管理两个APK存储器的扫描结果，并通过监听器通知列表变化及删除结果。
 */
public class LocalApkManager extends LocalResManagerBase {

    /**
     * Shared between the scan callback, which appends to it, and the methods below, which read and
     * edit it.
     */
    List apkList = Collections.synchronizedList(new ArrayList());
    StorageApkScanner internalStore;
    FilescanApkScanner externalStore;
    
    /**
     * One instance serves both stores, so its onScanResult can check both scanning flags.
     */
    private ScanCallback storeListener = new ApkStoreListenerImpl(this);
    
    void notifyBatchAdded(List apkList) {
        notifyOnMain(new ListNotifier(this, apkList));
    }
    
    void notifyListChanged(int reason, List data) {
        notifyOnMain(new IntListNotifier(this, reason, data));
    }
    
    public LocalApkManager() {
        initScanners();
    }

    private void initScanners() {
        internalStore = new StorageApkScanner();
        internalStore.addListener(storeListener);
        externalStore = new FilescanApkScanner();
        externalStore.addListener(storeListener);
    }

    /**
     * Keeps the old entries while the internal store is still scanning and otherwise starts from
     * an empty list. Both scans then refill it through storeListener.
     */
    public void refresh() {
        if (!internalStore.scanning) {
            // clear old results unless internal store is still scanning
            apkList.clear();
        }
        reloadInternalCache();
        externalStore.startScan();
    }

    public void reloadInternalCache() {
        internalStore.startScan();
    }

    public List getApkList() {
        return apkList;
    }

    public LocalApkInfo getApkInfo(int position) {
        if (position >= 0 && position < apkList.size()) {
            return (LocalApkInfo)apkList.get(position);
        }
        return null;
    }

    /**
     * Looks only in the internal store's cache and returns null when no entry matches or when its
     * file is gone.
     */
    public LocalApkInfo findApk(String pkgName, int verCode, int grayVersionCode) {
        LocalApkInfo info = internalStore.getCachedApkInfo(pkgName, verCode, grayVersionCode);
        if (info == null || !internalStore.fileExists(info.filePath)) {
            return null;
        }
        return info;
    }

    /**
     * Deletes no file. It returns whether the entry's file still exists, and when it does not,
     * drops the entry from the list and cache and reports reason 0.
     */
    public boolean deleteApk(LocalApkInfo apkInfo) {
        boolean bret = false;
        if (apkInfo != null) {
            bret = isApkValid(apkInfo);
            if (!bret) {
                removeFromList(apkInfo);
                // notify update
                notifyListChanged(0, apkList);
            }
        }
        return bret;
    }

    public void setAllChecked(boolean isChecked) {
        Iterator itr = apkList.iterator();
        while (itr.hasNext()) {
            LocalApkInfo filesInfo = (LocalApkInfo)itr.next();
            filesInfo.isSelected = isChecked;
        }
    }

    public void setChecked(boolean isChecked, int position) {
        if (position >= 0 && position < apkList.size()) {
            LocalApkInfo filesInfo = (LocalApkInfo)this.apkList.get(position);
            filesInfo.isSelected = isChecked;
        }
    }

    /**
     * Per-file results go to listeners at once on the calling thread, and the total is posted to
     * the main thread after the removals. Example: two checked entries of size 10 and 20 where
     * only the first deletes give count 1 and totalSaved 10, and the second entry stays in the
     * list.
     */
    public void deleteCheckedApks() {
        List deletedApkInfos = new ArrayList();
        long totalSaved = 0;
        for (LocalApkInfo info : (List<LocalApkInfo>)new ArrayList(apkList)) {
            if (info.isSelected) {
                // Entries are not removed here; the loop walks a snapshot of apkList and the
                // removal happens once all checked files have been processed.
                boolean deleted = deleteFileFromStore(info);
                if (deleted) {
                    deletedApkInfos.add(info);
                    totalSaved += info.occupySize;
                }
                // notify progress
                notifyListeners(new ApkDeleteNotifier(this, deleted, info));
            }
        }

        int count = deletedApkInfos.size();
        for (LocalApkInfo info : (List<LocalApkInfo>)deletedApkInfos) {
            removeFromList(info);
        }

        notifyOnMain(new ApkDeleteDoneNotifier(this, count, totalSaved));
    }

    public void deleteApkAt(int position) {

        if (position >= 0 && position < this.apkList.size()) {
            LocalApkInfo filesInfo = (LocalApkInfo)this.apkList.get(position);
            // The entry leaves the list even if the file deletion fails, and the result travels in
            // ApkInfoNotifier.
            boolean deleted = deleteFileFromStore(filesInfo);
            removeFromList(filesInfo);
            notifyOnMain(new ApkInfoNotifier(this, deleted, filesInfo));
        }
    }

    /**
     * An entry is marked only when installType is 1 and its apkState is 2. A marked entry whose
     * file is missing, or any marked entry when auto-delete is on, becomes markedInfo. The loop
     * keeps the last such entry, and only that one is removed and has its file deleted.
     * removedCount counts the selected entries among those picked and is posted even when it is
     * zero.
     */
    public void markApkByPackage(String pkgName, int installType) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        LocalApkInfo markedInfo = null;
        int removedCount = 0;
        for (LocalApkInfo filesInfo : (List<LocalApkInfo>)this.apkList) {
            if (filesInfo.packageName.equals(pkgName)) {
                if (installType == 1 && filesInfo.apkState == 2) {
                    filesInfo.isMarked = true;
                } else {
                    filesInfo.isMarked = false;
                }
                if (filesInfo.isMarked) {
                    boolean isValid = isApkValid(filesInfo);

                    if (!isValid || AppConfig.getInstance().isRequestAutoDelPackage()) {
                        markedInfo = filesInfo;
                        if (filesInfo.isSelected) {
                            removedCount++;
                        }
                        continue;
                    }

                }
            }
        }

        if (markedInfo != null) {
            removeFromList(markedInfo);
            deleteFileFromStore(markedInfo);
        }

        notifyOnMain(new IntEventNotifier(this, removedCount));
    }

    public void addApkFirst(String filePath) {
        LocalApkInfo info = parseApkInfo(filePath);
        if (info != null) {
            // apkState 2 is the state that markApkByPackage looks for when installType is 1.
            info.apkState = 2;
            apkList.add(0, info);
            internalStore.cacheApkInfo(info);
            // notify update
            notifyListChanged(0, apkList);
        }
    }

    public LocalApkInfo parseApkInfo(String filePath) {
        return internalStore.parseApkInfo(filePath);
    }

    /**
     * Checks existence through the store that owns the entry, chosen by isInternal. A null entry
     * gives false.
     */
    public boolean isApkValid(LocalApkInfo apkInfo) {
        if (apkInfo == null) {
            return false;
        } else if (apkInfo.isInternal) {
            return internalStore.fileExists(apkInfo.filePath);
        } else {
            return externalStore.fileExists(apkInfo.filePath);
        }
    }


    private boolean deleteFileFromStore(LocalApkInfo apkInfo) {
        if (apkInfo == null) {
            return false;
        } else if (apkInfo.isInternal) {
            return internalStore.deleteApkFile(apkInfo);
        } else {
            return externalStore.deleteApkFile(apkInfo);
        }
    }

    /**
     * Keeps the list and the owning store's cache in step, and does not touch the file.
     */
    private void removeFromList(LocalApkInfo apkInfo) {
        if (apkInfo != null) {
            apkList.remove(apkInfo);
            if (apkInfo.isInternal) {
                internalStore.removeCachedApkInfo(apkInfo);
            } else {
                externalStore.removeCachedApkInfo(apkInfo);
            }
        }
    }
    
}
