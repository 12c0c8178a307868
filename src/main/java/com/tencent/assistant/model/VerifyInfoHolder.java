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
  
  public VerifyInfoHolder() {}
}
