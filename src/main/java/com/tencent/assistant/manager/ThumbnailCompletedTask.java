/*
 * Handles a finished thumbnail download on a background thread. It finds the splash entry by image
 * URL and, if the bitmap is usable, saves the image and updates the row. It then drops the URL
 * from pendingUrls.
 */
package com.tencent.assistant.manager;

import android.graphics.Bitmap;

import com.tencent.assistant.model.SplashInfo;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;

class ThumbnailCompletedTask implements Runnable {
	final SplashManager owner;
	final ThumbnailRequest thumbnailRequest;

	ThumbnailCompletedTask(SplashManager owner, ThumbnailRequest thumbnailRequest) {
	 this.owner = owner;
	 this.thumbnailRequest = thumbnailRequest;
	}

	@Override
	public void run() {
	 SplashInfo splashInfo = this.owner.splashDao.getSplashInfoByImageUrl(this.thumbnailRequest.getUrl());
	 if(splashInfo != null) {
	    try {
	       Bitmap bitmap = this.thumbnailRequest.bitmap;
	       if(bitmap != null && !bitmap.isRecycled()) {
	          this.owner.saveSplashImage(bitmap, splashInfo);
	          this.owner.splashDao.updateSplashInfo(splashInfo);
	       }
	    } catch (Exception e) {
	       e.printStackTrace();
	    }

	    // The URL is removed even when saving failed, so the retry loop will not try it again.
	    if(this.owner.pendingUrls.contains(this.thumbnailRequest.getUrl())) {
	       this.owner.pendingUrls.remove(this.thumbnailRequest.getUrl());
	    }
	 }

	}
}
