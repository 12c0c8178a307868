/*
 * Callbacks for share request results, called by ShareSuccessTask and ShareFailureTask with the
 * request's sequence number and JCE structs.
 */
package com.tencent.assistant.share;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.listener.Listener;

public abstract interface ShareResultListener
  extends Listener
{
  public abstract void onShareFailure(int seq, int errorCode, JceStruct request, JceStruct response);
  
  public abstract void onShareSuccess(int seq, JceStruct request, JceStruct response);
}
