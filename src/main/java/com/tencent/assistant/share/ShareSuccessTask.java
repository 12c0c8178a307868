package com.tencent.assistant.share;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.protocol.jce.ShareRequest;

/**
 * Delivers one success result to each registered listener. The request must be the ShareRequest
 * that was sent, or the cast in notifyListener throws.
 */
class ShareSuccessTask
  implements ListenerAction
{
  final ShareEngine engine;
  final int seq;
  final JceStruct request;
  final JceStruct response;
  
  ShareSuccessTask(ShareEngine paramShareEngine, int paramInt, JceStruct paramJceStruct1, JceStruct paramJceStruct2)
  {
    this.engine = paramShareEngine;
    this.seq = paramInt;
    this.request = paramJceStruct1;
    this.response = paramJceStruct2;
  }
  
  @Override
  public void accept(Object paramObject)
  {
    // Every listener passed here must be a ShareResultListener, or the cast fails.
    notifyListener((ShareResultListener)paramObject);
  }
  
  public void notifyListener(ShareResultListener paramShareResultListener)
  {
    paramShareResultListener.onShareSuccess(this.seq, (ShareRequest)this.request, this.response);
  }
}
