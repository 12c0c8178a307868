/*
 * Carries the sequence, error code and structs of one failed share request to a
 * ShareResultListener. ShareEngine.onRequestFailed creates it and passes it to postCallback.
 */
package com.tencent.assistant.share;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.listener.ListenerAction;

class ShareFailureTask
  implements ListenerAction
{
  final ShareEngine engine;
  final int seq;
  final int errorCode;
  final JceStruct request;
  final JceStruct response;
  
  ShareFailureTask(ShareEngine shareEngine, int requestSeq, int failureCode, JceStruct requestStruct, JceStruct responseStruct)
  {
    this.engine = shareEngine;
    this.seq = requestSeq;
    this.errorCode = failureCode;
    this.request = requestStruct;
    this.response = responseStruct;
  }
  
  @Override
  public void accept(Object listener)
  {
    // Each listener given to accept is cast to ShareResultListener, so a listener of another type
    // would throw ClassCastException.
    notifyListener((ShareResultListener)listener);
  }
  
  public void notifyListener(ShareResultListener listener)
  {
    listener.onShareFailure(this.seq, this.errorCode, this.request, this.response);
  }
}
