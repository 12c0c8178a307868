/*
 * Applies a settings switch toggle to the setting chosen by the row position captured at
 * construction.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.module.timer.ScheduleJobReceiver;

class SettingSwitchClickListener implements SwitchButton.onSwitchButtonClickListener {
   final SettingAdapter adapter;
   final int position;

   SettingSwitchClickListener(SettingAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onSwitchButtonClick(View v, boolean isChecked) {
      // Positions 0, 1, 3 and 9 write the checked state to AppConfig, position 2 passes only the
      // view to the adapter, and any other position does nothing. Reordering the settings rows
      // means updating these cases.
      switch (position) {
         case 0:
            AppConfig.getInstance().setShowThumbnail(isChecked);
            break;
         case 1:
            AppConfig.getInstance().setSoftwareUpdatePrompt(isChecked);
            // The scheduled app-update job is refreshed right after the prompt setting is written.
            ScheduleJobReceiver.refreshAppUpdate();
            break;
         case 2:
            adapter.onSwitchClicked(v);
            break;
         case 3:
            AppConfig.getInstance().setRequestAutoInstall(isChecked);
            break;
         case 9:
            AppConfig.getInstance().setRequestAutoDelPackage(isChecked);
            break;
         default:
            break;
      }      
   }
}
