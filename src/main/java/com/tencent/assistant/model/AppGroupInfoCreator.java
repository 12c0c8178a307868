/*
 * Rebuilds an AppGroupInfo from a Parcel, reading fields in the same order
 * AppGroupInfo.writeToParcel writes them. createFromParcel and newArray forward to the typed
 * readFromParcel and createArray.
 */
package com.tencent.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.assistant.protocol.jce.ActionUrl;

final class AppGroupInfoCreator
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
  
  public AppGroupInfo readFromParcel(Parcel source)
  {
    AppGroupInfo groupInfo = new AppGroupInfo();
    groupInfo.setGroupId(source.readInt());
    groupInfo.setGroupName(source.readString());
    groupInfo.setGroupDesc(source.readString());
    groupInfo.setGroupIcon(source.readString());
    groupInfo.setFlag(source.readByte());
    groupInfo.setCount(source.readInt());
    // The action URL is always created here, so a group written without one reads back with url ""
    // and type 0.
    groupInfo.actionUrl = new ActionUrl();
    groupInfo.actionUrl.url = source.readString();
    groupInfo.actionUrl.type = source.readInt();
    return groupInfo;
  }
  
  public AppGroupInfo[] createArray(int size)
  {
    return null;
  }
}
