/*
 * Manages splash entries stored in SplashInfoTable and their images, which are cached as PNG files
 * named by the MD5 of the image URL. loadSplashInfo finds the first stored entry that is inside
 * its time window and under its show limit. It returns that entry only if the entry's cached image
 * decodes, and leaves the bitmap in a field for getBitmap. Saving a list, recording a shown splash
 * and handling a finished thumbnail each run on a TemporaryThreadManager thread, through task
 * classes that read splashDao and pendingUrls directly. Images are scaled to the device width and
 * cropped to the device height before they are written.
 */
package com.tencent.assistant.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.assistant.db.table.SplashInfoTable;
import com.tencent.assistant.model.SplashInfo;
import com.tencent.assistant.thumbnailCache.ThumbnailListener;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.ImageUtils;
import com.tencent.assistant.utils.MD5;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.TimeUtil;
import com.tencent.assistant.utils.XLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import app.tencent.assistant.AppStatsHelper;

public class SplashManager implements ThumbnailListener {
   private final int maxSize = 1024;
   SplashInfoTable splashDao;
   /**
    * Set by loadSplashInfo only when a decode succeeds and never cleared, so getBitmap can return
    * a bitmap from an earlier call.
    */
   private Bitmap bitmap = null;
   /**
    * Image URLs still waiting for a download. It is null until the first refresh runs, and each
    * refresh replaces it with a new synchronized list.
    */
   public List pendingUrls = null;
   private final int maxRetries = 5;
   private final int retryIntervalMillis = 3000;

   public SplashManager() {
      this.splashDao = new SplashInfoTable();
   }

