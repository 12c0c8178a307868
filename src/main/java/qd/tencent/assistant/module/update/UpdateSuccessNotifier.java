/*
 * Posted after a successful response; hands each listener the filtered update list with result
 * code 0 and the engine's pendingRequestId as read at delivery time.
 */
package qd.tencent.assistant.module.update;

import com.tencent.assistant.module.listener.ListenerAction;

import java.util.ArrayList;

class UpdateSuccessNotifier
  implements ListenerAction
{
  final GetAutoUpdateAppsEngine engine;
  final ArrayList updateList;
  
  UpdateSuccessNotifier(GetAutoUpdateAppsEngine recipient, ArrayList payload)
  {
    this.engine = recipient;
    this.updateList = payload;
  }
  
  @Override
  public void accept(Object listener)
  {
    deliver((UpdateCallback)listener);
  }
  

  public void deliver(UpdateCallback callback)
  {
    callback.notifyUpdates(engine.pendingRequestId, 0, updateList);
  }
}
