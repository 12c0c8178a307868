/*
 * Rebuilds a SimpleAppModel from a Parcel, starting from the default constructor and reading each
 * value in the order SimpleAppModel.writeToParcel wrote it. Any mismatch in type or order shifts
 * every later read. Fields that are not in the parcel keep their constructor defaults, and
 * optional lists and bytes stay null unless their marker says data follows.
 */
package com.tencent.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class SimpleAppModelCreator
  implements Parcelable.Creator
{
  public Object createFromParcel(Parcel source)
  {
    return readFromParcel(source);
  }
  
  public Object[] newArray(int size)
  {
    return createArray(size);
  }
  
  public SimpleAppModel readFromParcel(Parcel source)
  {
    boolean disabled = false;
    SimpleAppModel model = new SimpleAppModel();
    model.appId = source.readLong();
    model.versionCode = source.readLong();
    model.packageName = source.readString();
    model.appName = source.readString();
    model.signature = source.readString();
    model.downloadCount = source.readLong();
    model.score = source.readDouble();
    model.versionName = source.readString();
    model.apkType = source.readInt();
    model.filePath = source.readString();
    // Byte 1 means a list follows; any other value leaves tagList null, and nothing more is read
    // for it.
    if (source.readByte() == 1)
    {
      if (model.tagList == null) {
        model.tagList = new ArrayList();
      }
      source.readStringList(model.tagList);
    }
    model.fileSize = source.readLong();
    model.iconUrl = source.readString();
    model.screenshotUrl = source.readString();
    model.developerName = source.readString();
    model.updateTime = source.readLong();
    model.tipText = source.readString();
    if (source.readByte() == 1)
    {
      if (model.permissionList == null) {
        model.permissionList = new ArrayList();
      }
      source.readStringList(model.permissionList);
    }
    model.flags = source.readLong();
    model.hintText = source.readString();
    // Any non-zero int counts as disabled.
    if (source.readInt() != 0) {
      disabled = true;
    }
    model.disabled = disabled;
    model.attrFlags = source.readLong();
    model.localPath = source.readString();
    model.localVersionCode = source.readInt();
    model.localName = source.readString();
    model.localFlag = source.readInt();
    model.localSignature = source.readString();
    model.localInstallTime = source.readLong();
    model.localModifyTime = source.readLong();
    model.localPathName = source.readString();
    model.localSize = source.readLong();
    model.cacheSize = source.readLong();
    model.cacheTime = source.readLong();
    model.cacheFlag = source.readLong();
    model.cacheType = source.readByte();
    model.checked = source.readInt() != 0;
    model.permission = source.readByte();
    model.channel = source.readString();
    model.position = source.readInt();
    model.rank = source.readByte();
    // A positive length sizes the array that readByteArray fills, and it must equal the length
    // writeByteArray stored. Zero or less leaves extraData null.
    int i = source.readInt();
    if (i > 0)
    {
      model.extraData = new byte[i];
      source.readByteArray(model.extraData);
    }
    return model;
  }
  
  public SimpleAppModel[] createArray(int size)
  {
    return null;
  }
}
