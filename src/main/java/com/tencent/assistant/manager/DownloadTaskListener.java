/*
 * Download-engine callbacks that apply each event, keyed by appName, to the proxy's DownloadInfo.
 * They set downloadState and jobType, update progress, post a numbered message on the proxy's
 * handler and mostly persist through downloadDao. Events for an appName the proxy does not know
 * change nothing, although onFailed still posts its error handlers. The per-chunk callbacks are
 * empty, so only whole-task events affect a task. jobType holds the engine error code after a
 * failure, and each other state-changing callback resets it to 0.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadProgress;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.net.ApnInfo;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MD5;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.download2.DownloadListener;

import java.io.File;
import java.io.FileNotFoundException;

class DownloadTaskListener implements DownloadListener {

    final DownloadProxy manager;

    DownloadTaskListener(DownloadProxy proxy) {
        manager = proxy;
    }

    @Override
    public void onAlreadyCompleted(int type, String appName, String savePath) {
        // A null or empty savePath keeps the stored path. The callback posts message 1009, the
        // same one onComplete sends.
        DownloadInfo task = manager.getTask(appName);
        if (task != null) {
            task.downloadState = DownloadState.COMPLETE;
            task.jobType = 0;
            if (!TextUtils.isEmpty(savePath)) {
                task.progress.setSavePath(savePath);
            }
            manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1009, appName));
            manager.downloadDao.save(task);
        }
    }

    @Override
    public void onStarted(int type, String appName) {
        DownloadInfo task = manager.getTask(appName);
        if (task != null) {
            task.downloadState = DownloadState.DOWNLOADING;
            task.jobType = 0;
            manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1001, appName));
            manager.downloadDao.save(task);
        }
    }

    @Override
    public void onChunkResponse(int type, String taskKey, long id, String chunkKey, String savePath, long rangeFrom, long rangeTo, long contentLength, ApnInfo info) {
    }

    @Override
    public void onChunkInfo(int type, String taskKey, long id, String md5, String savePath) {
    }

    @Override
    public void onChunkProgress(int type, String taskKey, long id, String md5, long percent) {
    }

    @Override
    public void onChunkComplete(int type, String taskKey, long id, String md5, long totalBytes) {
    }

    @Override
    public void onChunkError(int type, String taskKey, long id, String md5, long totalBytes, int error, Throwable throwable) {
    }

    @Override
    public void onChunkRetry(int type, String taskKey, long id, String md5, long totalBytes) {
    }

    @Override
    public void onSizeUpdated(int type, String appName, long total) {
        // A positive total that is already stored is kept, so the first positive size wins. When
        // the stored total is zero or negative it is overwritten; for example, stored 0 and then
        // total 500 saves 500, after which later totals are ignored.
        DownloadInfo task = manager.getTask(appName);
        if (task != null) {
            if (task.progress != null && task.progress.totalBytes > 0) {
                return;
            }
            if (task.progress == null) {
                task.progress = new DownloadProgress();
            }
            task.progress.totalBytes = total;
            manager.downloadDao.save(task);
        }
    }

    @Override
    public void onSpeedUpdated(int type, String appName, long total, long completed, double speed) {
        DownloadInfo task = manager.getTask(appName);
        if (task != null) {
            // Message 1003 is posted only on the change into DOWNLOADING, while 1002 follows every
            // speed update. These progress values are not saved here, so the DAO copy lags until
            // another callback saves.
            if (task.downloadState != DownloadState.DOWNLOADING) {
                manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1003, appName));
            }
            task.downloadState = DownloadState.DOWNLOADING;
            task.jobType = 0;
            task.progress.downloadedBytes = completed;
            task.progress.totalBytes = total;
            // TextUtil.getSpeed converts the raw speed value into the display text shown for the
            // task.
            task.progress.speedText = TextUtil.getSpeed(speed);
            manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1002, appName));
        }
    }

    @Override
    public void onComplete(int type, String appName, String path) {
        DownloadInfo task = manager.getTask(appName);
        if (task != null) {
            task.downloadState = DownloadState.COMPLETE;
            task.jobType = 0;
            task.progress.setSavePath(path);
            // downloadedBytes is set to totalBytes so that progress reads complete even if the
            // last speed update was lower.
            task.progress.downloadedBytes = task.progress.totalBytes;
            try {
                // taskKey becomes the saved file's MD5. If the file is missing, the old key stays,
                // and the finally block still posts 1009 and saves.
                task.progress.taskKey = MD5.getFileMD5(new File(path));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1009, appName));
                manager.downloadDao.save(task);
            }
        }
    }

    @Override
    public void onFailed(int type, String appName, int errorCode, byte[] error) {
        DownloadInfo task = manager.getTask(appName);
        if (task != null) {
            task.downloadState = DownloadState.FAIL;
            manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1006, appName));
            // Unlike the other callbacks, failure stores the engine's errorCode in jobType instead
            // of 0.
            task.jobType = errorCode;
            manager.downloadDao.save(task);
        }
        // This check runs even when no task matched. Code -12 posts SpaceNotEnoughToast and -11
        // posts HtmlPageTask, both on the main handler.
        if (errorCode == -12) {
            HandlerUtils.getMainHandler().post(new SpaceNotEnoughToast(this));
        } else if (errorCode == -11) {
            HandlerUtils.getMainHandler().post(new HtmlPageTask(this));
        }
    }

    @Override
    public void onCancelled(int type, String appName) {
        DownloadInfo task = manager.getTask(appName);
        // Only a QUEUING or DOWNLOADING task becomes PAUSED. A cancel that arrives after COMPLETE
        // or FAIL leaves that state and posts nothing.
        if (task != null && (task.downloadState == DownloadState.QUEUING || task.downloadState == DownloadState.DOWNLOADING)) {
            task.downloadState = DownloadState.PAUSED;
            task.jobType = 0;
            manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(1004, appName));
            manager.downloadDao.save(task);
        }
    }
}
