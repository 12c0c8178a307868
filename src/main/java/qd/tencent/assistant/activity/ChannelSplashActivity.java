/*
 * Shows a fee-warning dialog in place of the standard splash until the user opts out, using a
 * ChannelSplashListener as the dialog item. The never-show flag in ChannelSettings is read here
 * and written by that listener. The listener's hide callback continues startup through
 * initAndStart, and its show callback calls finish on this activity.
 */
package qd.tencent.assistant.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.CheckBox;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.activity.SplashActivity;

import app.tencent.assistant.ChannelSettings;
import qd.tencent.assistant.util.DialogFactory;

public class ChannelSplashActivity extends SplashActivity {

	 @Override
	protected boolean shouldSkipSplash() {
		 return loadBundledSplash();
	}

	 @Override
	 protected boolean isMainLaunched() {
		 // Reports the main screen as launched while the fee dialog waits for the never-show
		 // choice, so a resume keeps the dialog instead of going straight to the main screen.
		 return !ChannelSettings.isNeverShowFeeAlarm();
	 }

	 private boolean loadBundledSplash() {
	        boolean retBoolean = false;
	        // Once the never-show flag is stored, this returns false without setting a layout or
	        // building a dialog.
	        if ( ChannelSettings.isNeverShowFeeAlarm()) { return false; } else {
	        setContentView(R.layout.splash_for_operation);
	        ViewDialogItem item = new ChannelSplashListener(this);
	        item.title = getString(R.string.channel_fee_alarm_title);
	        item.negativeButtonText = getString(R.string.wifi_alert_reject);
	        item.description = getString(R.string.wifi_alert_agree);
	        item.summary = getString(R.string.channel_fee_alarm_connect);
	        CheckBox cb = (CheckBox) LayoutInflater.from(this).inflate(R.layout.channel_checkbox, null);
	        cb.setText(R.string.channel_never_show);
	        // The box starts ticked, so unless the user unticks it, the listener's onHide stores
	        // the never-show flag and the dialog does not appear on later launches.
	        cb.setChecked(true);
	        item.view = cb;
	        Dialog dialog = DialogFactory.createTwoButtonDialog(this,
	                item);
	        // With cancel turned off, the back key cannot dismiss the dialog, so it only goes away
	        // through its buttons.
	        dialog.setCancelable(false);
	        dialog.show();
	        retBoolean = true;}
	        return retBoolean;
	    }
	
}
