/*
 * Keeps every known download record in an in-memory map keyed by appName, mirrors it to a database
 * through downloadDao, and drives the download engine from it. initDownload loads the saved
 * records at startup and repairs states left by an interrupted run. dispatchState is the entry
 * point for a new or retried download: it either points the record at an APK that is already
 * present locally, or builds and starts an engine task and chooses between DOWNLOADING and
 * QUEUING. The pause, stop and delete methods change state, drop records from the map and
 * database, and clean up files. pauseAll and resumeAll fill two lock-guarded queues and then start
 * or wake downloadWorker, while network callbacks and UI events adjust states, notifications and
 * retries; every visible change is reported as a numbered message through messageHandler.
 */
package com.tencent.assistant.manager;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.event2.UIMessageHandler;
import com.tencent.assistant.db.table.DownloadInfoDao;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.DownloadProgress;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.manager.notification.NotificationBar;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.silentinstall.TaskBean;
import com.tencent.assistant.stat.AppDownloadStatManager;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.XLog;
import com.tencent.download2.DownloadListener;
import com.tencent.download2.DownloadManager;
import com.tencent.download2.DownloadTask;
import qd.tencent.assistant.module.AppListFilter;
import qd.tencent.assistant.module.timer.job.AutoUpdateManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton that is registered as a local-resource, network and UI-event listener from its private
 * constructor, so all these callbacks reach the one instance returned by getInstance.
 */
public class DownloadProxy implements UIEventListener, NetworkListener {
    
    /**
     * Created lazily by the synchronized getInstance; many methods call getInstance() rather than
     * using this, which is the same object once construction has finished.
     */
    static DownloadProxy instance;

    /**
     * Raw map from appName (task name) to DownloadInfo, so values are cast on every read. Being a
     * ConcurrentHashMap, its key iteration does not fail while other threads add or remove
     * entries, and it rejects null keys with a NullPointerException.
     */
    private ConcurrentHashMap downloadTasks;
    private LocalApkListener localApkListener;
    /**
     * The continue-download dialog from showContinueDialog; dispatchState dismisses it and a
     * switch back to Wi-Fi cancels it, and both then reset the field to null.
     */
    Dialog dialog;
    /**
     * Started on the first notifyWorkers call; pauseAll and resumeAll set its currentState before
     * queueing their holders.
     */
    private DownloadSchedulerThread downloadWorker;
    /**
     * Volatile so that other threads see the true value written in initDownload's finally block
     * without extra locking.
     */
    private volatile boolean initialized;
    
    /**
     * Starts as NO_NETWORK and is set to the previous APN on disconnect; onNetworkConnected
     * compares against it to notice that the device has left Wi-Fi.
     */
    APN currentApn;
    /**
     * Used only to start downloadWorker and to notifyAll waiters after a queue has been filled.
     */
    Object notifyLock;
    /**
     * resumeLock guards resumeQueue and pauseLock guards pauseQueue; notifyLock is only used to
     * start and wake the worker.
     */
    Object resumeLock;
    Object pauseLock;
    /**
     * FIFO of DownloadTaskHolder items aimed at DOWNLOADING; items are taken from the front with
     * remove(0).
     */
    private ArrayList resumeQueue;
    /**
     * FIFO of DownloadTaskHolder items aimed at PAUSED, filled by pauseAll.
     */
    private ArrayList pauseQueue;
    
    /**
     * The application UI handler; each message carries a numeric code and, as obj, an appName, a
     * DownloadInfo, an array or null.
     */
    UIMessageHandler messageHandler;
    DownloadInfoDao downloadDao;
    
    /**
     * Attached, together with the statistics manager, to every engine task that dispatchState
     * starts.
     */
    public DownloadListener taskListener;
    
    /**
     * Builds the queues, locks and listeners, then registers this object with local resources,
     * network state and the six UI event codes 1022 to 1027 that handleUIEvent handles.
     */
    private DownloadProxy() {
        this.downloadTasks = new ConcurrentHashMap();
        this.localApkListener = new LocalApkListener(this);
        this.dialog = null;
        this.downloadWorker = new DownloadSchedulerThread(this);
        this.initialized = false;
        this.taskListener = new DownloadTaskListener(this);
        this.currentApn = APN.NO_NETWORK;
        this.notifyLock = new Object();
        this.resumeLock = new Object();
        this.pauseLock = new Object();
        this.resumeQueue = new ArrayList();
        this.pauseQueue = new ArrayList();
        this.messageHandler = AstApp.getInstance().getHandler();
        this.downloadDao = new DownloadInfoDao(AstApp.getInstance());
        if (this.localApkListener != null) {
            LocalResManager.getInstance().addListener(this.localApkListener);
        }
        NetworkStateManager.getInstance().addNetworkListener(this);
        AstApp.getInstance().getConfig().addUIEventListener(1022, this);
        AstApp.getInstance().getConfig().addUIEventListener(1023, this);
        AstApp.getInstance().getConfig().addUIEventListener(1024, this);
        AstApp.getInstance().getConfig().addUIEventListener(1025, this);
        AstApp.getInstance().getConfig().addUIEventListener(1026, this);
        AstApp.getInstance().getConfig().addUIEventListener(1027, this);
    }
    
    /**
     * Synchronized so that concurrent first calls cannot build two instances and register their
     * listeners twice.
     */
    public static synchronized DownloadProxy getInstance() {
        if (instance == null) {
            instance = new DownloadProxy();
        }
        return instance;
    }
    
