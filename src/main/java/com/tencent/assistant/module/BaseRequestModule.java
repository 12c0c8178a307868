/*
 * Sends JCE requests through ProtocolManager and maps each protocol sequence number to a
 * caller-visible request id, so that replies and cancellation are expressed in those ids. onResult
 * removes the mapping and then routes to onRequestSuccess or onRequestFailed. Replies whose
 * sequence is no longer mapped, such as cancelled ones, are dropped. Response headers update
 * global settings as they arrive.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;
import com.tencent.assistant.module.nac.NACManager;
import com.tencent.assistant.protocol.ProtocolManager;
import com.tencent.assistant.protocol.ResponseCallback;
import com.tencent.assistant.protocol.jce.RspHead;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.FunctionUtils;

public abstract class BaseRequestModule
  implements ResponseCallback
{
  // Maps protocol sequence numbers to the request ids handed out to callers
  private SparseIntArray requestIds;

  public BaseRequestModule()
  {
    this.requestIds = new SparseIntArray();
  }

  /**
   * Ids of 0 or less are replaced by a new unique id, so callers may pass -1 to have one assigned;
   * a positive id is reused as given, which lets a prefetch keep an id chosen earlier.
   */
  protected int sendRequest(int requestId, JceStruct request)
  {
      int seq = ProtocolManager.send(request, this);
      if (requestId <= 0) {
          requestId =  newRequestId();
      }
      // Replies come on network threads, so the map is touched under its lock.
      synchronized (this.requestIds) {
          this.requestIds.put(seq, requestId);
      }
      return requestId;
  }

  protected boolean cancelRequest(int requestId)
  {
      boolean cancelled = false;
      synchronized (this.requestIds) {
      // indexOfValue finds the first sequence mapped to this id; false is returned when there is
      // none, for example after the reply has already been handled.
      int index = this.requestIds.indexOfValue(requestId);
      if (index >= 0)
      {
          int seq = this.requestIds.keyAt(index);
          ProtocolManager.cancel(seq);
          this.requestIds.delete(seq);
          cancelled = true;
      }
      }
      return cancelled;
  }

  protected int sendRequest(JceStruct request)
  {
    return sendRequest(newRequestId(), request);
  }

  protected int newRequestId()
  {
    return CommonUtil.getUniqueId();
  }

  @Override
  public void onHeadReceived(RspHead head)
  {
      // Each header field is applied only when present: ipData when non-null, the strings when
      // non-empty, and appFlag when positive.
      if (head != null)
      {
          if (head.ipData != null) {
              NACManager.getInstance().updateIpData(head.ipData);
          }
          if (!TextUtils.isEmpty(head.pid)) {
              Global.setPid(head.pid);
          }
          if (head.appFlag > 0) {
              Global.setAppFlag(head.appFlag);
          }
          if (!TextUtils.isEmpty(head.extraInfo)) {
              Global.setExtraInfo(head.extraInfo);
          }
      }
  }

  @Override
  public void onResult(int seq, int errorCode, JceStruct request, JceStruct response)
  {
    int requestId;
    synchronized (this.requestIds) {
      // Lookup and removal happen together under the lock, so each sequence is delivered once; an
      // unmapped sequence yields -1 and is ignored.
      requestId = this.requestIds.get(seq, -1);
      this.requestIds.delete(seq);
    }
    if (requestId != -1)
    {
      // Success needs error code 0 and both a request and a response; a zero code with a null
      // response is reported as a failure.
      if ((errorCode == 0) && (response != null) && (request != null))
      {
        onRequestSuccess(requestId, request, response);
      }else{
          // Codes -4 and -803 trigger extra actions, but both still end in onRequestFailed.
          if (errorCode == -4) {
              notifyUpdate();
          } else if (errorCode == -803)
          {
              FunctionUtils.whenGetHtmlPage();
          }
        onRequestFailed(requestId, errorCode, request, response);
      }
    }
  }

  private void notifyUpdate()
  {
    AstApp.getInstance().getHandler().sendMessage(AstApp.getInstance().getHandler().obtainMessage(1042));
  }

  protected abstract void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response);

  protected abstract void onRequestSuccess(int requestId, JceStruct request, JceStruct response);
}