   public SplashInfo loadSplashInfo() {
      try {
         List splashInfoList = this.splashDao.getSplashInfos(true);
         XLog.v("SplashManager", "splashInfoList:" + splashInfoList);
         if(splashInfoList == null || splashInfoList.isEmpty()) {
            return null;
         }

         Iterator it = splashInfoList.iterator();

         while(it.hasNext()) {
            SplashInfo splashInfo = (SplashInfo)it.next();
            // Times are compared in epoch seconds, matching the begin and end times that
            // saveSplashImage multiplies by 1000 for formatting.
            long currentTime = System.currentTimeMillis() / 1000L;
            if(splashInfo.getBeginTime() <= currentTime && splashInfo.getEndTime() >= currentTime) {
               // skip splashes that have reached their show limit
               if(splashInfo.getRunTimes() <= 0 || splashInfo.getHasRunTimes() < splashInfo.getRunTimes()) {
                  // A run limit of zero or less means unlimited. For example, with runTimes 3 and
                  // hasRunTimes 2 the splash is still shown once more.
                  String imagePath = this.getImagePath(splashInfo.getImageUrl());
                  // Only the first eligible entry is tried: if its image is not cached, the method
                  // returns null and does not look at later entries.
                  if(this.isImageCached(imagePath)) {
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inJustDecodeBounds = false;
                     opts.inSampleSize = 1;

                     try {
                        this.bitmap = ImageUtils.tryDecodeBitmap(imagePath, opts, 0);
                        return splashInfo;
                     } catch (OutOfMemoryError oom) {
                        // An OutOfMemoryError is reported through AppStatsHelper but still gives
                        // null, so the caller just gets no splash.
                        AppStatsHelper.reportException(oom, "catchedException");
                        return null;
                     } catch (Exception decodeException) {
                        return null;
                     }
                  }
                  return null;
               }
            } else {
               XLog.v("SplashManager", "discard invalid flash:" + splashInfo);
            }
         }
         return null;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public Bitmap getBitmap() {
      return this.bitmap;
   }

   public void recordSplashShown(SplashInfo splashInfo) {
      // The shown count is incremented and written on a background thread, so the caller's
      // splashInfo object is changed asynchronously.
      TemporaryThreadManager.get().start(new SplashShownRecordTask(this, splashInfo));
   }

   public void saveSplashList(List splashInfoList) {
      // Returns at once; the whole stored list is replaced later on a background thread.
      this.refreshSplashList(splashInfoList);
   }

   private void refreshSplashList(List splashInfoList) {
      TemporaryThreadManager.get().start(new SplashRefreshTask(this, splashInfoList));
   }

   final void saveSplashImage(Bitmap card, SplashInfo info) {
      ByteArrayOutputStream baos = null;

      try {
         // Order matters: the image is scaled to the device width first, then cropped to the
         // device height, so a tall enough image ends up exactly screen-sized.
         Bitmap screenBitmap = this.cropBitmapToScreen(this.compressBitmap(card));
         // The description records the final size and the display window; begin and end times are
         // epoch seconds, hence the factor of 1000.
         info.setImageDataDesc("dpi=" + screenBitmap.getWidth() + "*" + screenBitmap.getHeight() + ";time=" + TimeUtil.getDateandSecondFromMillisecond(info.getBeginTime() * 1000L) + "~" + TimeUtil.getDateandSecondFromMillisecond(info.getEndTime() * 1000L));
         String fileName = this.getImagePath(info.getImageUrl());
         baos = new ByteArrayOutputStream();
         screenBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
         // Written to getImagePath(url), the same path that loadSplashInfo and isImageCached read.
         FileUtil.write2File(baos, fileName);
      } catch (Exception e) {
         // Every failure is printed and swallowed, so callers cannot tell whether the file was
         // written.
         e.printStackTrace();
      } finally {
         if(baos != null) {
            try {
               baos.close();
            } catch (IOException e) {
               ;
            }
         }

      }

   }

   private Bitmap compressBitmap(Bitmap bitmap) {
      if(bitmap == null) {
         return null;
      } else {
         ByteArrayOutputStream baos = new ByteArrayOutputStream();

         Bitmap scaledBitmap;
         try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // re-encode at lower quality when larger than 1 MB
            if(baos.toByteArray().length / 1024 > 1024) {
               // Because of integer division, re-encoding starts only at 1025 KB: 1,049,600 bytes
               // gives 1025 and is re-encoded, while 1,049,599 gives 1024 and is kept. The reset
               // makes the second encoding replace the first instead of being appended to it.
               baos.reset();
               bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
               ByteArrayInputStream input = new ByteArrayInputStream(baos.toByteArray());
               BitmapFactory.Options options = new BitmapFactory.Options();
               options.inJustDecodeBounds = false;
               bitmap = BitmapFactory.decodeStream(input, null, options);
            }

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int deviceWidth = DeviceUtils.currentDeviceWidth;
            // The height keeps the aspect ratio at device width; for example, 720×1600 on a
            // 1080-wide screen becomes 1080×2400.
            int scaledHeight = Math.round((float)height / (float)width * (float)deviceWidth);
            scaledBitmap = this.scaleBitmap(bitmap, deviceWidth, scaledHeight);
         } finally {
            if(baos != null) {
               try {
                  baos.close();
               } catch (IOException e) {
                  ;
               }
            }

         }

         return scaledBitmap;
      }
   }

   private Bitmap scaleBitmap(Bitmap bitmap, int requiredWidth, int requiredHeight) {
      // The final true requests filtered scaling.
      return bitmap == null?null:Bitmap.createScaledBitmap(bitmap, requiredWidth, requiredHeight, true);
   }

   // crops the vertical center when the image is taller than the screen
   private Bitmap cropBitmapToScreen(Bitmap bitmap) {
      if(bitmap == null) {
         return null;
      } else {
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         int maxHeight = DeviceUtils.currentDeviceHeight;
         Bitmap target = bitmap;
         if(height > maxHeight) {
            // Equal margins are cut from the top and bottom; for example, height 2400 on a
            // 1920-high screen starts at y 240 and keeps 1920 rows.
            target = Bitmap.createBitmap(bitmap, 0, (height - maxHeight) / 2, width, maxHeight);
         }

         return target;
      }
   }

   String getImagePath(String url) {
      // The path depends only on the URL, so entries with the same image URL share one file, and
      // deleting it affects all of them.
      return FileUtil.getPicDir() + File.separator + this.getMd5Key(url);
   }

   private String getMd5Key(String url) {
      return MD5.toMD5(url);
   }

   final boolean isImageCached(String path) {
      // An entry counts as cached when FileUtil reports a last-modified time above zero; the file
      // contents are not checked.
      long modified = FileUtil.getFileLastModified(path);
      return modified > 0L;
   }

   @Override
   public void thumbnailRequestCompleted(ThumbnailRequest thumbnailRequest) {
      XLog.v("SplashManager", "thumbnailRequestCompleted, url:" + (thumbnailRequest != null?thumbnailRequest.getUrl():""));
      // Requests without a URL are dropped because the task looks up the entry by that URL; saving
      // runs off the calling thread.
      if(thumbnailRequest != null && !TextUtils.isEmpty(thumbnailRequest.getUrl())) {
         TemporaryThreadManager.get().start(new ThumbnailCompletedTask(this, thumbnailRequest));
      }

   }

   @Override
   public void thumbnailRequestFailed(ThumbnailRequest thumbnailRequest) {
      // A failure is only logged; the URL stays in pendingUrls for the retry loop in
      // SplashRefreshTask.
      XLog.v("SplashManager", "thumbnailRequestFailed, url:" + (thumbnailRequest != null?thumbnailRequest.getUrl():""));
   }
}
