/*
 * Turns download callbacks for the self-update package into state changes on the manager's
 * downloadInfo and messages on its channel handler, each keyed by the download URL. Start, speed,
 * failure and cancel events set DOWNLOADING, FAIL or PAUSED, and start and pause states are also
 * saved under the update_downloadstate config key. For the NORMAL update type, speed and
 * completion events also update or notify the matching DownloadProxy task. Cancellation pauses
 * that proxy task whatever the update type.
 */
package com.tencent.assistant.manager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.net.ApnInfo;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.download2.DownloadListener;

import java.io.File;

class SelfUpdateDownloadListener implements DownloadListener {
   final SelfUpdateManager manager;

   SelfUpdateDownloadListener(SelfUpdateManager manager) {
      this.manager = manager;
   }

   /**
    * A file that is already present is reported to the manager like a fresh completion, but unlike
    * onComplete no NORMAL-type message follows.
    */
   @Override
   public void onAlreadyCompleted(int type, String url, String filePath) {
      this.manager.onDownloadComplete(url, filePath, true);
   }

   @Override
   public void onStarted(int type, String url) {
      // All updates are skipped while the manager has no downloadInfo, so a start event that
      // arrives earlier sends no message.
      if(this.manager.downloadInfo != null) {
         this.manager.downloadInfo.downloadState = SimpleDownloadInfo.DownloadState.DOWNLOADING;
         this.manager.channelHandler.sendMessage(this.manager.channelHandler.obtainMessage(1030, url));
         // The state is saved as the enum ordinal, so reordering the DownloadState constants would
         // change what a stored value means.
         AppConfig.getInstance().putValue("update_downloadstate", Integer.valueOf(SimpleDownloadInfo.DownloadState.DOWNLOADING.ordinal()));
      }
   }

   /**
    * Chunk-level callbacks do nothing here; progress comes only from onSizeUpdated and
    * onSpeedUpdated.
    */
   @Override
   public void onChunkResponse(int handlerCode, String downUrl, long startOffset, String eTag, String lastMod, long totalChunkLen, long netSpeed, long totalDownloadedLen, ApnInfo networkInfo) {}

   @Override
   public void onChunkInfo(int handlerCode, String downUrl, long chunkLen, String md5, String sha1) {}

   @Override
   public void onChunkProgress(int handlerCode, String downUrl, long startOffset, String lastMod, long downloadedLen) {}

   @Override
   public void onChunkComplete(int handlerCode, String downUrl, long startOffset, String filePath, long totalDownloadedLen) {}

   @Override
   public void onChunkError(int handlerCode, String downUrl, long startOffset, String lastMod, long downloadedLen, int errorCode, Throwable e) {}

   @Override
   public void onChunkRetry(int handlerCode, String downUrl, long startOffset, String lastMod, long downloadedLen) {}

   @Override
   public void onSizeUpdated(int handlerCode, String downUrl, long fileSize) {
      if(this.manager.downloadInfo != null) {
         // totalBytes is filled only while it is still unknown (zero or negative), so a size
         // already set by a speed update is kept; a null progress is skipped.
         if(this.manager.downloadInfo.progress != null && this.manager.downloadInfo.progress.totalBytes <= 0L) {
            this.manager.downloadInfo.progress.totalBytes = fileSize;
         }
      }
   }

   @Override
   public void onSpeedUpdated(int handlerCode, String downUrl, long fileSize, long totalDownloadedLen, double averageSpeed) {
      if(this.manager.downloadInfo != null) {
         this.manager.downloadInfo.downloadState = SimpleDownloadInfo.DownloadState.DOWNLOADING;
         // Each speed update overwrites both byte counts, so the latest report always replaces the
         // size set in onSizeUpdated.
         this.manager.downloadInfo.progress.downloadedBytes = totalDownloadedLen;
         this.manager.downloadInfo.progress.totalBytes = fileSize;
         this.manager.channelHandler.sendMessage(this.manager.channelHandler.obtainMessage(1030, downUrl));
         if(this.manager.updateType == SelfUpdateManager.SelfUpdateType.NORMAL) {
            DownloadInfo task = DownloadProxy.getInstance().getTask(downUrl);
            if(task != null) {
               // Message 1003 is sent only when the proxy task was not already DOWNLOADING, so it
               // fires once per move into that state, before the state is set below.
               if(task.downloadState != SimpleDownloadInfo.DownloadState.DOWNLOADING) {
                  this.manager.channelHandler.sendMessage(this.manager.channelHandler.obtainMessage(1003, downUrl));
               }

               task.downloadState = SimpleDownloadInfo.DownloadState.DOWNLOADING;
               // jobType is reset to 0 together with the state, as onCancelled also does.
               task.jobType = 0;
               task.progress.downloadedBytes = totalDownloadedLen;
               task.progress.totalBytes = fileSize;
               task.progress.speedText = TextUtil.getSpeed(averageSpeed);
               this.manager.channelHandler.sendMessage(this.manager.channelHandler.obtainMessage(1002, downUrl));
            }
         }
      }

   }

