/*
 * Restores a ShareAppModel by reading title, content, extras Bundle and share type in the exact
 * order ShareAppModel.writeToParcel wrote them. A change to either side's order shifts every later
 * field.
 */
package com.tencent.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareAppModelCreator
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
  
  public ShareAppModel readFromParcel(Parcel source)
  {
    ShareAppModel model = new ShareAppModel();
    model.title = source.readString();
    model.content = source.readString();
    model.extras = source.readBundle();
    model.shareType = source.readInt();
    return model;
  }
  
  public ShareAppModel[] createArray(int size)
  {
    return null;
  }
}
