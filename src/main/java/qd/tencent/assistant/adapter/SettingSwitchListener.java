/*
 * Maps a toggled switch to its stored setting: keys 0, 2, 3, 4 and 10 save isOn through AppConfig
 * or ChannelSettings, while key 1 calls SettingAdapter.onSwitchClicked, which ignores isOn and
 * decides from the stored root permission. Key 3 also refreshes scheduled jobs, and key 4 also
 * records a manual change, schedules or cancels the auto-update job and reports a delayed stat.
 * Any other key does nothing.
 */
package qd.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.module.timer.ScheduleJobReceiver;
import com.tencent.assistant.stat.StatReporter;

import app.tencent.assistant.ChannelSettings;
import qd.tencent.assistant.module.timer.job.AutoUpdateAppScheduleJob;

/**
 * Handles a switch toggle. action is the SettingItem key of the row last bound to the switch, and
 * isOn is the new state.
 */
class SettingSwitchListener implements SwitchButton.onSwitchButtonClickListener {

    final SettingAdapter adapter;
    final int action;

    SettingSwitchListener(SettingAdapter adapter, int action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void onSwitchButtonClick(View v, boolean isOn) {

        switch (action) {
            case 0:
                AppConfig.getInstance().setShowThumbnail(isOn);
                break;
            // isOn is not passed on; a turned-on result arrives later through RootResultHandler.
            case 1:
                // root静默安装开关
                adapter.onSwitchClicked(v);
                break;
            case 2:
                AppConfig.getInstance().setRequestAutoDelPackage(isOn);
                break;
            case 3:
                AppConfig.getInstance().setSoftwareUpdatePrompt(isOn);
                // Refreshed right after saving so the job set reflects the new background-update
                // choice.
                ScheduleJobReceiver.refreshJobs();
                break;
            case 4:
                ChannelSettings.setRequestAutoUpdate(isOn);
                // Records that the user set the auto-update switch by hand.
                ChannelSettings.setAutoUpdateSwitchManualChanged();

                // Turning on schedules a short-delay run; turning off cancels any pending one.
                if (isOn)
                    AutoUpdateAppScheduleJob.getInstance().scheduleShortDelayWork();
                else
                    AutoUpdateAppScheduleJob.getInstance().cancelSchedule();

                // 6002 marks the switch going on and 6001 going off.
                int actionCode = (isOn ? 6002 : 6001);
                int scene, sourceSceneSlotId;
                if (adapter.context instanceof BaseActivity) {
                    scene = ((BaseActivity)adapter.context).getPageId();
                    sourceSceneSlotId = ((BaseActivity) adapter.context).getPrePageId();
                } else {
                    // A context that is not a BaseActivity reports 2000 for both the scene and the
                    // source scene.
                    scene = 2000;
                    sourceSceneSlotId = 2000;
                }
                StatReporter.getInstance().reportDelayed(scene, sourceSceneSlotId, "-1", actionCode, (byte)1, null);
                break;
            case 10: // noSound auto install prompt
                ChannelSettings.setShowOpenAppPrompt(isOn);
                break;
        }
    }

}
