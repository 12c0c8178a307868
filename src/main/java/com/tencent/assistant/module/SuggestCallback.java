/*
 * Passes an AppDetailListener a SuggestLoader result: the list built by the loader together with
 * the response's keywords, with 0 in the request id slot. The response must be non-null when
 * dispatched, since its keywords field is read at that point.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppDetailListener;
import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.protocol.jce.SuggestResponse;

import java.util.ArrayList;

class SuggestCallback
  implements ListenerAction
{
  final ArrayList list;
  final SuggestLoader owner;
  final SuggestResponse response;

  SuggestCallback(SuggestLoader loader, ArrayList list, SuggestResponse response)
  {
    this.owner = loader;
    this.list = list;
    this.response = response;
  }

  @Override
  public void accept(Object listener)
  {
    dispatchResult((AppDetailListener)listener);
  }

  public void dispatchResult(AppDetailListener listener)
  {
    listener.onListPair(this.list, this.response.keywords, 0);
  }
}
