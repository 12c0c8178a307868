package com.tencent.assistant.wifihotspot;

import com.tencent.assistant.db.table.ReportDatabase;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.jce.StatMobileExchange;
import com.tencent.assistant.stat.BaseReporter;

import java.util.HashMap;

/**
 * Builds one StatMobileExchange per session and stores it encoded in ReportDatabase under type 8.
 */
public class ExchangeStats extends BaseReporter
{
  private StatMobileExchange exchange = null;

  /**
   * Any report still open is persisted before it is replaced, so none is lost. type starts at 1
   * until setType changes it.
   */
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

  public void setType(byte paramByte)
  {
    if (this.exchange != null)
      this.exchange.type = paramByte;
  }

  public void setResult(byte paramByte)
  {
    if (this.exchange != null)
      this.exchange.result = paramByte;
  }

  public void setNetwork(boolean paramBoolean1, boolean paramBoolean2)
  {
    // Both flags true give 16, only the second gives 1, and anything else gives 0.
    if (this.exchange != null)
    {
      byte b1 = 0;
      if (paramBoolean1)
      {
        if (paramBoolean2)
          b1 = 16;
      }
      else if (paramBoolean2)
        b1 = 1;
      this.exchange.network = b1;
    }
  }

  /**
   * Counts are shorts, so the 32768th event for one code wraps to -32768.
   */
  public void countEvent(byte paramByte)
  {
    if (this.exchange == null)
      return;
    Short localShort = (Short)this.exchange.getEventCounts().get(Byte.valueOf(paramByte));
    if (localShort == null)
    {
      this.exchange.getEventCounts().put(Byte.valueOf(paramByte), Short.valueOf((short)1));
      return;
    }
    this.exchange.getEventCounts().put(Byte.valueOf(paramByte), Short.valueOf((short)(1 + localShort.shortValue())));
  }

  /**
   * The maximum is stored as a byte. A peak of 200 is kept as -56.
   */
  public void setPeak(int paramInt)
  {
    if (this.exchange != null)
      this.exchange.peak = ((byte)Math.max(this.exchange.peak, paramInt));
  }

  /**
   * Clearing exchange after persisting makes a second call a no-op.
   */
  public void finishReport()
  {
    if (this.exchange != null)
    {
      persist(this.exchange);
      this.exchange = null;
    }
  }

  private void persist(StatMobileExchange paramStatMobileExchange)
  {
    if (paramStatMobileExchange != null)
    {
      byte[] arrayOfByte = JceCodec.encode(paramStatMobileExchange);
      // An empty or null encoding is not stored.
      if ((arrayOfByte != null) && (arrayOfByte.length > 0))
        ReportDatabase.getInstance().insert(getType(), arrayOfByte);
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
