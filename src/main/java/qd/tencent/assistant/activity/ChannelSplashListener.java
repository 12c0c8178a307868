/*
 * Dialog item that links the fee dialog's callbacks to ChannelSplashActivity. onHide saves the
 * never-show choice when the attached view is a ticked CheckBox and then restarts the activity's
 * normal startup; onShow finishes the activity, and onConfirm does nothing.
 */
package qd.tencent.assistant.activity;

import android.widget.CheckBox;

import com.tencent.assistant.ViewDialogItem;

import app.tencent.assistant.ChannelSettings;

class ChannelSplashListener extends ViewDialogItem {

    final ChannelSplashActivity activity;

    ChannelSplashListener(ChannelSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHide() {
        if ( view != null && view instanceof CheckBox) {
            if ( ((CheckBox) view).isChecked() ) {
                ChannelSettings.setNeverShowFeeAlarm();
            }
        }
        // Runs whether or not the box was ticked, so hiding the dialog always continues startup.
        activity.initAndStart();
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onShow() {
        activity.finish();
    }

}
