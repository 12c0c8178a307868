/*
 * Triggers the engine's update request when the local APK list loads, at most once per 30 seconds.
 * The timestamp advances even for an empty list, so an empty load at 0 s blocks a non-empty one at
 * 10 s.
 */
package qd.tencent.assistant.module.update;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

class LocalApkChangeListener
  extends LocalApkListenerAdapter
{
  final GetAutoUpdateAppsEngine engine;
  
  LocalApkChangeListener(GetAutoUpdateAppsEngine engine)
  {
    this.engine = engine;
  }
  
  @Override
  public void onApkListLoaded(List nouse)
  {
    long currentTime = System.currentTimeMillis();
    if (currentTime - engine.lastCheckTime > 30000L)
    {
      engine.lastCheckTime = currentTime;
      if ((nouse != null) && (nouse.size() > 0)) {
        engine.requestUpdates();
      }
    }
  }
  
  @Override
  public void onApkStateChanged(LocalApkInfo nouse1, int nouse2) {}
}