   @Override
   public void onComplete(int handlerCode, String downUrl, String filePath) {
      // Completion is reported to the manager first, and NORMAL updates then also get message 1009
      // for the same URL.
      this.manager.onDownloadComplete(downUrl, filePath, true);
      if(this.manager.updateType == SelfUpdateManager.SelfUpdateType.NORMAL) {
         this.manager.channelHandler.sendMessage(this.manager.channelHandler.obtainMessage(1009, downUrl));
      }

   }

   @Override
   public void onFailed(int handlerCode, String downUrl, int errorCode, byte[] userArgs) {
      if(this.manager.downloadInfo != null) {
         // Looks for a file at the path expected for this app's own package and the target update
         // version. With no file, the download is marked FAIL and the manager handles it. If a
         // file exists, the download is marked PAUSED and that state is saved.
         String filePath = DownloadInfo.getFilePathOf(SimpleDownloadInfo.DownloadType.APK, AstApp.getInstance().getPackageName(), this.manager.updateInfo.versionCode, 0);
         File file = new File(filePath);
         if(!file.exists()) {
            this.manager.downloadInfo.downloadState = SimpleDownloadInfo.DownloadState.FAIL;
            this.manager.handleDownloadStatus();
         } else {
            this.manager.downloadInfo.downloadState = SimpleDownloadInfo.DownloadState.PAUSED;
            this.manager.channelHandler.sendMessage(this.manager.channelHandler.obtainMessage(1032, downUrl));
            AppConfig.getInstance().putValue("update_downloadstate", Integer.valueOf(SimpleDownloadInfo.DownloadState.PAUSED.ordinal()));
         }
      }

      // Errors -12 and -11 post their follow-up to the main handler, where the Toast in
      // SpaceNotEnoughTask must run. This happens even when downloadInfo is null.
      if(errorCode == -12) {
         HandlerUtils.getMainHandler().post(new SpaceNotEnoughTask(this));
      } else if(errorCode == -11) {
         HandlerUtils.getMainHandler().post(new GetHtmlPageTask(this));
      }

   }

   @Override
   public void onCancelled(int handlerCode, String downUrl) {
      // Only an active download (QUEUING or DOWNLOADING) is paused; a cancel after failure or
      // completion leaves the state as it is.
      if(this.manager.downloadInfo != null && (this.manager.downloadInfo.downloadState == SimpleDownloadInfo.DownloadState.QUEUING || this.manager.downloadInfo.downloadState == SimpleDownloadInfo.DownloadState.DOWNLOADING)) {
         this.manager.downloadInfo.downloadState = SimpleDownloadInfo.DownloadState.PAUSED;
         this.manager.channelHandler.sendMessage(this.manager.channelHandler.obtainMessage(1032, downUrl));
         DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(downUrl);
         // The proxy task is paused only if it is active too, and message 1004 is sent only after
         // that change.
         if(downloadInfo != null && (downloadInfo.downloadState == SimpleDownloadInfo.DownloadState.QUEUING || downloadInfo.downloadState == SimpleDownloadInfo.DownloadState.DOWNLOADING)) {
            downloadInfo.downloadState = SimpleDownloadInfo.DownloadState.PAUSED;
            downloadInfo.jobType = 0;
            this.manager.channelHandler.sendMessage(this.manager.channelHandler.obtainMessage(1004, downUrl));
         }
      }

   }
}
