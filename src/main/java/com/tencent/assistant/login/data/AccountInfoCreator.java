package com.tencent.assistant.login.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Parcelable.Creator. Each call fills a fresh AccountInfo through its own readFromParcel.
 */
final class AccountInfoCreator
  implements Parcelable.Creator
{
  public AccountInfo createAccountInfo(Parcel paramParcel)
  {
    AccountInfo localAccountInfo = new AccountInfo();
    localAccountInfo.readFromParcel(paramParcel);
    return localAccountInfo;
  }

  public Object createFromParcel(Parcel paramParcel)
  {
    return createAccountInfo(paramParcel);
  }

  public AccountInfo[] newAccountInfoArray(int paramInt)
  {
    // Returns an array of nulls of the requested length.
    return new AccountInfo[paramInt];
  }

  public Object[] newArray(int paramInt)
  {
    return newAccountInfoArray(paramInt);
  }
}
