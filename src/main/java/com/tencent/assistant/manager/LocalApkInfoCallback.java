/*
 * Receives the result of a local APK scan, stores it on the SelfUpdateManager, and starts a
 * SelfUpdateEngine update check using the manager's current force-download flag.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.localres.callback.ApkDetectCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.SelfUpdateEngine;

class LocalApkInfoCallback implements ApkDetectCallback {
   final SelfUpdateManager manager;

   LocalApkInfoCallback(SelfUpdateManager manager) {
      this.manager = manager;
   }

   @Override
   public void onApkDetected(LocalApkInfo localApkInfo) {
      // A null result is dropped, so no update check starts in that case.
      if(localApkInfo != null) {
         this.manager.localApkInfo = localApkInfo;
         // The check uses the package name and version of the detected local APK.
         SelfUpdateEngine.getInstance().checkUpdate(localApkInfo.packageName, this.manager.isForceDownloading(), localApkInfo.versionCode);
      }

   }
}
