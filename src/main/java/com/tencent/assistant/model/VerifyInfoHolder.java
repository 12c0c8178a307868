package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.VerifyInfo;

/**
 * Plain holder for a verification result. It starts unverified, with verifyResult and verifyType
 * both 0.
 */
public class VerifyInfoHolder
{
  public boolean verified = false;
  public VerifyInfo verifyInfo;
  public int verifyResult;
  public int verifyType;
  /**
   * Id handed back by the task manager's submitTask; results carry it in arg2.
   */
  public int taskId;
  /**
   * Times the request has been sent again after a failure.
   */
  public int retryCount;
  /**
   * The caller's flag, handed back with the result to its success handler.
   */
  public boolean silent;
  
  public VerifyInfoHolder() {}
}
