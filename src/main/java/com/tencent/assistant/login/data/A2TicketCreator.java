package com.tencent.assistant.login.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Parcelable.Creator behind A2Ticket.CREATOR, so the interface methods return Object and
 * delegate to the typed helpers.
 */
final class A2TicketCreator
  implements Parcelable.Creator
{
  public A2Ticket createTicket(Parcel paramParcel)
  {
    A2Ticket localA2Ticket = new A2Ticket();
    localA2Ticket.readFromParcel(paramParcel);
    return localA2Ticket;
  }

  public Object createFromParcel(Parcel paramParcel)
  {
    return createTicket(paramParcel);
  }

  public A2Ticket[] newTicketArray(int paramInt)
  {
    // The array holds only nulls, as Parcel expects from newArray.
    return new A2Ticket[paramInt];
  }

  public Object[] newArray(int paramInt)
  {
    return newTicketArray(paramInt);
  }
}
