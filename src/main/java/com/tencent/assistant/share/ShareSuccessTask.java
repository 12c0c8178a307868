/*
 * Carries the sequence and structs of one successful share request to a ShareResultListener.
 * ShareEngine.onRequestSuccess creates it and passes it to postCallback.
 */
package com.tencent.assistant.share;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.protocol.jce.ShareRequest;

class ShareSuccessTask
  implements ListenerAction
{
  final ShareEngine engine;
  final int seq;
  final JceStruct request;
  final JceStruct response;
  
  ShareSuccessTask(ShareEngine shareEngine, int requestSeq, JceStruct requestStruct, JceStruct responseStruct)
  {
    this.engine = shareEngine;
    this.seq = requestSeq;
    this.request = requestStruct;
    this.response = responseStruct;
  }
  
  @Override
  public void accept(Object listener)
  {
    notifyListener((ShareResultListener)listener);
  }
  
  public void notifyListener(ShareResultListener listener)
  {
    // The cast to ShareRequest holds because sendShareRequest is the engine's only sender and it
    // sends that type.
    listener.onShareSuccess(this.seq, (ShareRequest)this.request, this.response);
  }
}
