/*
 * Handles a tap on an app icon according to the app's download state. A downloading or queued app
 * has its task removed, and a paused or failed one is resumed. Any other state runs the view's
 * click callback or, when there is none, opens the app detail page. All inputs come from fields of
 * the owning AppIconView, and the remaining overrides give the statistics layer its slot tag,
 * request limit and extra data from the same model and stat info.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.AppDataProcessor;

import java.util.HashMap;
import java.util.Map;

class AppIconClickListener extends OnTMAParamClickListener
{
    final AppIconView iconView;

    AppIconClickListener(AppIconView appIconView)
    {
        iconView = appIconView;
    }

    @Override
    public void onTmaClick(View view)
    {
        // The download proxy's existing task for this model is reused when there is one, so state
        // changes act on the live task. A new DownloadInfo is built from the model and stat info
        // only when no task exists.
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForModel(iconView.appModel);
        if(downloadInfo == null)
            downloadInfo = DownloadInfo.fromAppModel(iconView.appModel, iconView.statInfo);
        // The scene and stat are stamped on every tap, including on a reused task.
        downloadInfo.setSceneAndStat(iconView.statInfo.sceneId, iconView.statInfo);
        // An app without a download key does nothing at all, and not even the detail page is
        // opened.
        if(!TextUtils.isEmpty(iconView.appModel.getDownloadKey()))
        {
            switch(AppDataProcessor.getAppState(iconView.appModel))
            {
            default:
                // A callback supplied by the caller takes priority over the default detail-page
                // launch.
                if(iconView.clickListener != null)
                {
                    iconView.clickListener.onClick();
                    return;
                } else
                {
                    Intent intent = new Intent(iconView.context, AppDetailActivity.class);
                    // The calling page id is passed only when the context is a BaseActivity.
                    if(iconView.context instanceof BaseActivity)
                        intent.putExtra("preActivityTagName", ((BaseActivity)iconView.context).getPageId());
                    intent.putExtra("simpleModeInfo", iconView.appModel);
                    intent.putExtra("statInfo", iconView.statInfo);
                    iconView.context.startActivity(intent);
                    return;
                }

            case DOWNLOADING:
            case QUEUING:
                // progressView is optional; when present it is made visible (0 is View.VISIBLE)
                // before the task is handed to removeTask by its app name.
                if(iconView.progressView != null)
                    iconView.progressView.setVisibility(0);
                DownloadMiddleResolver.removeTask(downloadInfo.appName);
                return;

            case PAUSED:
            case FAIL:
                if(iconView.progressView != null)
                    iconView.progressView.setVisibility(0);
                // Paused and failed downloads resume the same DownloadInfo that was looked up or
                // built above.
                DownloadMiddleResolver.resumeDownload(downloadInfo);
                return;
            }
        } else
        {
            return;
        }
    }

    @Override
    public String getSlotTag()
    {
        String slotTag;
        if(iconView.statInfo != null)
            slotTag = iconView.statInfo.slotTag;
        else
            slotTag = "-1";
        return slotTag;
    }

    @Override
    public int getRequestLimit()
    {
        return iconView.getRequestLimit();
    }

    @Override
    public Map getExtraParams()
    {
        HashMap params = new HashMap();

        params.put("tma_st_appid", Long.toString(iconView.appModel.appId));
        String paramValue = String.valueOf(iconView.statInfo.sceneId);
        // For example, sceneId 2001, extraInfo "x", appId 5 and traceId "t" give "2001|x|5|t".
        // With an empty extraInfo only "2001" is sent.
        if(!TextUtils.isEmpty(iconView.statInfo.extraInfo))
            paramValue = paramValue + "|" + iconView.statInfo.extraInfo + "|" + iconView.appModel.appId + "|" + iconView.statInfo.traceId;
        params.put("tma_st_extradata", paramValue);
        return params;
    }

    @Override
    public byte[] getExtraData()
    {
        byte[] result = null;

        if(iconView.appModel.extraData != null)
            result = iconView.appModel.extraData;

        return result;
    }
}
