/*
 * Parcelable.Creator for AccountInfo: createFromParcel builds an empty AccountInfo and lets its
 * readFromParcel load the fields, and newArray returns a typed AccountInfo array of the given size
 * with null entries.
 */
package com.tencent.assistant.login.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountInfoCreator
  implements Parcelable.Creator
{
  public AccountInfo createAccountInfo(Parcel source)
  {
    AccountInfo account = new AccountInfo();
    account.readFromParcel(source);
    return account;
  }

  public Object createFromParcel(Parcel source)
  {
    return createAccountInfo(source);
  }

  public AccountInfo[] newAccountInfoArray(int size)
  {
    return new AccountInfo[size];
  }

  public Object[] newArray(int size)
  {
    return newAccountInfoArray(size);
  }
}
