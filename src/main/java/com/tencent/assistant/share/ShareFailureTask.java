package com.tencent.assistant.share;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.listener.ListenerAction;

/**
 * Delivers one failure result and its error code to each registered listener. Both structs are
 * passed on unchanged.
 */
class ShareFailureTask
  implements ListenerAction
{
  final ShareEngine engine;
  final int seq;
  final int errorCode;
  final JceStruct request;
  final JceStruct response;
  
  ShareFailureTask(ShareEngine paramShareEngine, int paramInt1, int paramInt2, JceStruct paramJceStruct1, JceStruct paramJceStruct2)
  {
    this.engine = paramShareEngine;
    this.seq = paramInt1;
    this.errorCode = paramInt2;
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
    paramShareResultListener.onShareFailure(this.seq, this.errorCode, this.request, this.response);
  }
}
