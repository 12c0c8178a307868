/*
 * Replaces the stored splash list with a new one and brings the image cache in line with it. It
 * snapshots the old rows, rewrites the table, then handles each valid new entry. If an old row
 * matches with the same URL and its file exists, the cached image is reused and the description
 * and show count are copied over; otherwise the image is fetched through ThumbnailManager. Images
 * of old rows not matched with the same URL are then deleted. URLs that are not yet available go
 * into pendingUrls for up to five retry rounds, while ThumbnailCompletedTask may remove them
 * concurrently.
 */
package com.tencent.assistant.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.assistant.model.SplashInfo;
import com.tencent.assistant.thumbnailCache.ThumbnailManager;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class SplashRefreshTask implements Runnable {
	final SplashManager owner;
	final List splashes;

	SplashRefreshTask(SplashManager owner, List splashes) {
	 this.owner = owner;
	 this.splashes = splashes;
	}

	@Override
	public void run() {
	 // The old list must be read before deleteAll, since it is the only record of which images
	 // were cached and of each entry's show count.
	 List oldSplashInfoList = this.owner.splashDao.getSplashInfos(false);
	 this.owner.splashDao.deleteAll();
	 this.owner.splashDao.insertSplashInfos(this.splashes);
	 // Shared with ThumbnailCompletedTask, which removes the URLs it finishes from another thread.
	 this.owner.pendingUrls = Collections.synchronizedList(new ArrayList());
	 Iterator iterator = this.splashes.iterator();

	 while(iterator.hasNext()) {
	    SplashInfo newSplashInfo = (SplashInfo)iterator.next();

	    // Entries with status 0, an end time already past, or no image URL stay in the table as
	    // inserted but get no image.
	    if(newSplashInfo.getStatus() == 0 || newSplashInfo.getEndTime() < System.currentTimeMillis() / 1000L || TextUtils.isEmpty(newSplashInfo.getImageUrl())) {
	       XLog.v("SplashManager", "invalid flash, ignore, new splash:" + newSplashInfo + ", curTime:" + System.currentTimeMillis() / 1000L);
	    } else {
	       boolean isDownloaded = false;
	       int oldIndex = -1;
	       SplashInfo oldSplashInfo = null;
	       // reuse the cached image when the old entry had the same url
	       if(oldSplashInfoList.contains(newSplashInfo)) {
	          // This relies on SplashInfo.equals. Each matched old entry with the same url is removed,
	          // so the cleanup loop below only sees entries whose image is no longer used.
	          oldIndex = oldSplashInfoList.indexOf(newSplashInfo);
	          oldSplashInfo = (SplashInfo)oldSplashInfoList.get(oldIndex);
	          // An equal old entry with a different URL stays in the old list, so its image is
	          // deleted below and the new image is fetched.
	          if(newSplashInfo.getImageUrl().equalsIgnoreCase(oldSplashInfo.getImageUrl())) {
	             oldSplashInfoList.remove(oldIndex);
	             // Reuse also needs the file to exist; if the file is gone, the entry falls
	             // through to a fresh download.
	             if(this.owner.isImageCached(this.owner.getImagePath(newSplashInfo.getImageUrl()))) {
	                isDownloaded = true;
	             }
	          }
	       }

	       XLog.v("SplashManager", "ingnoreDownloadImg:" + isDownloaded + ", splashId:" + newSplashInfo.getId());
	       boolean needUpdateDB = true;
	       if(!isDownloaded) {
	          try {
	             // A null or recycled result means the image is not available yet; this manager is
	             // passed as the listener for a later result.
	             Bitmap bitmap = ThumbnailManager.getInstance().getThumbnailOrLoad(newSplashInfo.getImageUrl(), 2, this.owner);
	             XLog.v("SplashManager", "bitmap available:" + (bitmap != null && !bitmap.isRecycled()));
	             if(bitmap != null && !bitmap.isRecycled()) {
	                this.owner.saveSplashImage(bitmap, newSplashInfo);
	                needUpdateDB = true;
	             } else {
	                this.owner.pendingUrls.add(newSplashInfo.getImageUrl());
	                // The row is not updated yet; whichever path later saves the image, the retry
	                // loop or ThumbnailCompletedTask, updates it then.
	                needUpdateDB = false;
	             }
	          } catch (Exception e) {
	             e.printStackTrace();
	             needUpdateDB = false;
	          }
	       } else {
	          // Reached only after a same-URL match, so oldSplashInfo is non-null. Copying
	          // hasRunTimes stops the show limit from resetting on refresh.
	          newSplashInfo.setImageDataDesc(oldSplashInfo.getImageDataDesc());
	          newSplashInfo.setHasRunTimes(oldSplashInfo.getHasRunTimes());
	          needUpdateDB = true;
	       }

	       if(needUpdateDB) {
	          this.owner.splashDao.updateSplashInfo(newSplashInfo);
	       }
	    }
	 }

	 // remove images of splashes that are no longer present
	 iterator = oldSplashInfoList.iterator();

	 while(iterator.hasNext()) {
	    SplashInfo oldSplashInfo = (SplashInfo)iterator.next();
	    XLog.v("SplashManager", "old image path:" + this.owner.getImagePath(oldSplashInfo.getImageUrl()) + ", img_url:" + oldSplashInfo.getImageUrl());
	    FileUtil.deleteFile(this.owner.getImagePath(oldSplashInfo.getImageUrl()));
	 }

	 // retry pending downloads with a growing delay
	 for(int attempt = 1; attempt <= 5 && this.owner.pendingUrls.size() > 0; ++attempt) {
	    // A copy is iterated because this loop and ThumbnailCompletedTask both remove from the
	    // shared list.
	    Iterator pendingIterator = new ArrayList(this.owner.pendingUrls).iterator();

	    while(pendingIterator.hasNext()) {
	       String url = (String)pendingIterator.next();
	       SplashInfo splashInfo = this.owner.splashDao.getSplashInfoByImageUrl(url);
	       // A URL with no row in the table is dropped without another load attempt.
	       if(splashInfo == null) {
	          this.owner.pendingUrls.remove(url);
	       } else {
	          Bitmap bitmap = ThumbnailManager.getInstance().getThumbnailOrLoad(url, 2, this.owner);
	          if(bitmap != null && !bitmap.isRecycled()) {
	             this.owner.saveSplashImage(bitmap, splashInfo);
	             this.owner.splashDao.updateSplashInfo(splashInfo);
	             this.owner.pendingUrls.remove(url);
	          } else {
	             try {
	                // The sleep grows with the round and happens once per still-missing URL; for
	                // example, two missing URLs in round 3 wait 9 s each, 18 s in all, and this
	                // thread is held throughout.
	                Thread.sleep((long)(attempt * 3000));
	             } catch (InterruptedException e) {
	                ;
	             }
	          }
	       }
	    }
	 }
	}
}
