/*
 * Keeps track of which host apps are bound to each download task and sends a key-value state
 * report to every one of them through the open SDK tool when the task's state changes. Download UI
 * events arrive in handleUIEvent and are filtered by shouldNotify, which checks the host fields
 * stored on the task and the last state seen for its app name. They then go to notifyHostApps,
 * which re-registers the task's host and loops over the host list kept under the apk id.
 * startUpdateDownload starts a download for a launcher, asking the server for app details when no
 * local task exists.
 */
package com.tencent.assistant.sdk;

import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.module.AppSimpleDetailEngine;
import com.tencent.assistant.module.listener.AppInfoListener;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.sdk.util.SdkUtils;
import com.tencent.tmassistantsdk.openSDK.OpenSDKTool4Assistant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadStateNotifier implements UIEventListener  {
    /**
     * Static, so it is overwritten by each constructor call; state reports are sent with it.
     */
    private static AstApp mAppContext;
    private static DownloadStateNotifier mInstance;
    /**
     * Host task lists keyed by apk id string and shared across instances; registerTask fills and
     * merges them, and notifyHostApps reads them.
     */
    private static ConcurrentHashMap mHostTasksByKey = new ConcurrentHashMap();
    /**
     * Last DownloadState seen per app name, used by hasStateChanged to suppress repeated reports
     * of the same state.
     */
    private ConcurrentHashMap mStateMap = new ConcurrentHashMap();
    // The engine holds its listeners weakly: each update download's listener is kept here until answered.
    private final List pendingDetailListeners = new ArrayList();

    public DownloadStateNotifier() {
        mAppContext = AstApp.getInstance();
    }

    /**
     * Lazily creates the one instance under the class lock, so concurrent first calls share it.
     */
    public static synchronized DownloadStateNotifier getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadStateNotifier();
        }

        return mInstance;
    }

    /**
     * The message object is read as a task key only when it is a String; for 1008 it is the
     * removed DownloadInfo itself, and info stays null unless the key resolves to a task.
     */
    @Override
    public void handleUIEvent(Message message) {
        Object obj = message.obj instanceof String ? (String) message.obj : null;
        DownloadInfo info = null;
        if ((obj != null)
                && (!TextUtils.isEmpty((CharSequence) obj))) {
            info = DownloadProxy.getInstance().getTask((String) obj);
        }

        switch (message.what) {
            case 1002:
            case 1007:
                if (info != null) {
                    // A task reported under 1002 or 1007 has its stored error code cleared, so a
                    // previously failed task is reported with errorCode 0.
                    if (info.jobType != 0) {
                        info.jobType = 0;
                    }
                    // With checkStateChange true, shouldNotify also records the new state, so the
                    // second identical event for the same app is dropped.
                    if (shouldNotify(info, true)) {
                        notifyHostApps(info);
                    }
                }
                break;
            case 1004:
            case 1005:
                if ((info != null)
                        && (shouldNotify(info, true))) {
                    notifyHostApps(info);
                }
                break;
            case 1006:
                if (info != null) {
                    // Offline with no recorded error, the task gets error code -15; that value
                    // then goes out as errorCode in the report.
                    if ((!NetworkUtils.isNetworkAvailable())
                            && (info != null)
                            && (info.jobType == 0))
                        info.jobType = -15;
                    if (shouldNotify(info, true))
                        notifyHostApps(info);
                }
                break;
            case 1008:
                if (!(message.obj instanceof DownloadInfo))
                    break;
                // The state check is skipped for deletions, so a DELETED report is sent even if
                // the last recorded state matched.
                obj = (DownloadInfo) message.obj;
                if (!shouldNotify((DownloadInfo) obj, false))
                    break;
                // Working on a clone leaves the stored task's state untouched while the report
                // says DELETED.
                info = ((DownloadInfo) obj)
                        .cloneInfo();
                info.downloadState = SimpleDownloadInfo.DownloadState.DELETED;
                // Forgetting the app's last state lets a later download of the same app count as a
                // change on its first event.
                this.mStateMap.remove(((DownloadInfo) obj).appName);
                notifyHostApps(info);
                break;
            case 1022:
                // shouldNotify accepts a null info and returns false, so a 1022 event with an
                // unknown key is ignored.
                if (!shouldNotify(info, false))
                    break;
                DownloadInfo tmp = info
                        .cloneInfo();
                // The INSTALLING report is built on a clone and bypasses the state map, so the
                // recorded state for the app does not change.
                tmp.downloadState = SimpleDownloadInfo.DownloadState.INSTALLING;
                notifyHostApps(tmp);
                break;
            default:
                break;
        }
    }

    /**
     * extraPkg, extraName and extraIcon are the fields registerTask writes (sngAppId, host
     * package, taskId), so only tasks with a registered host are reported.
     */
    private boolean shouldNotify(DownloadInfo info, boolean checkStateChange) {
        return (info != null)
                && (!TextUtils.isEmpty(info.extraPkg))
                && (!TextUtils.isEmpty(info.extraName))
                && (!TextUtils.isEmpty(info.extraIcon))
                && ((!checkStateChange) || (hasStateChanged(info)));
    }

    /**
     * A first sighting counts as a change; afterwards the map is updated only when the state
     * differs. For example, DOWNLOADING then DOWNLOADING gives true then false, and a following
     * PAUSED gives true.
     */
    private boolean hasStateChanged(DownloadInfo info) {
        boolean changed = false;
        if (this.mStateMap.containsKey(info.appName)) {
            SimpleDownloadInfo.DownloadState lastState = (SimpleDownloadInfo.DownloadState) this.mStateMap.get(info.appName);
            if (lastState != info.downloadState) {
                changed = true;
                this.mStateMap.put(info.appName,
                        info.downloadState);
            }
        } else {
            changed = true;
            this.mStateMap.put(info.appName,
                    info.downloadState);
        }

        return changed;
    }

    /**
     * Re-registering with the host fields already on the task makes sure the current host is in
     * the list under the task's apk id before the loop sends anything.
     */
    public void notifyHostApps(DownloadInfo info) {
        if (info == null)
            return;
        registerTask(String.valueOf(info.appVersionId),
                info.packageName, info.versionCode,
                info.patchVersion, info.extraPkg,
                info.extraName, info.extraTitle,
                info.extraIcon);

        String key = String.valueOf(info.appVersionId);
        if (mHostTasksByKey.containsKey(key)) {
            List hostTasks = (List) mHostTasksByKey.get(key);
            // Absent or empty host lists send nothing.
            if ((hostTasks == null) || (hostTasks.isEmpty()))
                return;
            Iterator iterator = hostTasks.iterator();
            while (iterator.hasNext()) {
                HostTask hostTask = (HostTask) iterator.next();
                // One map is built per host; only the four host fields differ between them, while
                // the task fields, state and error code come from the same info.
                HashMap<String, String> map = new HashMap<>();
                map.put("hostPackageName", hostTask.hostPackageName);
                map.put("hostVersion", hostTask.hostVersion);
                map.put("sngAppId", hostTask.sngAppId);
                map.put("taskId", hostTask.taskId);
                map.put("taskApkId", String.valueOf(info.appVersionId));
                map.put("taskAppId", String.valueOf(info.appId));
                map.put("taskPackageName", info.packageName);
                map.put("taskVersion", String.valueOf(info.versionCode));
                map.put("via", info.extraDesc);
                // The state value is the numeric code SdkUtils derives from the task, and
                // errorCode carries jobType, for example -15 for an offline task.
                map.put("state", String.valueOf(SdkUtils.getDownloadState(info)));
                map.put("uin", info.extraUrl);
                map.put("uinType", info.extraToken);
                map.put("errorCode", String.valueOf(info.jobType));
                map.put("errorMsg", "a");
                OpenSDKTool4Assistant
                        .sendDownloadStateChanged(mAppContext, map);
            }
        }
    }

    /**
     * Starts the update download that a caller's updatedownload link asks for: the task for that
     * apk id or package and version when there is one, else a new task made from the app's simple
     * detail, fetched from the server. The launcher package becomes the task's host, and an
     * install flag of "0" turns auto install off.
     */
    public void startUpdateDownload(String apkId, String packageName, int versionCode, byte recommendId,
                                    String platformId, String launcherName, final String source,
                                    final String installFlag) {
        // Lookup order: by apk id when one is given, otherwise by package and version with patch
        // version 0.
        DownloadInfo info = TextUtils.isEmpty(apkId) ? null : DownloadProxy.getInstance().getTask(apkId);
        if (info == null) {
            info = DownloadProxy.getInstance().findTask(packageName, versionCode, 0);
        }
        // An existing task is restarted for the launcher without asking the server.
        if (info != null) {
            startHostDownload(info, launcherName, installFlag);
            return;
        }
        SimpleAppModel model = new SimpleAppModel();
        model.packageName = packageName;
        model.versionCode = versionCode;
        final String host = launcherName;
        AppSimpleDetailEngine engine = new AppSimpleDetailEngine();
        AppInfoListener listener = new AppInfoListener() {
            @Override
            public void onGetAppInfoSuccess(int seqId, int errorCode, AppSimpleDetail detail) {
                // The listener is removed from the strong list on both outcomes, so it is released
                // once the engine has answered.
                pendingDetailListeners.remove(this);
                if (detail != null) {
                    SimpleAppModel app = AppDataProcessor.fromDetail(detail);
                    // A new task is built from the server detail with the caller's source in its
                    // stat info, and it is saved before it is started so the download proxy knows
                    // about it.
                    DownloadInfo task = DownloadInfo.fromAppModel(app, new StatInfo(app.versionCode, 0, 0, source, 0));
                    DownloadProxy.getInstance().saveTask(task);
                    startHostDownload(task, host, installFlag);
                }
            }

            @Override
            public void onGetAppInfoFail(int seqId, int errorCode) {
                pendingDetailListeners.remove(this);
            }
        };
        // Holding the listener strongly before the request is sent keeps it alive until the engine
        // answers.
        pendingDetailListeners.add(listener);
        engine.addListener(listener);
        engine.requestAppSimpleDetail(model);
    }

    /**
     * The launcher package is stored as the task's host name; any installFlag other than "0",
     * including null, leaves auto install on.
     */
    private void startHostDownload(DownloadInfo info, String launcherName, String installFlag) {
        info.extraName = launcherName;
        info.autoInstall = !"0".equals(installFlag);
        DownloadMiddleResolver.startDownload(info);
    }

    /**
     * Finds the task by apk id, or else by package, version and patch version, and does nothing at
     * all, not even creating a list, when no task is found. Otherwise it writes the host identity
     * onto the task and merges a HostTask into the list under taskApkId.
     */
    public void registerTask(String taskApkId, String packageName, int versionCode,
                             int patchVersion, String sngAppId, String hostPackageName,
                             String hostVersion, String taskId) {
        DownloadInfo info = null;
        if (!TextUtils.isEmpty(taskApkId)) {
            info = DownloadProxy.getInstance().getTask(taskApkId);
        }

        if (info == null) {
            info = DownloadProxy.getInstance().findTask(packageName, versionCode,
                    patchVersion);
        }

        if (info != null) {
            info.extraPkg = sngAppId;
            info.extraName = hostPackageName;
            info.extraTitle = hostVersion;
            info.extraIcon = taskId;

            // The list is keyed by the taskApkId argument even when the task was found by package
            // and version.
            List hostTasks = (List) mHostTasksByKey.get(taskApkId);
            if (hostTasks == null) {
                hostTasks = new ArrayList();
                mHostTasksByKey.put(taskApkId, hostTasks);
            }

            if (!hostTasks.isEmpty()) {
                // An existing entry of the same host app is replaced by the new one.
                ArrayList newTasks = new ArrayList();
                // With an empty sngAppId and a non-empty list nothing is merged, so the list stays
                // as it was. Example: list [A, B] plus a new entry with sngAppId "a" becomes [B,
                // new], since the comparison ignores case and the new entry goes last.
                if (!TextUtils.isEmpty(sngAppId)) {
                    Iterator iterator = hostTasks.iterator();
                    HostTask hostTask;
                    while (iterator.hasNext()) {
                        hostTask = (HostTask) iterator.next();
                        if (sngAppId.equalsIgnoreCase(hostTask.sngAppId)) {
                            continue;
                        }

                        newTasks.add(new HostTask(hostTask.sngAppId,
                                hostTask.hostPackageName, hostTask.hostVersion,
                                hostTask.taskId));
                    }

                    newTasks.add(new HostTask(sngAppId,
                            hostPackageName, hostVersion, taskId));
                }

                if (!newTasks.isEmpty()) {
                    // The list is refilled in place so the map keeps the same list object.
                    hostTasks.clear();
                    hostTasks.addAll(newTasks);
                }
            } else {
                // The first entry for an apk id is added without any sngAppId check.
                hostTasks.add(new HostTask(sngAppId, hostPackageName,
                        hostVersion, taskId));
            }
        }
    }
}
