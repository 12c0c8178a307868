package com.tencent.assistant.stat;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

/**
 * State 1 ends the install with result 0 and install type 0. recordInstallEnd always removes the
 * record for that combination.
 */
class LocalApkChangeListener extends LocalApkListenerAdapter
{
  LocalApkChangeListener(StatAppInstallManager paramStatAppInstallManager)
  {
    owner = paramStatAppInstallManager;
  }

  @Override
  public void onApkStateChanged(LocalApkInfo paramLocalApkInfo, int paramInt)
  {
    if ((paramLocalApkInfo != null) && (paramInt == 1))
    	owner.recordInstallEnd(paramLocalApkInfo.packageName, paramLocalApkInfo.versionCode, (byte)0, (byte)0, "", true);
  }

  final StatAppInstallManager owner;
}
