/*
 * Local APK listener: when a non-null APK reports state 1, it ends that APK's install record in
 * StatAppInstallManager with result 0 and type 0, which removes and sends the record.
 */
package com.tencent.assistant.stat;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

class LocalApkChangeListener extends LocalApkListenerAdapter
{
  LocalApkChangeListener(StatAppInstallManager manager)
  {
    owner = manager;
  }

  @Override
  public void onApkStateChanged(LocalApkInfo apkInfo, int state)
  {
    if ((apkInfo != null) && (state == 1))
    	owner.recordInstallEnd(apkInfo.packageName, apkInfo.versionCode, (byte)0, (byte)0, "", true);
  }

  final StatAppInstallManager owner;
}