    /**
     * Loads all saved records, sorts them by DownloadInfo's own ordering, repairs each one, puts
     * it in the map and posts message 1014 per record. An exception stops the loop and leaves the
     * remaining records unloaded, but the finally block still sets initialized, posts 1040 and
     * calls AutoUpdateManager.getInstance(). When queryAll returns null only initialized is set,
     * so 1040 is not posted.
     */
    public void initDownload() {
        XLog.i("DownloadProxy", "initDownload");
        ArrayList loadedTasks = downloadDao.queryAll();
        if (loadedTasks != null) {
            try {
                Collections.sort(loadedTasks);
                
                Iterator iterator = loadedTasks.iterator();
                while (iterator.hasNext()) {
                    DownloadInfo info = (DownloadInfo) iterator.next();
                    boolean needSave = false;
                    
                    // A record without a positive percentThreshold receives a random priority
                    // value from DownloadInfo.randomPriority, creating the progress object first
                    // when it is missing.
                    if (info.progress == null || info.progress.percentThreshold <= 0) {
                        if (info.progress == null) {
                            info.progress = new DownloadProgress();
                        }
                        info.progress.percentThreshold = DownloadInfo.randomPriority(info);
                        needSave = true;
                    }
                    
                    // A record saved as QUEUING or DOWNLOADING means the previous run stopped
                    // mid-download; it becomes FAIL, which resumeAll and dispatchState both accept
                    // as restartable.
                    if (info.downloadState == SimpleDownloadInfo.DownloadState.QUEUING || info.downloadState == SimpleDownloadInfo.DownloadState.DOWNLOADING) {
                        info.downloadState = SimpleDownloadInfo.DownloadState.FAIL;
                        needSave = true;
                    }
                    
                    // COMPLETE is not kept across restarts; PAUSED lets resumeAll pick the record
                    // up again.
                    if (info.downloadState == SimpleDownloadInfo.DownloadState.COMPLETE) {
                        info.downloadState = SimpleDownloadInfo.DownloadState.PAUSED;
                    }
                    
                    // When the file on disk cannot be trusted, progress is reset to zero and any
                    // state other than SUCC or FAIL becomes PAUSED. For example, a SUCC record
                    // whose APK was deleted keeps SUCC but shows 0 downloaded bytes.
                    boolean isReady = isFileReady(info);
                    if (!isReady) {
                        info.progress.downloadedBytes = 0;
                        if (info.downloadState != SimpleDownloadInfo.DownloadState.SUCC && info.downloadState != SimpleDownloadInfo.DownloadState.FAIL) {
                            info.downloadState = SimpleDownloadInfo.DownloadState.PAUSED;
                        }
                        DownloadTask task = null;
                        // Patch-mode records are rebuilt on mirrorUrls and others on urlList; the
                        // task exists here only so deleteRecordAndFile can discard the engine's
                        // record and partial file.
                        if (info.patchMode == 1) {
                            task = new DownloadTask(info.downloadFlag, info.appName, info.mirrorUrls);
                        } else {
                            task = new DownloadTask(info.downloadFlag, info.appName, info.urlList);
                        }
                        task.deleteRecordAndFile();
                    }
                    
                    // Every loaded record enters the map whether or not its file was ready.
                    this.downloadTasks.put(info.appName, info);
                    this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1014, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.initialized = true;
                this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1040, null));
                AutoUpdateManager.getInstance();
            }
        } else {
            this.initialized = true;
        }
    }
    
    /**
     * INSTALLED counts as ready without checking any file. SUCC needs the final file at
     * getLocalFilePath to exist. Every other state needs the cached APK to exist with
     * progress.lastBytes above 0 and equal to the file's lastModified. For example, lastBytes 0
     * gives false even when the file exists, and null info gives false.
     */
    public boolean isFileReady(DownloadInfo info) {
        boolean 
        isReady = false;
        if (info != null) {
            if (info.downloadState == SimpleDownloadInfo.DownloadState.INSTALLED) {
                isReady = true;
            }
            else if (info.downloadState == SimpleDownloadInfo.DownloadState.SUCC) {
                String filePath = info.getLocalFilePath();
                if (!TextUtils.isEmpty(filePath)) {
                    File saveFile = new File(filePath);
                    isReady = saveFile.exists();
                }
            }
            else {
                String filePath = info.resolveCachedApkPath();
                if (!TextUtils.isEmpty(filePath)) {
                    File saveFile = new File(filePath);
                    // a partial file only counts when its timestamp matches the stored one
                    if (saveFile.exists() && info.progress.lastBytes > 0) {
                        isReady = saveFile.lastModified() == info.progress.lastBytes;
                    }
                }
            }
        }
        return isReady;
    }

    /**
     * Adds the record only when its appName is not already a key, and creates a matching
     * DownloadRecordManager entry with 0 as the last argument. It returns false for a duplicate,
     * and also for a null appName, because ConcurrentHashMap throws NullPointerException on a null
     * key and that exception is caught.
     */
    private boolean addTask(DownloadInfo info) {
        boolean success = false;
        try {
            if (!this.downloadTasks.containsKey(info.appName)) {
                this.downloadTasks.put(info.appName, info);
                DownloadRecordManager.getInstance().addRecord(info.appName, info.packageName, info.versionCode, 0);
                success = true;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            success = false;
        }
        
        return success;
    }

    /**
     * Removes the record and its DownloadRecordManager entries and returns it; an unknown name
     * returns null, and so does a null name through the caught NullPointerException.
     */
    private DownloadInfo removeTask(String taskName) {
        DownloadInfo info = null;
        try {
            info = (DownloadInfo) this.downloadTasks.remove(taskName);
            if (info != null) {
                DownloadRecordManager.getInstance().removeRecords(taskName);
            }
        } catch (NullPointerException e) {
            info = null;
        }
        return info;
    }
    
    /**
     * Starts, queues or completes the download described by info; oldState is the state the caller
     * saw before this dispatch. The result goes into the map, the database and messages, and
     * nothing is returned.
     */
    public void dispatchState(DownloadInfo info, SimpleDownloadInfo.DownloadState oldState) {
        // Any open continue dialog is dismissed on every dispatch, even when the checks below then
        // return early.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        
        // Records without a positive appId or a displayName are ignored entirely.
        if (info == null || info.appId <= 0 || TextUtils.isEmpty(info.displayName)) {
            return;
        }
        
        if (info != null && !TextUtils.isEmpty(info.appName)) {
            
            // addTime is stamped only on the first dispatch, so later retries keep the original
            // order.
            if (info.addTime <= 0) {
                info.addTime = System.currentTimeMillis();
            }
            
            // If an APK for this package, versionCode and patchVersion already exists locally,
            // nothing is downloaded: the record is switched to that file, marked SUCC, saved
            // through saveTask and announced with 1005.
            String filePath = LocalResManager.getInstance().getApkPath(info.packageName, info.versionCode, info.patchVersion);
            if (filePath != null) {
                info.jobType = 0;
                info.patchMode = 0;
                info.setCachedApkPath(filePath);
                info.fileSize = System.currentTimeMillis();
                info.downloadState = SimpleDownloadInfo.DownloadState.SUCC;
                saveTask(info);
                this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1005, info.appName));
            } else {
                if (info.progress == null || info.progress.percentThreshold <= 0) {
                    if (info.progress == null) {
                        info.progress = new DownloadProgress();
                    }
                    info.progress.percentThreshold = DownloadInfo.randomPriority(info);
                }
                
                // For a record with the primary flag, an existing record under the same appName
                // but with a lower versionCode is stopped with file deletion. That also frees the
                // map key, so addTask below can insert the new record.
                if (info.hasPrimaryFlag()) {
                    DownloadInfo cachedTask = getTask(info.appName);
                    if (cachedTask != null && cachedTask.versionCode < info.versionCode) {
                        getInstance().stopTask(cachedTask.appName, true);
                    }
                    // In patch mode, info.tag is treated as the path of a local file. When that
                    // file is missing and urlList has entries, the download falls back to a full
                    // download (downloadFlag 1, patchMode 0), which is saved and announced with
                    // 1045.
                    if (info.patchMode == 1) {
                        info = AppDataProcessor.fillLocalInfo(info);
                        boolean fail = !TextUtils.isEmpty(info.tag) && new File(info.tag).exists() ? false : true;
                        if (fail && TextUtil.listStringNotNull(info.urlList)) {
                            this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1045, new String[] {info.appName}));
                            info.downloadFlag = 1;
                            info.patchMode = 0;
                            this.downloadDao.save(info);
                        }
                    }
                }
                
                // Other records for the same package with a lower versionCode are stopped and
                // their files deleted; records with an equal or higher versionCode are left alone.
                List oldList = getTasksByPackage(info.packageName);
                if (oldList != null && oldList.size() > 0) {
                    Iterator iterator = oldList.iterator();
                    while (iterator.hasNext()) {
                        DownloadInfo oldTask = (DownloadInfo) iterator.next();
                        if (oldTask.versionCode < info.versionCode) {
                            getInstance().stopTask(oldTask.appName, true);
                        }
                    }
                }
                
                // An engine task is started only for DOWNLOADING, QUEUING or FAIL records, or when
                // the caller saw DOWNLOADING. A PAUSED record with oldState PAUSED, for example,
                // falls through both branches and is neither added nor saved.
                if (info.downloadState == SimpleDownloadInfo.DownloadState.DOWNLOADING 
                   || info.downloadState == SimpleDownloadInfo.DownloadState.QUEUING 
                   || info.downloadState == SimpleDownloadInfo.DownloadState.FAIL || oldState == SimpleDownloadInfo.DownloadState.DOWNLOADING) {
                    List urls = new ArrayList();
                    // downloadFlag 3 downloads from mirrorUrls and every other flag from urlList.
                    if (info.downloadFlag == 3) {
                        urls.addAll(info.mirrorUrls);
                    } else {
                        urls.addAll(info.urlList);
                    }
                    // Version details are copied into statInfo before prepareChunk so that the
                    // statistics manager sees the values of this dispatch.
                    info.statInfo.appVersionId = info.appVersionId;
                    info.statInfo.versionCode = info.versionCode;
                    info.statInfo.channelId = info.channelId;
                    info.statInfo.patchVersion = info.patchVersion;
                    AppDownloadStatManager.getInstance().prepareChunk(info.appId, (byte) info.downloadFlag, info.appName, info.scene, info.statInfo);
                    DownloadTask task = new DownloadTask(info.downloadFlag, info.appName, urls);
                    XLog.d("DownloadDebug", "proxy:download type = " + info.downloadFlag);
                    DownloadTask localTask = task;
                    // When the engine task has no save location, the dynamic APK directory and a
                    // file name built from type, package, version and patch version are used.
                    if (TextUtils.isEmpty(localTask.saveDir) || TextUtils.isEmpty(localTask.fileName)) {
                        localTask.saveDir = DownloadInfo.getDynamicApkDir();
                        localTask.fileName = DownloadInfo.buildFileName(info.downloadType, info.packageName, info.versionCode, info.patchVersion);
                    }
                    
                    localTask.priority = DownloadInfo.getPriorityForType(info.downloadType);
                    
                    // Binding the cached path to the task's file lets isFileReady and
                    // deleteTempFile find the partial download later.
                    info.assignCachedApkPath(localTask.getFilePath());
                    
                    // Both listeners are attached before start so that early progress callbacks
                    // are not missed.
                    localTask.addListener(this.taskListener);
                    localTask.addListener(AppDownloadStatManager.getInstance());
                    localTask.start();
                    // Runs after start; it only zeroes downloadedBytes when the saved progress
                    // file is gone and does not touch the state.
                    clearStaleFile(info);
                    
                    // A task the engine already knows, or any task while fewer than 2 records are
                    // QUEUING or DOWNLOADING, runs now; otherwise it waits. Example: two other
                    // records are DOWNLOADING and the engine lacks this task, so it becomes
                    // QUEUING and 1007 is posted.
                    if (DownloadManager.getInstance().hasTask(info.downloadFlag, info.appName) || getActiveCount() < 2) {
                        // 1003 marks the move into DOWNLOADING and is sent once, while 1002
                        // follows on every dispatch that runs.
                        if (info.downloadState != SimpleDownloadInfo.DownloadState.DOWNLOADING) {
                            this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1003, info.appName));
                        }
                        info.downloadState = SimpleDownloadInfo.DownloadState.DOWNLOADING;
                        this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1002, info.appName));
                    } else {
                        info.downloadState = SimpleDownloadInfo.DownloadState.QUEUING;
                        this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1007, info.appName));
                    }
                    
                    // addTask fails when the appName is already in the map, as on a retry, so 1020
                    // and 1014 are sent only for new entries; the record is saved either way.
                    if (addTask(info)) {
                        if (info.hasPrimaryFlag()) {
                            this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1020));
                        }
                        this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1014, info));
                    }
                    
                    this.downloadDao.save(info);
                } else if (info.downloadState == SimpleDownloadInfo.DownloadState.COMPLETE) {
                    if (!DownloadMiddleResolver.isProcessing(info.appName)) {
                        if (DownloadMiddleResolver.tryInstall(info.appName)) {
                            info.downloadState = SimpleDownloadInfo.DownloadState.SUCC;
                        } else {
                            info.downloadState = SimpleDownloadInfo.DownloadState.PAUSED;
                        }
                    }
                    addTask(info);
                    this.downloadDao.save(info);
                }
            }
        }
    }
    
    private void clearStaleFile(DownloadInfo info) {
        if (info.progress != null) {
            String filepath = info.progress.getSavePath();
            if (!TextUtils.isEmpty(filepath)) {
                File saveFile = new File(filepath);
                if (!saveFile.exists()) {
                    info.progress.downloadedBytes = 0;
                }
            }
        }
    }
    
    /**
     * Non-forced pause; FAIL records are left unchanged.
     */
    public boolean pauseTask(String taskName) {
        return pauseTaskOrForce(taskName, false);
    }
    
    /**
     * Pauses DOWNLOADING, QUEUING and COMPLETE records, and FAIL ones too when force is true. It
     * clears jobType and the secondary flag, posts 1004 and saves. It returns false for an empty
     * name, an unknown record or any other state.
     */
    public boolean pauseTaskOrForce(String taskName, boolean force) {
        boolean stopped = false;
        if (!TextUtils.isEmpty(taskName)) {
            DownloadInfo info = getTask(taskName);
            if (info != null) {
                DownloadManager.getInstance().getOrCreateTask(info.downloadFlag, taskName);
                if (info.downloadState == SimpleDownloadInfo.DownloadState.DOWNLOADING 
                        || info.downloadState == SimpleDownloadInfo.DownloadState.QUEUING 
                        || info.downloadState == SimpleDownloadInfo.DownloadState.COMPLETE
                        || (force == true && info.downloadState == SimpleDownloadInfo.DownloadState.FAIL)) {
                    info.downloadState = SimpleDownloadInfo.DownloadState.PAUSED;
                    info.jobType = 0;
                    info.clearSecondaryFlag();
                    this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1004, info.appName));
                    
                    this.downloadDao.save(info);
                    stopped = true;
                }
            }
        }
        return stopped;
    }
    
    /**
     * Unlike stopTaskAndClean, this returns true even when no record exists, and false only for an
     * empty name. The record leaves the map before any engine call is made.
     */
    public boolean deleteTask(String taskName) {
        boolean deleted = true;
        if (!TextUtils.isEmpty(taskName)) {
            DownloadInfo info = removeTask(taskName);
            if (info != null) {
                DownloadManager.getInstance().getOrCreateTask(info.downloadFlag, taskName);
                // Records not yet SUCC, INSTALLING or INSTALLED go through the engine's
                // deleteTask; finished ones only have their engine record dropped with
                // deleteTaskRecord.
                if (isPausable(info)) {
                    DownloadManager.getInstance().deleteTask(info.downloadFlag, taskName);
                    if (info.patchMode == 1) {
                        deleteDownloadedFile(info);
                    }
                } else {
                    DownloadManager.getInstance().deleteTaskRecord(info.downloadFlag, taskName);
                }
                // Patch-mode records also lose their cached APK file, in both branches.
                if (info.patchMode == 1) {
                    this.deleteTempFile(info);
                }
                
                this.downloadDao.deleteByTicket(taskName);
                
                if (info.hasPrimaryFlag()) {
                    this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1021, taskName));
                }
            }
        } else {
            deleted = false;
        }
        return deleted;
    }
    
    /**
     * Stops without the speedUp toasts.
     */
    public void stopTask(String taskName, boolean delete) {
        stopTaskAndClean(taskName, delete, false);
    }
    
    /**
     * Removes the record from the map and the database and always posts 1008 with it; an empty or
     * unknown name does nothing. delFile sends even SUCC, INSTALLING and INSTALLED records to the
     * engine's deleteTask. speedUp shows a size tip for a SUCC record and a name toast for any
     * other.
     */
    public void stopTaskAndClean(String taskName, boolean delFile, boolean speedUp) {
        if (!TextUtils.isEmpty(taskName)) {
            DownloadInfo info = removeTask(taskName);
            if (info != null) {
                DownloadManager.getInstance().getOrCreateTask(info.downloadFlag, taskName);
                if (delFile || isPausable(info)) {
                    DownloadManager.getInstance().deleteTask(info.downloadFlag, taskName);
                    if (speedUp) {
                        if (info.downloadState == SimpleDownloadInfo.DownloadState.SUCC) {
                            this.postDeleteTip(1, info.appSize);
                        } else {
                            this.postDetailMessage(info);
                        }
                    }
                    if (info.patchMode == 1) {
                        deleteDownloadedFile(info);
                    }
                } else {
                    DownloadManager.getInstance().deleteTaskRecord(info.downloadFlag, taskName);
                }
                
                this.downloadDao.deleteByTicket(taskName);
                
                if (info.patchMode == 1) {
                    this.deleteTempFile(info);
                }
                
                if (info.hasPrimaryFlag()) {
                    this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1021, taskName));
                }
                this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1008, info));
            }
        }
    }

    /**
     * True for every state other than SUCC, INSTALLING and INSTALLED, including FAIL, PAUSED and
     * ILLEGAL.
     */
    private boolean isPausable(DownloadInfo info) {
        return info.downloadState != SimpleDownloadInfo.DownloadState.SUCC && info.downloadState != SimpleDownloadInfo.DownloadState.INSTALLING && info.downloadState != SimpleDownloadInfo.DownloadState.INSTALLED;
    }
    
    /**
     * Removes the file at getDynamicFilePath, which is a different path from the cached APK that
     * deleteTempFile removes.
     */
    private void deleteDownloadedFile(DownloadInfo info) {
        if (info == null) {
            return;
        }
        String targetPath = info.getDynamicFilePath();
        if (!TextUtils.isEmpty(targetPath)) {
            File targetFile = new File(targetPath);
            if (targetFile.exists()) {
                targetFile.delete();
            }
        }
    }
    
    private void deleteTempFile(DownloadInfo info) {
        if (info == null) {
            return;
        }
        String targetPath = info.resolveCachedApkPath();
        if (!TextUtils.isEmpty(targetPath)) {
            File targetFile = new File(targetPath);
            if (targetFile.exists()) {
                targetFile.delete();
            }
        }
    }
    
    /**
     * Returns null for an empty or null name instead of letting the map throw on a null key.
     */
    public DownloadInfo getTask(String appName) {
        return (TextUtils.isEmpty(appName)) ? null : (DownloadInfo) this.downloadTasks.get(appName);
    }
    
    /**
     * Looks up by the model's download key first. As a fallback it passes model.apkType and
     * model.position to findTask as the two version arguments.
     */
    public DownloadInfo getTaskForModel(SimpleAppModel model) {
        if (model == null) {
            return null;
        }
        DownloadInfo info = getTask(model.getDownloadKey());
        if (info == null) {
            info = findTask(model.packageName, model.apkType, model.position);
        }
        return info;
    }
    
    /**
     * Returns the first record of the package, in map order, whose versionCode is above
     * versionCodePre, or whose versionCode equals it and whose patchVersion matches. Example with
     * versionCodePre 10 and versionCodeCur 3: version 11 is returned, version 10 with patch 5
     * matches, version 10 with patch 0 does not, and version 9 is skipped.
     */
    public DownloadInfo findTask(String packageName, int versionCodePre, int versionCodeCur) {
        List taskList = getTasksByPackage(packageName);
        if (taskList != null && taskList.size() != 0) {
            Iterator iterator = taskList.iterator();
            while (iterator.hasNext()) {
                DownloadInfo info = (DownloadInfo) iterator.next();
                if (info.versionCode > versionCodePre) {
                    return info;
                }
                if (info.versionCode < versionCodePre) {
                    continue;
                }
                // A patch matches when it is equal, or when both values are positive and the
                // record's patch is at least versionCodeCur.
                if (!(info.patchVersion == versionCodeCur || info.patchVersion > 0 && versionCodeCur > 0 && info.patchVersion >= versionCodeCur)) {
                    continue;
                }
                return info;
            }
        }
        return null;
    }
    
    /**
     * Returns null for an empty name or an empty map; otherwise it returns a new list, which may
     * be empty, of the records whose packageName equals the argument.
     */
    public List getTasksByPackage(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            ArrayList allTasks = getAllTasks();
            if (!allTasks.isEmpty()) {
                List infoList = new ArrayList();
                Iterator iterator = allTasks.iterator();
                while (iterator.hasNext()) {
                    DownloadInfo info = (DownloadInfo) iterator.next();
                    if (info.packageName.equals(packageName)) {
                        infoList.add(info);
                    }
                }
                return infoList;
            }
        }
        return null;
    }
    
    /**
     * Unlike addTask, this overwrites any existing entry and creates no DownloadRecordManager
     * entry.
     */
    public void saveTask(DownloadInfo info) {
        if (info == null || TextUtils.isEmpty(info.appName)) {
            return;
        }
        this.downloadTasks.put(info.appName, info);
        this.downloadDao.save(info);
    }

    /**
     * A new list each call, so callers can sort or iterate it freely, but its elements are the
     * same DownloadInfo objects held in the map.
     */
    public ArrayList getAllTasks() {
        return new ArrayList(this.downloadTasks.values());
    }
    
    /**
     * downloadTasks is assigned in the constructor, so the count comes from the map rather than
     * the database.
     */
    public int getTaskCount() {
        return this.downloadTasks != null ? this.downloadTasks.size() : this.downloadDao.count();
    }
    
    /**
     * Runs DownloadRemoveTask on a temporary thread instead of the caller's thread.
     */
    public void startBackgroundLoad() {
        TemporaryThreadManager.get().start(new DownloadRemoveTask(this));
    }
    
    /**
     * Only DOWNLOADING or QUEUING records become FAIL, followed by 1006 and a save; it returns
     * whether that happened.
     */
    public boolean markFailed(String taskName) {
        if (!TextUtils.isEmpty(taskName)) {
            DownloadInfo info = getTask(taskName);
            if (info != null) {
                DownloadManager.getInstance().getOrCreateTask(info.downloadFlag, taskName);
                if (info.downloadState == SimpleDownloadInfo.DownloadState.DOWNLOADING || info.downloadState == SimpleDownloadInfo.DownloadState.QUEUING) {
                    info.downloadState = SimpleDownloadInfo.DownloadState.FAIL;
                    this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1006, info.appName));
                    this.downloadDao.save(info);
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Always returns true; the actual retry runs later in DownloadRetryTask on a temporary thread.
     */
    public boolean restoreAll(boolean background) {
        TemporaryThreadManager.get().start(new DownloadRetryTask(this, background));
        return true;
    }
    
    /**
     * Finds the first record with the installed package and versionCode and moves it from
     * INSTALLING or SUCC to INSTALLED. The record is saved even when its state was something else,
     * and the result is its appName, or "" when nothing matched.
     */
    String markInstalled(LocalApkInfo localInfo, ArrayList infos) {
        String 
        name = "";
        Iterator iterator = infos.iterator();
        while (iterator.hasNext()) {
            DownloadInfo task = (DownloadInfo) iterator.next();
            if (task.packageName.equals(localInfo.packageName) && task.versionCode == localInfo.versionCode) {
                name = task.appName;
                if (task.downloadState == SimpleDownloadInfo.DownloadState.INSTALLING 
                   || task.downloadState == SimpleDownloadInfo.DownloadState.SUCC) {
                    task.downloadState = SimpleDownloadInfo.DownloadState.INSTALLED;
                }
                getInstance().saveTask(task);
                break;
            }
        }
        return name;
    }
    
    /**
     * Requires patchVersion to match as well. A match posts a toast unless the record has the
     * secondary flag and removes the engine task. With no match, the APK at info.filePath is
     * deleted and installedPackage is shown instead; the result is the matched appName or "".
     */
    String findMatchingTask(LocalApkInfo info, ArrayList infos) {
        String name = "";
        boolean find = false;
        Iterator iterator = infos.iterator();
        while (iterator.hasNext()) {
            DownloadInfo task = (DownloadInfo) iterator.next();
            if (task.packageName.equals(info.packageName) && task.versionCode == info.versionCode && task.patchVersion == info.patchVersion) {
                name = task.appName;
                find = true;
                if (!task.hasSecondaryFlag()) {
                    this.postToastMessage(task.displayName);
                }
                DownloadManager.getInstance().deleteTask(task.downloadFlag, name);
                break;
            }
        }
        if (info != null && !find) {
            if (!TextUtils.isEmpty(info.filePath)) {
                File file = new File(info.filePath);
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
            this.postToastMessage(info.installedPackage);
        }
        return name;
    }
    
    /**
     * Posts to the main-thread handler; empty names are skipped.
     */
    private void postToastMessage(String name) {
        if (!TextUtils.isEmpty(name)) {
            HandlerUtils.getMainHandler().post(new InstalledDeleteToast(this, name));
        }
    }

    private void postDetailMessage(DownloadInfo info) {
        String name = info.displayName;
        if (!TextUtils.isEmpty(name)) {
            HandlerUtils.getMainHandler().post(new DeleteTaskToast(this, name));
        }
    }
    
    /**
     * For codes 1022 to 1027, obj is a TaskBean whose signature is used as the map key, and the
     * record must also match its package and versionCode. 1022 sets INSTALLING, 1023 INSTALLED,
     * 1024 SUCC and 1027 ILLEGAL, while 1025 and 1026 change nothing. The new state is kept in
     * memory only: it is neither saved nor announced.
     */
    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
        case 1022:
        case 1023:
        case 1024:
        case 1025:
        case 1026:
        case 1027:
            TaskBean taskBean = (TaskBean) msg.obj;
            DownloadInfo info = null;
            int msgID = msg.what;
            if (taskBean == null || TextUtils.isEmpty(taskBean.packageName)) {
                break;
            }
            DownloadProxy manager = getInstance();
            info = manager.getTask(taskBean.signature);
            if (info == null || !info.packageName.equals(taskBean.packageName) || info.versionCode != taskBean.versionCode) {
                break;
            }
            switch (msgID) {
            case 1022:
                info.downloadState = SimpleDownloadInfo.DownloadState.INSTALLING;
                break;
            case 1023:
                info.downloadState = SimpleDownloadInfo.DownloadState.INSTALLED;
                break;
            case 1024:
                info.downloadState = SimpleDownloadInfo.DownloadState.SUCC;
                break;
            case 1027:
                info.downloadState = SimpleDownloadInfo.DownloadState.ILLEGAL;
                break;
            default:
                break;
            }
        default:
            break;
        }
    }
    
    /**
     * Leaving Wi-Fi, judged by currentApn, updates the notification and, when the app is in the
     * foreground with failed records, offers the continue dialog. Reaching Wi-Fi without the
     * forced flag closes that dialog and restores all downloads. Reaching Wi-Fi with the forced
     * flag only resets currentApn to NO_NETWORK.
     */
    @Override
    public void onNetworkConnected(APN apn) {
        if (this.currentApn == APN.WIFI && apn != APN.WIFI) {
            NotificationBar.getInstance().addNetworkSwitchPausesStatusBar(true, getFailedCountNoRetry());
            if (AstApp.getInstance().isInForeground() && getInstance().getFailedCountNoRetry() > 0) {
                showContinueDialog();
            }
        } else if (apn == APN.WIFI && !NetworkUtils.getForcedFlag()) {
            NotificationBar.getInstance().addNetworkSwitchPausesStatusBar(false, getFailedCountNoRetry());
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.cancel();
                this.dialog = null;
            }
            getInstance().restoreAll(false);
            NotificationBar.getInstance().addDownloadingStatusBar(true);
        } else if (apn == APN.WIFI && NetworkUtils.getForcedFlag()) {
            this.currentApn = APN.NO_NETWORK;
            NotificationBar.getInstance().addNetworkSwitchPausesStatusBar(false, getFailedCountNoRetry());
        }
    }

    /**
     * Ignored while the forced flag is set. Losing Wi-Fi runs the background removal task and
     * schedules ApnResetTask for 30000 ms later. The notification shows failed records without the
     * secondary flag plus the downloading count.
     */
    @Override
    public void onNetworkDisconnected(APN previousApn) {
        if (!NetworkUtils.getForcedFlag()) {
            this.currentApn = previousApn;
            if (this.currentApn == APN.WIFI) {
                startBackgroundLoad();
                new Handler().postDelayed(new ApnResetTask(this), 30000);
            }
            NotificationBar.getInstance().addNetWorkDisconnectedStatusBar(true, getInstance().getFailedCountNoRetry() + 
                    getInstance().getDownloadingCount());
        }
    }
    
    /**
     * The same three cases as onNetworkConnected, but decided from the two APNs passed in. On
     * leaving Wi-Fi, the active count is read before startBackgroundLoad runs, and the
     * notification and dialog use that earlier value.
     */
    @Override
    public void onNetworkSwitched(APN previousApn, APN newApn) {
        if (previousApn != APN.WIFI && newApn == APN.WIFI && !NetworkUtils.getForcedFlag()) {
            NotificationBar.getInstance().addNetworkSwitchPausesStatusBar(false, getFailedCountNoRetry());
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.cancel();
                this.dialog = null;
            }
            getInstance().restoreAll(false);
            NotificationBar.getInstance().addDownloadingStatusBar(true);
        } else if (previousApn != APN.WIFI && newApn == APN.WIFI && NetworkUtils.getForcedFlag()) {
            NotificationBar.getInstance().addNetworkSwitchPausesStatusBar(false, getFailedCountNoRetry());
        } else if (previousApn == APN.WIFI && newApn != APN.WIFI) {
            int active = getInstance().getDownloadingCount();
            startBackgroundLoad();
            NotificationBar.getInstance().addNetworkSwitchPausesStatusBar(true, active);
            if (AstApp.getInstance().isInForeground() && active > 0) {
                showContinueDialog();
            }
        }
    }

    /**
     * Counts every FAIL record; getFailedCountNoRetry also leaves out records with the secondary
     * flag.
     */
    public int getFailedTaskCount() {
        int failedCount = 0;
        Iterator iterator = this.downloadTasks.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            DownloadInfo info = (DownloadInfo) this.downloadTasks.get(key);
            if (info != null && info.downloadState == SimpleDownloadInfo.DownloadState.FAIL) {
                failedCount++;
            }
        }
        return failedCount;
    }

    /**
     * Collects QUEUING and DOWNLOADING records. Keys removed during the scan return null from get
     * and are skipped.
     */
    public ArrayList getDownloadingTasks() {
        ArrayList activeList = new ArrayList();
        Iterator iterator = this.downloadTasks.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            DownloadInfo info = (DownloadInfo) this.downloadTasks.get(key);
            if (info != null && (info.downloadState == SimpleDownloadInfo.DownloadState.QUEUING || info.downloadState == SimpleDownloadInfo.DownloadState.DOWNLOADING)) {
                activeList.add(info);
            }
        }
        return activeList;
    }

    /**
     * Feeds the limit of 2 that dispatchState uses to choose between DOWNLOADING and QUEUING.
     */
    public int getActiveCount() {
        return getDownloadingTasks().size();
    }

    public ArrayList getSucceededTasks() {
        ArrayList succeededList = new ArrayList();
        Iterator iterator = this.downloadTasks.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            DownloadInfo info = (DownloadInfo) this.downloadTasks.get(key);
            if (info != null && info.downloadState == SimpleDownloadInfo.DownloadState.SUCC) {
                succeededList.add(info);
            }
        }
        return succeededList;
    }

    /**
     * ManagerCallback supplies the button behaviour. The dialog is stored so that later dispatches
     * or a return to Wi-Fi can close it, and it is shown only while its owner activity is not
     * finishing.
     */
    private void showContinueDialog() {
        ViewDialogItem item = new ManagerCallback(this);
        item.title = AstApp.getInstance().getString(R.string.dialog_continue_download_title);
        item.summary = AstApp.getInstance().getBaseContext().getString(R.string.dialog_continue_download);
        item.description = AstApp.getInstance().getString(R.string.dialog_continue_download_rbtnres);
        this.dialog = DialogUtils.get2BtnDialog(item);
        if (this.dialog != null && !this.dialog.getOwnerActivity().isFinishing()) {
            this.dialog.show();
        }
    }


    /**
     * Pending resumes are dropped first so that a queued resume cannot undo this pause. Engine
     * categories 2, 3 and 1 are cancelled, and DOWNLOADING, QUEUING and COMPLETE records are
     * queued for PAUSED before the worker is woken. Record states are not changed here.
     */
    public void pauseAll() {
        ArrayList allTasks = getAllTasks();
        if (!isResumeQueueEmpty()) {
            clearResumeQueue();
        }
        this.downloadWorker.currentState = SimpleDownloadInfo.DownloadState.PAUSED;
        DownloadManager.getInstance().cancelCategories(new int[] {2, 3, 1}); 
        Iterator iterator = null;
        synchronized (this.pauseLock) {
            iterator = allTasks.iterator();
            while (iterator.hasNext()) {
                DownloadInfo info = (DownloadInfo) iterator.next();
                if (info.downloadState != SimpleDownloadInfo.DownloadState.DOWNLOADING 
                        && info.downloadState != SimpleDownloadInfo.DownloadState.QUEUING 
                        && info.downloadState != SimpleDownloadInfo.DownloadState.COMPLETE) {
                    continue;
                }
                this.pauseQueue.add(new DownloadTaskHolder(this, info, SimpleDownloadInfo.DownloadState.PAUSED));
            }
        }
        notifyWorkers();
    }

    /**
     * Mirror of pauseAll: pending pauses are dropped, and PAUSED, FAIL and COMPLETE records are
     * queued for DOWNLOADING in DownloadInfo's sort order, so the queue front follows that
     * ordering. It always returns true.
     */
    public boolean resumeAll() {
        boolean scheduled = true;
        Iterator iterator = null;
        this.downloadWorker.currentState = SimpleDownloadInfo.DownloadState.DOWNLOADING;
        if (!isPauseQueueEmpty()) {
            clearPauseQueue();
        }
        ArrayList allTasks = getAllTasks();
        Collections.sort(allTasks);
        synchronized (this.resumeLock) {
            iterator = allTasks.iterator();
            while (iterator.hasNext()) {
                DownloadInfo info = (DownloadInfo) iterator.next();
                if (info.downloadState != SimpleDownloadInfo.DownloadState.PAUSED && info.downloadState != SimpleDownloadInfo.DownloadState.FAIL
                        && info.downloadState != SimpleDownloadInfo.DownloadState.COMPLETE) {
                    continue;
                }
                this.resumeQueue.add(new DownloadTaskHolder(this, info, SimpleDownloadInfo.DownloadState.DOWNLOADING));
            }
        }
        notifyWorkers();
        return scheduled;
    }

    /**
     * Starts downloadWorker on the first call, then wakes every thread waiting on notifyLock.
     */
    private void notifyWorkers() {
        synchronized (this.notifyLock) {
            if (this.downloadWorker != null && !this.downloadWorker.isAlive()) {
                this.downloadWorker.start();
            }
            this.notifyLock.notifyAll();
        }
    }

    final boolean isResumeQueueEmpty() {
        synchronized (this.resumeLock) {
            return this.resumeQueue.isEmpty();
        }
    }

    final boolean isPauseQueueEmpty() {
        synchronized (this.pauseLock) {
            return this.pauseQueue.isEmpty();
        }
    }

    final void clearResumeQueue() {
        synchronized (this.resumeLock) {
            this.resumeQueue.clear();
        }
    }

    /**
     * Takes the oldest resume item, or null when the queue is empty; the nested lock on resumeLock
     * is allowed because Java monitors are reentrant.
     */
    final DownloadTaskHolder pollResumeItem() {
        DownloadTaskHolder item = null;
        synchronized (this.resumeLock) {
            if (!isResumeQueueEmpty()) {
                item = (DownloadTaskHolder) this.resumeQueue.remove(0);
            }
        }
        return item;
    }

    final void clearPauseQueue() {
        synchronized (this.pauseLock) {
            this.pauseQueue.clear();
        }
    }

    /**
     * Takes the oldest pause item, or null when the queue is empty, under pauseLock.
     */
    final DownloadTaskHolder pollPauseItem() {
        DownloadTaskHolder item = null;
        synchronized (this.pauseLock) {
            if (!isPauseQueueEmpty()) {
                item = (DownloadTaskHolder) this.pauseQueue.remove(0);
            }
        }
        return item;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * The downloading records with those removed by AppListFilter.removeCompletedTasks.
     */
    public List getDownloadingList() {
        return AppListFilter.removeCompletedTasks(getDownloadingTasks());
    }

    public int getDownloadingCount() {
        return getDownloadingList().size();
    }

    /**
     * Excludes FAIL records that carry the secondary flag; the network callbacks use this count
     * for their notifications and dialog decisions.
     */
    public int getFailedCountNoRetry() {
        int failedCount = 0;
        Iterator iterator = this.downloadTasks.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            DownloadInfo info = (DownloadInfo) this.downloadTasks.get(key);
            if (info != null && info.downloadState == SimpleDownloadInfo.DownloadState.FAIL && !info.hasSecondaryFlag()) {
                failedCount++;
            }
        }
        return failedCount;
    }

    /**
     * True as soon as one QUEUING or DOWNLOADING record with the secondary flag is found.
     */
    public boolean hasActiveWithRetry() {
        boolean active = false;
        Iterator iterator = this.downloadTasks.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            DownloadInfo info = (DownloadInfo) this.downloadTasks.get(key);
            if (info == null || (info.downloadState != SimpleDownloadInfo.DownloadState.QUEUING && info.downloadState != SimpleDownloadInfo.DownloadState.DOWNLOADING) || !info.hasSecondaryFlag()) {
                continue;
            }
            active = true;
            break;
        }
        return active;
    }

    /**
     * Posts the delete-size tip to the main-thread handler; stopTaskAndClean calls it with a count
     * of 1 and the record's appSize.
     */
    public void postDeleteTip(int count, long size) {
        HandlerUtils.getMainHandler().post(new DeleteTipToast(this, count, size));
    }

    /**
     * Returns the record's secondary flag, and false for an empty name or an unknown record.
     */
    public boolean isTaskFinished(String appName) {
        boolean finished = false;
        if (!TextUtils.isEmpty(appName)) {
            DownloadInfo info = (DownloadInfo) this.downloadTasks.get(appName);
            if (info != null) {
                finished = info.hasSecondaryFlag();
            }
        }
        return finished;
    }

    /**
     * A null key makes the ConcurrentHashMap throw NullPointerException.
     */
    public boolean containsTask(String key) {
        return this.downloadTasks.containsKey(key);
    }

    /**
     * Returns null for null criteria; otherwise it returns every record for which
     * criteria.compareTo(record) is 0, possibly none.
     */
    public ArrayList findTasksMatching(Comparable criteria) {
        ArrayList result = null;
        if (criteria != null) {
            result = new ArrayList();
            Iterator iterator = this.downloadTasks.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                DownloadInfo info = (DownloadInfo) this.downloadTasks.get(key);
                if (info != null && criteria.compareTo(info) == 0) {
                    result.add(info);
                }
            }
        }
        return result;
    }
    
}
