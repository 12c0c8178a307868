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
  public void readFromParcel(Parcel source)
  {
    setAccount(source.readString());
    setUin(source.readLong());
    setAge(source.readInt());
    setGender(source.readInt());
    setFace(source.readInt());
    setNickname(source.readString());
    setImageUrl(source.readString());
  }

  public void setAccount(String value)
  {
    this.account = value;
  }

  public void setUin(long value)
  {
    this.uin = value;
  }

  public void setAge(int value)
  {
    this.age = value;
  }

  public void setGender(int value)
  {
    this.gender = value;
  }

  public void setFace(int value)
  {
    this.face = value;
  }

  public void setNickname(String value)
  {
    this.nickname = value;
  }

  public void setImageUrl(String value)
  {
    this.imageUrl = value;
  }

  /**
   * Write order must match readFromParcel. The flags argument is ignored.
   */
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.account);
    dest.writeLong(this.uin);
    dest.writeInt(this.age);
    dest.writeInt(this.gender);
    dest.writeInt(this.face);
    dest.writeString(this.nickname);
    dest.writeString(this.imageUrl);
  }
}
