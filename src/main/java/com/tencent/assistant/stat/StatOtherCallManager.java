/*
 * Reports one external call into the app as report type 15. The caller's via, cfr, scene, extra
 * text and caller uin are copied into a StatOtherCall, Jce-encoded with a length prefix and passed
 * to StatManager right away.
 */
package com.tencent.assistant.stat;

import android.text.TextUtils;

import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.jce.StatOtherCall;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.XLog;

import org.apache.http.util.ByteArrayBuffer;

public class StatOtherCallManager extends BaseReporter
{
  private static StatOtherCallManager instance = null;

  public static synchronized StatOtherCallManager getInstance()
  {
    if (instance == null)
    {
      instance = new StatOtherCallManager();
    }
    return instance;
  }

  @Override
  public byte getType()
  {
    return 15;
  }

  @Override
  public void flush()
  {
  }

  public void reportOtherCall(String via, String strCallerUin, String cfr, String scene, String extra)
  {
    XLog.v("OtherOriginSTManager", "via:" + via + ", sUin:" + strCallerUin + ", cfr:" + cfr + ", scence:" + scene + ", extra:" + extra);
    StatOtherCall statOtherCall = new StatOtherCall();
    
    // Null or empty strings are skipped, so those fields keep the StatOtherCall defaults.
    if (!TextUtils.isEmpty(via)) {
    	statOtherCall.via = via;
    }
    
    if (!TextUtils.isEmpty(cfr)) {
    	statOtherCall.cfr = cfr;
    }
    
    if (!TextUtils.isEmpty(scene)) {
    	statOtherCall.scene = scene;
    }
    
    if (!TextUtils.isEmpty(extra)) {
    	statOtherCall.extra = extra;
    }
    
    // A null or non-numeric uin makes Long.valueOf throw; the stack trace is printed, callerUin
    // keeps its default, and the call is still sent.
    try
    {
    	statOtherCall.callerUin = Long.valueOf(strCallerUin);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    sendOtherCall(statOtherCall);
  }

  private void sendOtherCall(StatOtherCall otherCallInfo)
  {
    byte[] busiBytes = JceCodec.toBytes(otherCallInfo);
    byte[] lenBytes = CommonUtil.intToBytes(busiBytes.length);
    ByteArrayBuffer bab = new ByteArrayBuffer(busiBytes.length + 4);
    bab.append(lenBytes, 0, lenBytes.length);
    bab.append(busiBytes, 0, busiBytes.length);
    // The literal 15 matches getType, so both tag the same report kind.
    StatManager.getInstance().addReportItem((byte)15, bab.buffer());
  }
}
