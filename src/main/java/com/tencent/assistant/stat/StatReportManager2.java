/*
 * Sends a batch of report items as one StatReportRequest and returns the request id from
 * sendRequest. Success queues a ReportResultCallback with that id, and failure queues an
 * IntPairCallback with the id and return code. Each queued action is posted to the main thread.
 */
package com.tencent.assistant.stat;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.BaseDataModule;
import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.protocol.jce.StatReportRequest;

import java.util.ArrayList;

public class StatReportManager2 extends BaseDataModule
{
  public int send(ArrayList items)
  {
    StatReportRequest request = new StatReportRequest();
    request.items = items;
    return sendRequest(request);
  }

  @Override
  protected void onRequestSuccess(int seqId, JceStruct request, JceStruct response)
  {
    addCallback(new ReportResultCallback(this, seqId));
  }

  @Override
  protected void onRequestFailed(int seqId, int retCode, JceStruct request, JceStruct response)
  {
    addCallback(new IntPairCallback(this, seqId, retCode));
  }

  @Override
  protected void postCallback(ListenerAction action)
  {
    postToMain(new CallbackRunnable(this, action));
  }
}
