package com.tencent.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.assistant.protocol.jce.ActionUrl;

/**
 * Rebuilds AppGroupInfo in the order AppGroupInfo.writeToParcel writes it.
 */
final class AppGroupInfoCreator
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
  
  public AppGroupInfo readFromParcel(Parcel paramParcel)
  {
    AppGroupInfo localAppGroupInfo = new AppGroupInfo();
    localAppGroupInfo.setGroupId(paramParcel.readInt());
    localAppGroupInfo.setGroupName(paramParcel.readString());
    localAppGroupInfo.setGroupDesc(paramParcel.readString());
    localAppGroupInfo.setGroupIcon(paramParcel.readString());
    localAppGroupInfo.setFlag(paramParcel.readByte());
    localAppGroupInfo.setCount(paramParcel.readInt());
    // An ActionUrl is always created here. An object written with a null actionUrl comes back with
    // url "" and type 0, not null.
    localAppGroupInfo.actionUrl = new ActionUrl();
    localAppGroupInfo.actionUrl.url = paramParcel.readString();
    localAppGroupInfo.actionUrl.type = paramParcel.readInt();
    return localAppGroupInfo;
  }
  
  public AppGroupInfo[] createArray(int paramInt)
  {
    return null;
  }
}
