package com.tencent.assistant.share;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.listener.Listener;

/**
 * Receives the outcome of a Qzone share request, delivered by ShareSuccessTask or
 * ShareFailureTask.
 */
public abstract interface ShareResultListener
  extends Listener
{
  public abstract void onShareFailure(int paramInt1, int paramInt2, JceStruct paramJceStruct1, JceStruct paramJceStruct2);
  
  public abstract void onShareSuccess(int paramInt, JceStruct paramJceStruct1, JceStruct paramJceStruct2);
}
