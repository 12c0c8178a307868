/*
 * Keeps an in-memory catalogue of installed packages: a synchronized map from package name to
 * LocalApkInfo, filled first from the local database, then from a scan of installed apps, with
 * later refreshes run as TemporaryThreadManager tasks. getInstance creates the single instance,
 * and init must run with a context before package broadcasts are received. Registered
 * LocalApkListeners are held by weak reference and told when the list loads, changes or fails. A
 * separate LocalApkManager indexes APK files on storage and is consulted to resolve file paths.
 */
package com.tencent.assistant.localres;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.table.AppTrafficTable;
import com.tencent.assistant.db.table.LocalAppInfoDao;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.localres.callback.ApkDetectCallback;
import com.tencent.assistant.localres.callback.LocalApkListener;
import com.tencent.assistant.localres.callback.ScanListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.task.job.ScanLocalAppTask;
import com.tencent.assistant.receiver.PackageChangedReceiver;
import com.tencent.assistant.stat.JceStatCache;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LocalResManager {
    private static LocalResManager instance = null;
    private Context context;
    LocalAppInfoDao dbHelper;
    LocalApkManager apkManager;
    /**
     * Listener references are registered with this queue, so a collected listener's reference
     * shows up here and addListener drains it from listeners.
     */
    private ReferenceQueue refQueue = new ReferenceQueue();
    /**
     * Concurrent queue of WeakReferences, so the notify loops can iterate while other threads add
     * or remove entries without locking.
     */
    ConcurrentLinkedQueue listeners = new ConcurrentLinkedQueue();
    /**
     * Single calls are synchronized, but iterating its views needs synchronized (apkInfoMap), as
     * fillUpdateTime does.
     */
    Map apkInfoMap = Collections.synchronizedMap(new HashMap());
    /**
     * Reverse index from positive app id to package name, filled by the database load and by
     * saveAppIds.
     */
    private Map packageIdMap = new HashMap();
    /**
     * While true, loadFromDb does nothing, getAllApkInfos starts no rescan and addListener starts
     * no scan.
     */
    boolean loading = false;
    private boolean firstLoad = true;
    /**
     * Once true, addListener hands a new listener the current list at once instead of starting a
     * scan.
     */
    boolean ready = false;
    private boolean dbLoaded = false;
    private PackageSizeObserver sizeCallbackHolder = new PackageSizeObserver(this);
    UIEventListener scanCallback = new DownloadUiHandler(this);
    private PackageChangedReceiver packageReceiver = new PackageChangedReceiver();
    private ScanListener localResListener = new ApkChangeListener(this);
    LocalApkScanner installedAppScanner = new LocalApkScanner();

    private LocalResManager() {
    }

    private void registerListeners() {
        AstApp.getInstance().getConfig().addUIEventListener(1029, this.scanCallback);
        AstApp.getInstance().getConfig().addUIEventListener(1028, this.scanCallback);
        AstApp.getInstance().getConfig().addUIEventListener(1005, this.scanCallback);
    }

    /**
     * The lock stops two threads from both creating an instance and registering the UI event
     * listeners twice.
     */
    public static synchronized LocalResManager getInstance() {
        if (instance == null) {
            instance = new LocalResManager();
            instance.registerListeners();
        }
        return instance;
    }

    /**
     * The package receiver is registered and the DB read only on the first init (the start's tasks
     * and the first listeners each call it; a second registration would hear every package change
     * twice), but the scanner is replaced with a fresh one on every call.
     */
    public synchronized void init(Context context) {
        this.context = context;
        this.dbHelper = new LocalAppInfoDao(AstApp.getInstance());
        if (!this.dbLoaded) {
            registerPackageReceiver();
            loadFromDb();
            this.dbLoaded = true;
        }
        // Any earlier LocalApkManager is dropped together with its cache, and the new one reloads
        // its internal cache.
        initScanner();
        this.apkManager.reloadInternalCache();
    }

    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_INSTALL");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        // Package broadcasts carry a package: data URI, and a filter with actions but no data
        // scheme does not match intents that have data, so the receiver would get nothing without
        // this line.
        filter.addDataScheme("package");
        // Uses this.context, so it must run after init has stored the context.
        this.context.registerReceiver(this.packageReceiver, filter);
    }

    public LocalApkManager getApkManager() {
        if (this.apkManager == null) {
            initScanner();
        }
        return this.apkManager;
    }

    public LocalApkInfo getApkInfo(String id, int versionCode, int gray) {
        // Unlike getApkPath, this returns null rather than building a manager when none exists
        // yet.
        if (this.apkManager == null) {
            return null;
        }
        LocalApkInfo apkInfo = this.apkManager.findApk(id, versionCode, gray);
        return apkInfo;
    }

    public LocalApkInfo scanApkFile(String id, int versionCode) {
        // Lists files with an apk or APK extension in the download directory and parses the first
        // whose path contains id + "_" + versionCode. For example, id com.example with version 12
        // looks for "com.example_12"; the result is null when nothing matches.
        List allApks = FileUtil.scanFile(FileUtil.getAPKDir(), Arrays.asList("apk", "APK"));
        Iterator it = allApks.iterator();
        while (it.hasNext()) {
            String path = (String) it.next();
            if (!TextUtils.isEmpty(path) && path.contains(id + "_" + versionCode)) {
                return ApkUtil.getApkPackageInfo(path);
            }
        }
        return null;
    }

    public String findMatchingItemId(LocalApkInfo apk) {
        String retId = "";
        if (apk == null || TextUtils.isEmpty(apk.packageName)) {
            return "";
        }
        // The loop does not stop at a match, so when several tasks match, the last one's appName
        // is returned; with none, the result stays empty.
        ArrayList downloadList = DownloadProxy.getInstance().getAllTasks();
        if (downloadList != null) {
            Iterator it = downloadList.iterator();
            while (it.hasNext()) {
                DownloadInfo task = (DownloadInfo) it.next();
                if (matchesApk(task, apk)) {
                    retId = task.appName;
                }
            }
        }
        return retId;
    }

    public String getApkPath(String packageName, int versionCode, int grayVersion) {
        String apkName;
        String path = null;
        if (!TextUtils.isEmpty(packageName)) {
            if (this.apkManager == null) {
                initScanner();
            }
            LocalApkInfo apk = this.apkManager.findApk(packageName, versionCode, grayVersion);
            if (apk != null) {
                apkName = apk.filePath;
            } else {
                apkName = null;
            }
            LocalApkInfo info = this.apkManager.parseApkInfo(apkName);
            // The indexed file is parsed again, and its package name and version code must equal
            // the requested ones; the gray version is not compared at this step.
            if (info != null && !TextUtils.isEmpty(info.packageName) && info.packageName.equals(packageName) && info.versionCode == versionCode) {
                path = info.filePath;
            } else {
                // Fallback is the path a download of this package, version and gray version would
                // be saved under, checked the same way; path stays null if both checks fail.
                String standardName = DownloadInfo.getFilePathOf(SimpleDownloadInfo.DownloadType.APK, packageName, versionCode, grayVersion);
                LocalApkInfo standardInfo = this.apkManager.parseApkInfo(standardName);
                if (standardInfo != null && !TextUtils.isEmpty(standardInfo.packageName) && standardInfo.packageName.equals(packageName) && standardInfo.versionCode == versionCode) {
                    path = standardInfo.filePath;
                }
            }
        }
        return path;
    }

    public String getApkPathByName(String fileName, String packageName, int versionCode) {
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(packageName)) {
            if (this.apkManager == null) {
                initScanner();
            }
            LocalApkInfo info = this.apkManager.parseApkInfo(fileName);
            if (info != null && !TextUtils.isEmpty(info.packageName) && info.packageName.equals(packageName) && info.versionCode == versionCode) {
                return info.filePath;
            }
        }
        return null;
    }

    private boolean matchesApk(DownloadInfo task, LocalApkInfo apk) {
        // A task matches when package name and version code agree and the task's patchVersion
        // equals the APK's grayVersionCode.
        return task.packageName.equals(apk.packageName) && task.versionCode == apk.versionCode && task.patchVersion == apk.grayVersionCode;
    }

    private void initScanner() {
        // Each call replaces the manager, so only the newest one has localResListener attached.
        this.apkManager = new LocalApkManager();
        this.apkManager.addListener(this.localResListener);
    }

    public List getAllApkInfos() {
        if (this.context == null) {
            this.context = AstApp.getInstance();
        }
        ArrayList dataList = null;
        // A non-empty cache yields a new list, so changing it leaves the cache untouched. An empty
        // cache yields null and, unless a load is running, a background RescanTask, so a later
        // call may see data.
        if (this.apkInfoMap.size() > 0) {
            dataList = new ArrayList(this.apkInfoMap.values());
        } else if (!this.loading) {
            TemporaryThreadManager.get().start(new RescanTask(this));
        }
        return dataList;
    }

    public LocalApkInfo getCachedApkInfo(String packageName) {
        return (LocalApkInfo) this.apkInfoMap.get(packageName);
    }

    public void addListener(LocalApkListener listener) {
        if (listener == null) {
            return;
        }
        // The outer loop only drains collected references; the else branch always returns.
        while (true) {
            // Drop references whose listeners have been collected
            WeakReference r = (WeakReference) this.refQueue.poll();
            if (r != null) {
                this.listeners.remove(r);
            } else {
                Iterator it = this.listeners.iterator();
                boolean removable = true;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    WeakReference ref = (WeakReference) it.next();
                    LocalApkListener existing = (LocalApkListener) ref.get();
                    // Identity comparison, so the same listener added twice keeps one reference.
                    if (existing != null && existing == listener) {
                        removable = false;
                        break;
                    }
                }
                if (removable) {
                    WeakReference newRef = new WeakReference(listener, this.refQueue);
                    this.listeners.add(newRef);
                }
                // A listener added after loading receives the current list through both callbacks,
                // each call producing its own copy.
                if (this.ready) {
                    listener.onApkListLoaded(getAllApkInfos());
                    listener.onApkListRemoved(getAllApkInfos());
                    return;
                } else if (!this.loading) {
                    // With nothing loaded or loading, ScanLocalAppTask runs synchronously on the
                    // calling thread; while a load is running, the listener simply waits for
                    // notifyLoaded.
                    new ScanLocalAppTask().run();
                    return;
                } else {
                    return;
                }
            }
        }
    }

    public void removeListener(LocalApkListener listener) {
        WeakReference r;
        if (listener == null) {
            return;
        }
        // Removes the first reference whose listener is this one and returns silently when none
        // matches; collected references are left for addListener to drain.
        Iterator it = this.listeners.iterator();
        do {
            if (!it.hasNext()) {
                return;
            }
            r = (WeakReference) it.next();
        } while (((LocalApkListener) r.get()) != listener);
        this.listeners.remove(r);
    }

    final void loadFromDb() {
        if (!this.loading && (this.apkInfoMap == null || this.apkInfoMap.size() <= 0)) {
            this.loading = true;
            // The database is read only on the first pass. Rows queried with 1L fill the cache,
            // and those with positive app ids also fill the id index.
            if (this.firstLoad) {
                if (this.dbHelper == null) {
                    this.dbHelper = new LocalAppInfoDao(AstApp.getInstance());
                }
                List<LocalApkInfo> tmpMap = this.dbHelper.queryByInstalled(1L);
                if (tmpMap != null && !tmpMap.isEmpty()) {
                    for (LocalApkInfo tmpApkInfo : tmpMap) {
                        if (this.apkInfoMap != null) {
                            this.apkInfoMap.put(tmpApkInfo.packageName, tmpApkInfo);
                        }
                        if (tmpApkInfo.appId > 0) {
                            this.packageIdMap.put(Long.valueOf(tmpApkInfo.appId), tmpApkInfo.packageName);
                        }
                    }
                }
                this.firstLoad = false;
            }
            // If the database gave nothing, installed apps are scanned synchronously on this
            // thread and the result replaces the map's content.
            if (this.apkInfoMap != null && this.apkInfoMap.size() == 0) {
                Map dbInfos = this.installedAppScanner.scanInstalledApps(this.apkInfoMap, true);
                this.apkInfoMap.clear();
                this.apkInfoMap.putAll(dbInfos);
            }
            // A LoadApkMapTask continues in the background whether or not the database had
            // entries.
            startScan();
        }
    }

    private void startScan() {
        TemporaryThreadManager.get().start(new LoadApkMapTask(this));
    }

    final void notifyLoaded() {
        // Each listener gets its own getAllApkInfos result: a new copy, or null when the cache is
        // empty, which may also start a rescan.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            WeakReference r = (WeakReference) it.next();
            LocalApkListener listener = (LocalApkListener) r.get();
            if (listener != null) {
                listener.onApkListLoaded(getAllApkInfos());
            }
        }
    }

    final void notifyChanged() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            WeakReference r = (WeakReference) it.next();
            LocalApkListener listener = (LocalApkListener) r.get();
            if (listener != null) {
                listener.onApkListRemoved(getAllApkInfos());
            }
        }
    }

    final void notifyError() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            WeakReference r = (WeakReference) it.next();
            LocalApkListener listener = (LocalApkListener) r.get();
            if (listener != null) {
                // Listeners receive code -1 with a fixed message and no details of the failure.
                listener.onStatusChanged(-1, "unknow error");
            }
        }
    }

    public void refreshPackage(String packageName) {
        TemporaryThreadManager.get().start(new InstallApkTask(this, packageName));
    }

    public void removePackage(String packageName) {
        TemporaryThreadManager.get().start(new RemoveApkTask(this, packageName));
    }

    public void checkUpdate(String packageName) {
        TemporaryThreadManager.get().start(new UpdateApkTask(this, packageName));
    }

    public void saveAppIds(HashMap appIds) {
        // Does nothing on an empty cache. Packages not cached are skipped, ids of zero or less are
        // set but not indexed, and the whole cache, not just changed entries, is then written with
        // updateAppIds.
        if (this.apkInfoMap != null && !this.apkInfoMap.isEmpty()) {
            for (Map.Entry<String, Long> item : (Set<Map.Entry<String, Long>>) appIds.entrySet()) {
                String packageName = item.getKey();
                long appId = item.getValue();
                LocalApkInfo info = (LocalApkInfo) this.apkInfoMap.get(packageName);
                if (info != null) {
                    info.appId = appId;
                    if (info.appId > 0) {
                        this.packageIdMap.put(Long.valueOf(info.appId), info.packageName);
                    }
                }
            }
            this.dbHelper.updateAppIds(new ArrayList(this.apkInfoMap.values()));
        }
    }

    /**
     * Notes on each cached package the download size of its pending update (package name to a
     * Long size), kept in extraSize. Packages not in the cache are ignored.
     */
    public void saveSizes(HashMap sizes) {
        for (Map.Entry<String, Long> item : (Set<Map.Entry<String, Long>>) sizes.entrySet()) {
            LocalApkInfo info = (LocalApkInfo) this.apkInfoMap.get(item.getKey());
            if (info != null) {
                info.extraSize = item.getValue();
            }
        }
    }

    final void reportScanTime() {
        // The time is taken before the task starts, so it marks when the report was requested
        // rather than when the task runs.
        long scanTime = System.currentTimeMillis();
        TemporaryThreadManager.get().start(new LaunchedAppsTask(this, scanTime));
    }

    final void fillUpdateTime() {
        // Iterating a synchronizedMap's values requires holding its lock, or a concurrent put
        // could throw ConcurrentModificationException.
        synchronized (this.apkInfoMap) {
            for (LocalApkInfo info : (Collection<LocalApkInfo>) this.apkInfoMap.values()) {
                // An updateTime of -1 marks an entry without one, which then takes the file's
                // lastModified.
                if (info.updateTime == -1) {
                    info.updateTime = info.lastModified;
                }
            }
        }
    }

    void notifySizeChanged(String packageName, long size) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            WeakReference r = (WeakReference) it.next();
            LocalApkListener listener = (LocalApkListener) r.get();
            if (listener != null) {
                listener.onFileChanged(packageName, size);
            }
        }
    }

    public long getPackageSize(String packageName) {
        LocalApkInfo info = (LocalApkInfo) this.apkInfoMap.get(packageName);
        // Without a cached positive size, a size query is started with sizeCallbackHolder and -1
        // is returned at once, meaning not yet known.
        if (info == null || info.size <= 0) {
            ApkUtil.getPackageSizeInfo(AstApp.getInstance(), packageName, this.sizeCallbackHolder);
            return -1L;
        }
        return info.size;
    }

    public void getSelfApkInfo(ApkDetectCallback callback) {
        LocalApkInfo info;
        if (callback != null) {
            String packageName = AstApp.getInstance().getPackageName();
            if (this.apkInfoMap != null && (info = (LocalApkInfo) this.apkInfoMap.get(packageName)) != null) {
                File apk = new File(info.filePath);
                // The cached entry is used only when the APK's modification time is unchanged and
                // a signature was stored; the callback then runs on the calling thread. Otherwise
                // an ApkInfoLoadTask fetches the info in the background.
                if (info.lastModified == apk.lastModified() && !TextUtils.isEmpty(info.signature)) {
                    callback.onApkDetected(info);
                    return;
                }
            }
            TemporaryThreadManager.get().start(new ApkInfoLoadTask(this, packageName, callback));
        }
    }

    public static void saveTraffic() {
        List info = ApkUtil.loadAppTraffic();
        AppTrafficTable table = new AppTrafficTable();
        table.saveTraffic(info);
        // Traffic figures are saved into the table first, then the entries it reports as flagged
        // are passed to JceStatCache.
        JceStatCache.saveStructs(table.drainFlagged());
    }

    public static void saveLaunchedApps() {
        List launched = ApkUtil.getLaunchedApps(AstApp.getInstance());
        long time = System.currentTimeMillis();
        LocalAppInfoDao dao = new LocalAppInfoDao(AstApp.getInstance());
        // Every launched app in this batch is recorded with the same timestamp.
        dao.recordLaunches(launched, time);
    }

    public LocalApkInfo getInstalledApkInfo(String packageName) {
        LocalApkInfo apkInfo;
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        LocalApkInfo cachedInfo = (LocalApkInfo) this.apkInfoMap.get(packageName);
        // On a cache miss the installed package is queried and, if found, cached for later calls.
        if (cachedInfo == null && (apkInfo = ApkUtil.getInstalledApkInfo(packageName)) != null) {
            this.apkInfoMap.put(packageName, apkInfo);
            return apkInfo;
        }
        return cachedInfo;
    }
}
