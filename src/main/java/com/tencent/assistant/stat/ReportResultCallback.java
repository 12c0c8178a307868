/*
 * Listener action that calls an IntPairListener with the stored request sequence id and 0;
 * StatReportManager2 queues one after each successful request, and the target must be an
 * IntPairListener.
 */
package com.tencent.assistant.stat;

import com.tencent.assistant.module.listener.IntPairListener;
import com.tencent.assistant.module.listener.ListenerAction;

class ReportResultCallback
implements ListenerAction
{
  ReportResultCallback(StatReportManager2 manager, int requestId)
  {
    owner = manager;
    code = requestId;
  }

  @Override
  public void accept(Object listenerObj)
  {
    deliver((IntPairListener)listenerObj);
  }

  public void deliver(IntPairListener listener)
  {
    listener.onIntPair(code, 0);
  }

  final StatReportManager2 owner;
  final int code;
}
