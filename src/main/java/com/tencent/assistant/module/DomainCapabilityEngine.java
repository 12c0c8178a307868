/*
 * Requests capability data for one domain and relays the outcome to listeners. Success posts a
 * callback carrying the raw response; failure logs the error code and posts a failure callback
 * with it.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.GetDomainCapabilityRequest;
import com.tencent.assistant.protocol.jce.GetDomainCapabilityResponse;
import com.tencent.assistant.utils.XLog;

public class DomainCapabilityEngine extends BaseDataModule
{
  public int requestDomainCapability(String domain)
  {
    // A null or empty domain returns -1 without sending. Otherwise the returned id is the one from
    // sendRequest, and the callbacks later carry that same id.
    if (TextUtils.isEmpty(domain)) {
      return -1;
    }
    GetDomainCapabilityRequest request = new GetDomainCapabilityRequest(domain);
    return sendRequest(request);
  }

  @Override
  protected void onRequestSuccess(int requestId, JceStruct request, JceStruct response)
  {
    GetDomainCapabilityResponse resp = (GetDomainCapabilityResponse)response;
    postCallback(new DomainCapabilitySuccessCallback(this, resp, requestId));
  }

  @Override
  protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
    XLog.v("GetDomainCapabilityEngine", "mErrorCode:" + errorCode);
    postCallback(new DomainCapabilityFailCallback(this, requestId, errorCode));
  }
}
