package com.tencent.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.assistant.protocol.jce.ActionUrl;

/**
 * Parcelable summary of an app group. Its field order in writeToParcel must match
 * AppGroupInfoCreator.readFromParcel exactly.
 */
public class AppGroupInfo
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new AppGroupInfoCreator();
  public ActionUrl actionUrl = null;
  public int count = 0;
  public String groupDesc = "";
  public String groupIcon = "";
  public int groupId = 0;
  public String groupName = "";
  public byte flag = 0;
  
  public AppGroupInfo() {}
  
  public int getGroupId()
  {
    return this.groupId;
  }
  
  public void setGroupId(int paramInt)
  {
    this.groupId = paramInt;
  }
  
  public String getGroupName()
  {
    return this.groupName;
  }
  
  public void setGroupName(String paramString)
  {
    this.groupName = paramString;
  }
  
  public void setGroupDesc(String paramString)
  {
    this.groupDesc = paramString;
  }
  
  public void setGroupIcon(String paramString)
  {
    this.groupIcon = paramString;
  }
  
  public void setFlag(byte paramByte)
  {
    this.flag = paramByte;
  }
  
  public void setCount(int paramInt)
  {
    this.count = paramInt;
  }
  
  public ActionUrl getActionUrl()
  {
    return this.actionUrl;
  }
  
  public void setActionUrl(ActionUrl paramActionUrl)
  {
    this.actionUrl = paramActionUrl;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * Writes groupId, groupName, groupDesc, groupIcon, flag, count, then the action URL and type.
   * The creator reads them back in this same order.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeInt(this.groupId);
    paramParcel.writeString(this.groupName);
    paramParcel.writeString(this.groupDesc);
    paramParcel.writeString(this.groupIcon);
    paramParcel.writeByte(this.flag);
    paramParcel.writeInt(this.count);
    // A null actionUrl is written as "" and 0, so the reader always finds a string and an int.
    if (this.actionUrl != null)
    {
      paramParcel.writeString(this.actionUrl.url);
      paramParcel.writeInt(this.actionUrl.type);
      return;
    }
    paramParcel.writeString("");
    paramParcel.writeInt(0);
  }
}
