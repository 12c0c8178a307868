package com.tencent.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareAppModelCreator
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
   * Reads the four fields in the exact order ShareAppModel.writeToParcel writes them. Reordering
   * either side shifts every later value.
   */
  public ShareAppModel readFromParcel(Parcel paramParcel)
  {
    ShareAppModel localShareAppModel = new ShareAppModel();
    localShareAppModel.title = paramParcel.readString();
    localShareAppModel.content = paramParcel.readString();
    localShareAppModel.extras = paramParcel.readBundle();
    localShareAppModel.shareType = paramParcel.readInt();
    return localShareAppModel;
  }
  
  public ShareAppModel[] createArray(int paramInt)
  {
    return null;
  }
}
