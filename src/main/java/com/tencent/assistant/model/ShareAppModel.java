/*
 * Carries a share request's title, content, extra Bundle and share type through a Parcel.
 * ShareAppModelCreator must read these four values back in the order writeToParcel writes them.
 */
package com.tencent.assistant.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ShareAppModel
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new ShareAppModelCreator();
  public String content;
  public Bundle extras;
  public String title;
  public int shareType;
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.title);
    dest.writeString(this.content);
    dest.writeBundle(this.extras);
    dest.writeInt(this.shareType);
  }
}
