/*
 * Holds one app group's display data (id, name, description, icon, flag, count and an optional
 * action URL) and flattens it into a Parcel so it can cross Android component boundaries.
 * writeToParcel fixes the field order that AppGroupInfoCreator reads back, so the two must change
 * together. A null actionUrl is written as an empty string and type 0. The creator always builds
 * an ActionUrl, so the group comes back with a non-null one holding those values.
 */
package com.tencent.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.assistant.protocol.jce.ActionUrl;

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
  
  public void setGroupId(int id)
  {
    this.groupId = id;
  }
  
  public String getGroupName()
  {
    return this.groupName;
  }
  
  public void setGroupName(String name)
  {
    this.groupName = name;
  }
  
  public void setGroupDesc(String desc)
  {
    this.groupDesc = desc;
  }
  
  public void setGroupIcon(String iconUrl)
  {
    this.groupIcon = iconUrl;
  }
  
  public void setFlag(byte value)
  {
    this.flag = value;
  }
  
  public void setCount(int value)
  {
    this.count = value;
  }
  
  public ActionUrl getActionUrl()
  {
    return this.actionUrl;
  }
  
  public void setActionUrl(ActionUrl url)
  {
    this.actionUrl = url;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeInt(this.groupId);
    dest.writeString(this.groupName);
    dest.writeString(this.groupDesc);
    dest.writeString(this.groupIcon);
    dest.writeByte(this.flag);
    dest.writeInt(this.count);
    // The url and type pair is written in both branches, so the reader never has to check whether
    // it is there.
    if (this.actionUrl != null)
    {
      dest.writeString(this.actionUrl.url);
      dest.writeInt(this.actionUrl.type);
      return;
    }
    dest.writeString("");
    dest.writeInt(0);
  }
}
