package qd.tencent.assistant.module.timer.job;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.XLog;

/**
 * Turns screen broadcasts into a delayed "screen kept off long enough" signal by way of an alarm.
 */
public class AutoUpdateAppHandler$ScreenStateReceiver
  extends BroadcastReceiver
{
  private boolean alarmScheduled = false;
  private PendingIntent alarmIntent;
  final AutoUpdateAppHandler owner;
  
  public AutoUpdateAppHandler$ScreenStateReceiver(AutoUpdateAppHandler paramAutoUpdateAppHandler)
  {
    owner = paramAutoUpdateAppHandler;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    XLog.i("AutoUpdateApp", "receive : " + action);
    if ("android.intent.action.SCREEN_OFF".equals(action)) {
      scheduleKeepOffAlarm();
    } else if ("android.intent.action.SCREEN_ON".equals(action)) {
      onScreenOn();
    } else if ("qqplaza.intent.action.SCREEN_KEEP_OFF_LONG_ENOUGH".equals(action)) {
      onScreenOffLongEnough();
    }
  }
  
  private void scheduleKeepOffAlarm()
  {
    // alarmScheduled stops repeated SCREEN_OFF events, including the one delivered by hand, from
    // pushing the alarm back.
    if (!alarmScheduled)
    {
      Context ctx = AstApp.getInstance();
      if (ctx != null)
      {
        // Created once and reused, so cancel in onScreenOn targets the same intent.
        if (alarmIntent == null)
        {
          Intent intent = new Intent("qqplaza.intent.action.SCREEN_KEEP_OFF_LONG_ENOUGH");
          alarmIntent = PendingIntent.getBroadcast(ctx, 1218, intent, 268435456);
        }
        AlarmManager am = (AlarmManager)ctx.getSystemService("alarm");
        am.set(2, SystemClock.elapsedRealtime() + AutoUpdateAppHandler.screenOffDelayMillis, alarmIntent);
        
        alarmScheduled = true;
      }
    }
  }
  
  private void onScreenOn()
  {
    // Turning the screen on resets the flag, cancels a pending alarm and drops the network
    // listener, so a network change cannot start an update while the screen is on.
    owner.screenOffLongEnough = false;
    if (alarmScheduled)
    {
      Context ctx = AstApp.getInstance();
      if (ctx != null)
      {
        AlarmManager am = (AlarmManager)ctx.getSystemService("alarm");
        am.cancel(alarmIntent);
        
        alarmScheduled = false;
      }
    }
    owner.unregisterNetworkReceiver();
  }
  
  private void onScreenOffLongEnough()
  {
    // Set before the refresh, since the refresh path checks it.
    owner.screenOffLongEnough = true;
    owner.refreshUpdateInfos();
  }
}
