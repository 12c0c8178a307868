/*
 * Posted when a request fails; calls notifyUpdates on each listener with the engine's current
 * pendingRequestId, result code 0 and a null list.
 */
package qd.tencent.assistant.module.update;

import com.tencent.assistant.module.listener.ListenerAction;

class UpdateFailureNotifier
  implements ListenerAction
{
  final GetAutoUpdateAppsEngine engine;
  
  UpdateFailureNotifier(GetAutoUpdateAppsEngine recipient)
  {
    this.engine = recipient;
  }
  
  @Override
  public void accept(Object listener)
  {
    deliver((UpdateCallback)listener);
  }
  
  public void deliver(UpdateCallback callback)
  {
    callback.notifyUpdates(engine.pendingRequestId, 0, null);
  }
}
