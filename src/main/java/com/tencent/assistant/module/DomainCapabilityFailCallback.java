/*
 * Tells a domain-capability listener that request requestId failed, passing the error code
 * unchanged. DomainCapabilityEngine.onRequestFailed builds it.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.DomainCapabilityListener;
import com.tencent.assistant.module.listener.ListenerAction;

class DomainCapabilityFailCallback
  implements ListenerAction
{
  final DomainCapabilityEngine engine;
  final int requestId;
  final int errorCode;

  DomainCapabilityFailCallback(DomainCapabilityEngine engine, int requestId, int errorCode)
  {
    this.engine = engine;
    this.requestId = requestId;
    this.errorCode = errorCode;
  }

  @Override
  public void accept(Object t)
  {
    notifyListener((DomainCapabilityListener)t);
  }

  public void notifyListener(DomainCapabilityListener listener) {
    listener.onGetDomainCapabilityFail(this.requestId, this.errorCode);
  }
}
