/*
 * Rebuilds A2Ticket objects for A2Ticket.CREATOR: createFromParcel fills a fresh ticket through
 * readFromParcel, and newArray returns a typed array of the requested size.
 */
package com.tencent.assistant.login.data;

import android.os.Parcel;
import android.os.Parcelable;

final class A2TicketCreator
  implements Parcelable.Creator
{
  public A2Ticket createTicket(Parcel source)
  {
    A2Ticket ticket = new A2Ticket();
    ticket.readFromParcel(source);
    return ticket;
  }

  public Object createFromParcel(Parcel source)
  {
    return createTicket(source);
  }

  public A2Ticket[] newTicketArray(int size)
  {
    return new A2Ticket[size];
  }

  public Object[] newArray(int size)
  {
    return newTicketArray(size);
  }
}
