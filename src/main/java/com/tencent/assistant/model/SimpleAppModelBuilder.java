/*
 * Collects server detail and optional local install info. build() creates the model from the
 * detail and then overlays the local info, so a non-null localApkInfo wins for appName and
 * packageName. getPackageName prefers the detail's package name, falls back to the local one, and
 * returns null when neither is set.
 */
package com.tencent.assistant.model;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;

public class SimpleAppModelBuilder
{
  public AppDetailWithComment detail;
  public LocalApkInfo localApkInfo;
  
  public SimpleAppModelBuilder(AppDetailWithComment appDetailWithComment)
  {
    this.detail = appDetailWithComment;
  }
  
  public void setLocalApkInfo(LocalApkInfo apkInfo)
  {
    this.localApkInfo = apkInfo;
  }
  
  public SimpleAppModel build()
  {
    SimpleAppModel model = new SimpleAppModel(this.detail);
    model.fillFromLocal(this.localApkInfo);
    return model;
  }
  
  public String getPackageName()
  {
    if (this.detail != null) {
      return this.detail.appDetail.baseInfo.packageName;
    }
    if (this.localApkInfo != null) {
      return this.localApkInfo.packageName;
    }
    return null;
  }
}
