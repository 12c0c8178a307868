/*
 * Builds one StatMobileExchange report at a time for an exchange session and stores it through
 * ReportDatabase under type 8. newReport stores any unfinished report, then starts a fresh one
 * with type 1 and the current time. The setters change the open report and do nothing when none is
 * open. finishReport, also reached through flush, encodes the report with JceCodec, stores it and
 * clears it.
 */
package com.tencent.assistant.wifihotspot;

import com.tencent.assistant.db.table.ReportDatabase;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.jce.StatMobileExchange;
import com.tencent.assistant.stat.BaseReporter;

import java.util.HashMap;

public class ExchangeStats extends BaseReporter
{
  private StatMobileExchange exchange = null;

  public StatMobileExchange newReport()
  {
    if (this.exchange != null)
      persist(this.exchange);
    this.exchange = new StatMobileExchange();
    this.exchange.type = 1;
    this.exchange.startTime = System.currentTimeMillis();
    this.exchange.eventCounts = new HashMap();
    return this.exchange;
  }

  public void setType(byte type)
  {
    if (this.exchange != null)
      this.exchange.type = type;
  }

  public void setResult(byte result)
  {
    if (this.exchange != null)
      this.exchange.result = result;
  }

  public void setNetwork(boolean connected, boolean available)
  {
    if (this.exchange != null)
    {
      // Connected and available gives 16, available alone gives 1, and any other combination gives
      // 0.
      byte network = 0;
      if (connected)
      {
        if (available)
          network = 16;
      }
      else if (available)
        network = 1;
      this.exchange.network = network;
    }
  }

  public void countEvent(byte eventCode)
  {
    if (this.exchange == null)
      return;
    // Counts are keyed by the event byte and stored as Short, and the first occurrence stores 1.
    Short count = (Short)this.exchange.getEventCounts().get(Byte.valueOf(eventCode));
    if (count == null)
    {
      this.exchange.getEventCounts().put(Byte.valueOf(eventCode), Short.valueOf((short)1));
      return;
    }
    // The short cast wraps, so a count of 32767 becomes -32768 on the next event.
    this.exchange.getEventCounts().put(Byte.valueOf(eventCode), Short.valueOf((short)(1 + count.shortValue())));
  }

  public void setPeak(int peak)
  {
    if (this.exchange != null)
      this.exchange.peak = ((byte)Math.max(this.exchange.peak, peak));
  }

  public void finishReport()
  {
    if (this.exchange != null)
    {
      persist(this.exchange);
      this.exchange = null;
    }
  }

  private void persist(StatMobileExchange report)
  {
    if (report != null)
    {
      byte[] encoded = JceCodec.encode(report);
      // Null or empty encodings are not stored.
      if ((encoded != null) && (encoded.length > 0))
        ReportDatabase.getInstance().insert(getType(), encoded);
    }
  }

  @Override
  public byte getType()
  {
    return 8;
  }

  @Override
  public void flush()
  {
    finishReport();
  }
}
