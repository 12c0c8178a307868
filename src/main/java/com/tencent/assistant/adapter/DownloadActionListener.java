/*
 * Handles the main action button of an app in the update list and chooses what to do from the
 * app's current state. A click finds or creates the download task, attaches scene and slot
 * tracking data and clears the row's expanded state. It then starts, resumes, cancels or installs
 * the download, or opens the app. Several branches record the app's apk type in pendingSizes under
 * the package name's hash, while the installed branch removes the app from the adapter's lists.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.AniUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class DownloadActionListener extends OnTMAParamClickListener {
    final AppUpdateAdapter adapter;
    final SimpleAppModel appModel;
    final int groupPos;
    final int childPos;

    DownloadActionListener(AppUpdateAdapter adapter, SimpleAppModel appModel, int groupPos, int childPos) {
        this.adapter = adapter;
        this.appModel = appModel;
        this.groupPos = groupPos;
        this.childPos = childPos;
    }

    @Override
    public void onTmaClick(View v) {
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForModel(appModel);
        adapter.getSceneId();
        // The StatInfo carries the app version and the adapter's effective scene id. Its remaining
        // page fields are left at zero or null, and extra data is filled in below.
        StatInfo statInfo = new StatInfo(appModel.versionCode, adapter.getEffectiveSceneId(), 0L, (String) null, 0L);
        statInfo.slotId = adapter.getSlotTag(groupPos, childPos);
        // A task already known to DownloadProxy is reused. Only when none exists is a new task
        // built from the model and flagged primary.
        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.fromAppModel(appModel, statInfo);
            downloadInfo.setFlagPrimary();
        }
        statInfo.extraData = appModel.extraData;
        downloadInfo.setSceneAndStat(adapter.getSceneId(), statInfo);
        adapter.clearExpanded(appModel);

        AppConst.AppState state = AppDataProcessor.getAppState(appModel);
        switch (state) {
            case DOWNLOAD:
            case UPDATE: {
                // The row icon is found by using the app name as the view tag, so the download
                // animation can start from that icon.
                ImageView icon = (ImageView) adapter.parentView.findViewWithTag(downloadInfo.appName);
                DownloadMiddleResolver.startDownload(downloadInfo);
                AniUtil.startDownloadAnimation(icon);
                adapter.pendingSizes.put(appModel.packageName.hashCode(), appModel.apkType);
                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.down_add_tips), Toast.LENGTH_SHORT).show();
                break;
            }
            case FAIL:
            case ILLEGAL: {
                DownloadMiddleResolver.startDownload(downloadInfo);
                break;
            }
            // A click while the app is downloading or queued removes its task, so here the button
            // acts as a cancel.
            case DOWNLOADING:
            case QUEUING: {
                DownloadMiddleResolver.removeTask(downloadInfo.appName);
                adapter.pendingSizes.put(appModel.packageName.hashCode(), appModel.apkType);
                break;
            }
            case PAUSED: {
                DownloadMiddleResolver.resumeDownload(downloadInfo);
                adapter.pendingSizes.put(appModel.packageName.hashCode(), appModel.apkType);
                break;
            }
            case DOWNLOADED: {
                DownloadMiddleResolver.installApk(downloadInfo);
                adapter.pendingSizes.put(appModel.packageName.hashCode(), appModel.apkType);
                break;
            }
            case INSTALLING:
                Toast.makeText(adapter.context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
                break;
            case UNINSTALLING:
                Toast.makeText(adapter.context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
                break;
            case INSTALLED: {
                adapter.appModels.remove(appModel);
                adapter.pendingSizes.delete(appModel.packageName.hashCode());
                // childPos indexes the group's list, so removing by that index takes out this
                // row's app. For example, a group list [A, B] with childPos 1 leaves [A].
                if (adapter.groupedModels.get(adapter.getGroup(groupPos)) != null) {
                    ((ArrayList) adapter.groupedModels.get(adapter.getGroup(groupPos))).remove(childPos);
                }
                // Drop the group once its last app is gone
                if (adapter.getGroup(groupPos) != null) {
                    Integer groupKey = (Integer) adapter.getGroup(groupPos);
                    ArrayList list = (ArrayList) adapter.groupedModels.get(groupKey);
                    // A group whose only app sat at childPos 0 is empty at this point, so its
                    // entry at groupPos is taken out of groupKeys before the list is redrawn.
                    if (list == null || list.isEmpty()) {
                        adapter.groupKeys.remove(groupPos);
                    }
                }
                adapter.notifyDataSetChanged();
                DownloadMiddleResolver.openApp(downloadInfo);
                break;
            }
        }
    }

    @Override
    public String getSlotTag() {
        return adapter.getSlotTag(groupPos, childPos);
    }


    @Override
    public int getRequestLimit() {
        // The action code comes from the same app state the click switches on, so a paused app and
        // a downloading app report different codes.
        return StatReporter.getInstance().toActionCode(AppDataProcessor.getAppState(appModel));
    }


    @Override
    public Map getExtraParams() {
        Map map = new HashMap();
        map.put("tma_st_appid", Long.toString(appModel.appId));
        return map;
    }
}
