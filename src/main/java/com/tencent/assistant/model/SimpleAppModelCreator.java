package com.tencent.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class SimpleAppModelCreator
  implements Parcelable.Creator
{
  public Object createFromParcel(Parcel paramParcel)
  {
    return readFromParcel(paramParcel);
  }
  
  public Object[] newArray(int paramInt)
  {
    return createArray(paramInt);
  }
  
  /**
   * Mirrors SimpleAppModel.writeToParcel read for read. Any mismatch misaligns all later fields.
   */
  public SimpleAppModel readFromParcel(Parcel paramParcel)
  {
    boolean bool1 = false;
    SimpleAppModel localSimpleAppModel = new SimpleAppModel();
    localSimpleAppModel.appId = paramParcel.readLong();
    localSimpleAppModel.versionCode = paramParcel.readLong();
    localSimpleAppModel.packageName = paramParcel.readString();
    localSimpleAppModel.appName = paramParcel.readString();
    localSimpleAppModel.signature = paramParcel.readString();
    localSimpleAppModel.downloadCount = paramParcel.readLong();
    localSimpleAppModel.score = paramParcel.readDouble();
    localSimpleAppModel.versionName = paramParcel.readString();
    localSimpleAppModel.apkType = paramParcel.readInt();
    localSimpleAppModel.filePath = paramParcel.readString();
    // A new model has tagList null, so the list is created only when the presence byte is 1. A 0
    // leaves it null.
    if (paramParcel.readByte() == 1)
    {
      if (localSimpleAppModel.tagList == null) {
        localSimpleAppModel.tagList = new ArrayList();
      }
      paramParcel.readStringList(localSimpleAppModel.tagList);
    }
    localSimpleAppModel.fileSize = paramParcel.readLong();
    localSimpleAppModel.iconUrl = paramParcel.readString();
    localSimpleAppModel.screenshotUrl = paramParcel.readString();
    localSimpleAppModel.developerName = paramParcel.readString();
    localSimpleAppModel.updateTime = paramParcel.readLong();
    localSimpleAppModel.tipText = paramParcel.readString();
    if (paramParcel.readByte() == 1)
    {
      if (localSimpleAppModel.permissionList == null) {
        localSimpleAppModel.permissionList = new ArrayList();
      }
      paramParcel.readStringList(localSimpleAppModel.permissionList);
    }
    localSimpleAppModel.flags = paramParcel.readLong();
    localSimpleAppModel.hintText = paramParcel.readString();
    // Any nonzero int counts as true, for disabled here and for checked below.
    if (paramParcel.readInt() != 0) {
      bool1 = true;
    }
    localSimpleAppModel.disabled = bool1;
    localSimpleAppModel.attrFlags = paramParcel.readLong();
    localSimpleAppModel.localPath = paramParcel.readString();
    localSimpleAppModel.localVersionCode = paramParcel.readInt();
    localSimpleAppModel.localName = paramParcel.readString();
    localSimpleAppModel.localFlag = paramParcel.readInt();
    localSimpleAppModel.localSignature = paramParcel.readString();
    localSimpleAppModel.localInstallTime = paramParcel.readLong();
    localSimpleAppModel.localModifyTime = paramParcel.readLong();
    localSimpleAppModel.localPathName = paramParcel.readString();
    localSimpleAppModel.localSize = paramParcel.readLong();
    localSimpleAppModel.cacheSize = paramParcel.readLong();
    localSimpleAppModel.cacheTime = paramParcel.readLong();
    localSimpleAppModel.cacheFlag = paramParcel.readLong();
    localSimpleAppModel.cacheType = paramParcel.readByte();
    localSimpleAppModel.checked = paramParcel.readInt() != 0;
    localSimpleAppModel.permission = paramParcel.readByte();
    localSimpleAppModel.channel = paramParcel.readString();
    localSimpleAppModel.position = paramParcel.readInt();
    localSimpleAppModel.rank = paramParcel.readByte();
    // The length written before the array. It is allocated only when positive, so 0 leaves
    // extraData null. readByteArray needs this array to be the same length as the one written.
    int i = paramParcel.readInt();
    if (i > 0)
    {
      localSimpleAppModel.extraData = new byte[i];
      paramParcel.readByteArray(localSimpleAppModel.extraData);
    }
    return localSimpleAppModel;
  }
  
  public SimpleAppModel[] createArray(int paramInt)
  {
    return null;
  }
}
