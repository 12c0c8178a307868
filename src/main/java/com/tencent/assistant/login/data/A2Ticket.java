/*
 * A2Ticket is a Parcelable holder for five ticket byte arrays (a2, a2Key, st, stKey, sKey) and an
 * int type, passed between Android components in a Parcel. A Parcel is read back by position, so
 * writeToParcel and readFromParcel must keep the same order: a2, a2Key, st, stKey, sKey, then
 * type. The A2TicketCreator in CREATOR rebuilds a ticket by calling readFromParcel on a fresh
 * instance.
 */
package com.tencent.assistant.login.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.assistant.login.model.ParcelBytes;

import oicq.wlogin_sdk.tools.util;

public final class A2Ticket
  implements Parcelable
{
  /**
   * Android finds this static field by its name, CREATOR, when it unparcels A2Ticket objects.
   */
  public static final Parcelable.Creator CREATOR = new A2TicketCreator();
  private byte[] a2;
  private byte[] a2Key;
  private byte[] sKey;
  private byte[] st;
  private byte[] stKey;
  private int type;

  public int describeContents()
  {
    return 0;
  }

  public byte[] getA2()
  {
    return this.a2;
  }

  public byte[] getA2Key()
  {
    return this.a2Key;
  }

  public byte[] getSKey()
  {
    return this.sKey;
  }

  public byte[] getSt()
  {
    return this.st;
  }

  public byte[] getStKey()
  {
    return this.stKey;
  }

  /**
   * sKey and type are not checked, so a ticket counts as valid once a2, a2Key, st and stKey all
   * pass ParcelBytes.hasBytes.
   */
  public boolean isValid()
  {
    return (ParcelBytes.hasBytes(this.a2)) && (ParcelBytes.hasBytes(this.a2Key)) && (ParcelBytes.hasBytes(this.st)) && (ParcelBytes.hasBytes(this.stKey));
  }

  public void readFromParcel(Parcel source)
  {
    setA2(ParcelBytes.readBytes(source));
    setA2Key(ParcelBytes.readBytes(source));
    setSt(ParcelBytes.readBytes(source));
    setStKey(ParcelBytes.readBytes(source));
    setSKey(ParcelBytes.readBytes(source));
    setType(source.readInt());
  }

  public void setA2(byte[] value)
  {
    this.a2 = value;
  }

  public void setA2Key(byte[] value)
  {
    this.a2Key = value;
  }

  public void setSKey(byte[] value)
  {
    this.sKey = value;
  }

  public void setSt(byte[] value)
  {
    this.st = value;
  }

  public void setStKey(byte[] value)
  {
    this.stKey = value;
  }

  public void setType(int value)
  {
    this.type = value;
  }

  public String toString()
  {
    // The a2.length figure falls back to 0 when a2 is null.
    return "-----------------A2Ticket start-------------\na2=" + util.buf_to_string(this.a2) + " a2.length=" + (this.a2 == null ? 0 : this.a2.length) + " \na2key=" + util.buf_to_string(this.a2Key) + " \nst=" + util.buf_to_string(this.st) + " \nstkey=" + util.buf_to_string(this.stKey) + "\nSkey=" + util.buf_to_string(this.sKey) + "\n-----------------A2Ticket end--------------";
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    // This order must mirror readFromParcel exactly; swapping two writes would load each array
    // into the wrong field without any error.
    ParcelBytes.writeBytes(dest, getA2());
    ParcelBytes.writeBytes(dest, getA2Key());
    ParcelBytes.writeBytes(dest, getSt());
    ParcelBytes.writeBytes(dest, getStKey());
    ParcelBytes.writeBytes(dest, getSKey());
    dest.writeInt(this.type);
  }
}
