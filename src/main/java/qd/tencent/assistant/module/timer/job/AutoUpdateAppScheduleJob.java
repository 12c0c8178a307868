/*
 * Schedules the auto-update check as a one-shot job every 21600 seconds (six hours) and acts as
 * the AutoUpdateCallback that reschedules it after each run. runJob does nothing when the channel
 * setting disallows auto-update. It reschedules when the update is not due or Wi-Fi is down, and
 * otherwise hands off to the base job; doJob starts AutoUpdateManager waiting with this job as
 * callback.
 */
package qd.tencent.assistant.module.timer.job;

import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.XLog;

import app.tencent.assistant.ChannelSettings;

public class AutoUpdateAppScheduleJob
  extends ChannelBaseScheduleJob
  implements AutoUpdateCallback
{
  private static AutoUpdateAppScheduleJob instance = null;
  
  public static synchronized AutoUpdateAppScheduleJob getInstance()
  {
    if (instance == null) {
      instance = new AutoUpdateAppScheduleJob();
    }
    return instance;
  }
  
  @Override
  public void runJob()
  {
    XLog.i("AutoUpdateApp", "work()");
    // No reschedule on this branch, so the job stays idle until something schedules it again.
    if (!canSchedule())
    {
      XLog.i("AutoUpdateApp", "is not AllowStart");
    }
    else
    {
      boolean updateDue = (AutoUpdateAppHandler.isUpdateDue()) && (NetworkUtils.isWifi());
      if (!updateDue) {
        scheduleNext();
      } else {
        super.runJob();
      }
    }
  }
  
  @Override
  public void doJob()
  {
    XLog.i("AutoUpdateApp", "doWork()");
    AutoUpdateManager.getInstance().startWaiting(this);
  }
  
  @Override
  public int getIntervalSeconds()
  {
    return 21600;
  }
  
  /**
   * Called after an update run: clears the manager's waiting state, records this run and schedules
   * the next interval.
   */
  @Override
  public void onReset()
  {
    AutoUpdateManager.getInstance().clearWaiting();
    
    recordLastRun();
    scheduleNext();
  }
  
  @Override
  protected boolean isRepeating()
  {
    return false;
  }
  
  @Override
  protected boolean canSchedule()
  {
    return ChannelSettings.isRequestAutoUpdate();
  }
  
  @Override
  protected void onCancel()
  {
    AutoUpdateManager.getInstance().destroy();
  }
  
  @Override
  public void scheduleNext()
  {
    XLog.i("AutoUpdateApp", "start()");
    super.scheduleNext();
  }
  
  @Override
  public void onPending() {}
  
  /**
   * Reschedules the job to run again after 5000 ms.
   */
  public void scheduleShortDelayWork()
  {
    XLog.i("AutoUpdateApp", "workDelayShort()");
    
    scheduleAfter(5000L);
  }
  
  /**
   * Reschedules the job to run again after 10000 ms.
   */
  public void scheduleLongDelayWork()
  {
    XLog.i("AutoUpdateApp", "workDelayLong()");
    
    scheduleAfter(10000L);
  }
}
