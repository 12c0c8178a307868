/*
 * Hands an item listener the SimpleAppModelBuilder for request requestId through onItem, with
 * error code 0; only the id and the builder reach the listener.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.model.SimpleAppModelBuilder;
import com.tencent.assistant.module.listener.ItemListener;
import com.tencent.assistant.module.listener.ListenerAction;

class GroupInfoCallback
  implements ListenerAction
{
  final AppDetailEngine engine;
  final int requestId;
  final SimpleAppModelBuilder builder;

  GroupInfoCallback(AppDetailEngine engine, int requestId, SimpleAppModelBuilder builder)
  {
    this.engine = engine;
    this.requestId = requestId;
    this.builder = builder;
  }

  @Override
  public void accept(Object t)
  {
    notifyListener((ItemListener)t);
  }

  public void notifyListener(ItemListener listener) {
    listener.onItem(this.requestId, 0, this.builder);
  }
}
