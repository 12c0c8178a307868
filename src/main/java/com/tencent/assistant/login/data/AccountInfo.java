package com.tencent.assistant.login.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable profile of a signed-in QQ account. Fields are written and read in one fixed order:
 * account, uin, age, gender, face, nickname, then imageUrl.
 */
public final class AccountInfo
  implements Parcelable
{
  /**
   * Parcel finds this static field by the name CREATOR, so the name cannot change.
   */
  public static final Parcelable.Creator CREATOR = new AccountInfoCreator();
  private String account;
  private long uin;
  private int age;
  private int gender;
  private int face;
  private String nickname;
  private String imageUrl;

  public int describeContents()
  {
    return 0;
  }

  public String getAccount()
  {
    return this.account;
  }

  public long getUin()
  {
    return this.uin;
  }

  /**
   * Must read in exactly the order writeToParcel writes.
   */
  public void readFromParcel(Parcel paramParcel)
  {
    setAccount(paramParcel.readString());
    setUin(paramParcel.readLong());
    setAge(paramParcel.readInt());
    setGender(paramParcel.readInt());
    setFace(paramParcel.readInt());
    setNickname(paramParcel.readString());
    setImageUrl(paramParcel.readString());
  }

  public void setAccount(String paramString)
  {
    this.account = paramString;
  }

  public void setUin(long paramLong)
  {
    this.uin = paramLong;
  }

  public void setAge(int paramInt)
  {
    this.age = paramInt;
  }

  public void setGender(int paramInt)
  {
    this.gender = paramInt;
  }

  public void setFace(int paramInt)
  {
    this.face = paramInt;
  }

  public void setNickname(String paramString)
  {
    this.nickname = paramString;
  }

  public void setImageUrl(String paramString)
  {
    this.imageUrl = paramString;
  }

  /**
   * Write order must match readFromParcel. The flags argument is ignored.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.account);
    paramParcel.writeLong(this.uin);
    paramParcel.writeInt(this.age);
    paramParcel.writeInt(this.gender);
    paramParcel.writeInt(this.face);
    paramParcel.writeString(this.nickname);
    paramParcel.writeString(this.imageUrl);
  }
}
