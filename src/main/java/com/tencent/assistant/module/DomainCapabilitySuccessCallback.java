/*
 * Builds a DomainCapabilityResult from a domain-capability response when the listener is notified,
 * then reports success with error code 0.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.js.DomainCapabilityResult;
import com.tencent.assistant.module.listener.DomainCapabilityListener;
import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.protocol.jce.GetDomainCapabilityResponse;
import com.tencent.assistant.utils.XLog;

class DomainCapabilitySuccessCallback
  implements ListenerAction
{
  final DomainCapabilityEngine engine;
  final GetDomainCapabilityResponse response;
  final int requestId;

  DomainCapabilitySuccessCallback(DomainCapabilityEngine engine, GetDomainCapabilityResponse response, int requestId)
  {
    this.engine = engine;
    this.response = response;
    this.requestId = requestId;
  }

  @Override
  public void accept(Object t)
  {
    notifyListener((DomainCapabilityListener)t);
  }

  public void notifyListener(DomainCapabilityListener listener) {
    DomainCapabilityResult result = null;
    XLog.v("GetDomainCapabilityEngine", "getDomainCapabilityResponse:" + this.response);
    // Only a non-null response with resultCode 0 yields a result. Any other code, or a null
    // response, still reaches onGetDomainCapabilitySuccess with error 0, but the result is null,
    // so listeners must check it before use.
    if ((this.response != null) && (this.response.resultCode == 0)) {
      result = new DomainCapabilityResult(this.response.capabilities, this.response.domain);
    }
    listener.onGetDomainCapabilitySuccess(this.requestId, 0, result);
  }
}
