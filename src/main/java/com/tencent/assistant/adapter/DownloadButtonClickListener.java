/*
 * Drives a row's action button. A click finds or creates the DownloadInfo for the app, stamps it
 * with the adapter's scene id and a new StatInfo, takes the app out of the adapter's list, then
 * acts on the app's current state. Starting, resuming, cancelling or installing a download records
 * the app's apkType in pendingVersions under the package name's hashCode. Opening an installed app
 * clears that entry and redraws. The stats hooks report the row slot, an action code derived from
 * the state, and the app id.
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

import java.util.HashMap;
import java.util.Map;

class DownloadButtonClickListener extends OnTMAParamClickListener {
    final AppUpdateIgnoreListAdapter adapter;
    final SimpleAppModel appModel;
    final int slot;
    final int position;

    DownloadButtonClickListener(AppUpdateIgnoreListAdapter owner, SimpleAppModel model, int sceneId, int rowPosition) {
        this.adapter = owner;
        this.appModel = model;
        this.slot = sceneId;
        this.position = rowPosition;
    }

    @Override
    public void onTmaClick(View v) {
        DownloadInfo info = DownloadProxy.getInstance().getTaskForModel(this.appModel);
        // StatInfo carries the app's versionCode and the slot given at construction; the other
        // three arguments are fixed at 0, null and 0.
        StatInfo statInfo = new StatInfo(this.appModel.versionCode, this.slot, 0L, null, 0L);
        int sceneId = this.adapter.getSceneId();
        // With no existing task, a new DownloadInfo is built from the model and flagged with
        // setFlagPrimary. An existing task is reused as it is, but still receives the current
        // scene and stat below.
        if (info == null) {
            info = DownloadInfo.fromAppModel(this.appModel, statInfo);
            info.setFlagPrimary();
        }
        info.setSceneAndStat(sceneId, statInfo);
        this.adapter.removeModel(this.appModel);
        AppConst.AppState state = AppDataProcessor.getAppState(this.appModel);
        // The action taken depends on where the app currently is in its download/install cycle
        switch (state) {
            case DOWNLOAD:
            case UPDATE:
                // The icon is looked up under the adapter's anchorView by a tag equal to the app
                // name, then handed to the download animation.
                ImageView iconView = (ImageView) this.adapter.anchorView.findViewWithTag(info.appName);
                DownloadMiddleResolver.startDownload(info);
                AniUtil.startDownloadAnimation(iconView);
                this.adapter.pendingVersions.put(this.appModel.packageName.hashCode(), this.appModel.apkType);
                Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.down_add_tips), Toast.LENGTH_SHORT).show();
                return;
            case DOWNLOADING:
            case QUEUING:
                // A click while the app is downloading or queued removes the task by app name, yet
                // still records the package as pending.
                DownloadMiddleResolver.removeTask(info.appName);
                this.adapter.pendingVersions.put(this.appModel.packageName.hashCode(), this.appModel.apkType);
                return;
            case PAUSED:
                DownloadMiddleResolver.resumeDownload(info);
                this.adapter.pendingVersions.put(this.appModel.packageName.hashCode(), this.appModel.apkType);
                return;
            case DOWNLOADED:
                DownloadMiddleResolver.installApk(info);
                this.adapter.pendingVersions.put(this.appModel.packageName.hashCode(), this.appModel.apkType);
                return;
            case INSTALLED:
                this.adapter.models.remove(this.appModel);
                this.adapter.pendingVersions.delete(this.appModel.packageName.hashCode());
                this.adapter.notifyDataSetChanged();
                DownloadMiddleResolver.openApp(info);
                return;
            case INSTALLING:
                // During a silent install or uninstall the switch only shows a toast and does
                // nothing more.
                Toast.makeText(this.adapter.context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
                return;
            case UNINSTALLING:
                Toast.makeText(this.adapter.context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
                return;
            case FAIL:
            case ILLEGAL:
                DownloadMiddleResolver.startDownload(info);
                return;
            default:
                return;
        }
    }

    @Override
    public String getSlotTag() {
        return this.adapter.buildStatSlot(this.position);
    }

    @Override
    public int getRequestLimit() {
        // The code follows the app's state at the moment it is asked for, through
        // StatReporter.toActionCode.
        return StatReporter.getInstance().toActionCode(AppDataProcessor.getAppState(this.appModel));
    }

    @Override
    public Map getExtraParams() {
        HashMap extras = new HashMap();
        extras.put("tma_st_appid", Long.toString(this.appModel.appId));
        return extras;
    }
}
