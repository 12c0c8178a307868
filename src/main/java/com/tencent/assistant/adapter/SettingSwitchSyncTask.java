/*
 * Checks for root on the thread it runs on and posts the result to the adapter's handler as
 * message 1. The switch button goes in obj, and arg1 is 1 when rooted and 0 otherwise.
 */
package com.tencent.assistant.adapter;

import android.os.Message;

import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.silentinstall.ShellUtils;

class SettingSwitchSyncTask implements Runnable {
   final SettingAdapter adapter;
   final SwitchButton button;
   
   SettingSwitchSyncTask(SettingAdapter adapter, SwitchButton button) {
      this.adapter = adapter;
      this.button = button;
   }

   @Override
   public void run() {
       // switchBusy stays true only while the root check and message posting run.
       adapter.switchBusy = true;
       boolean isRooted = ShellUtils.isRooted();

       Message msg = adapter.handler.obtainMessage();
       msg.obj = button;
       msg.what = 1;
       if (isRooted) msg.arg1 = 1;
       else msg.arg1 = 0;

       // Any pending message 1 is removed first, so only the newest result is delivered.
       adapter.handler.removeMessages(1);
       adapter.handler.sendMessage(msg);
       adapter.switchBusy = false;
   }      
}
