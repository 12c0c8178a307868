/*
 * Debug screen that shows the build's channel id, QUA header and server address from Global, plus
 * the write-log flag from ChannelSettings, and gives each button a click listener bound to this
 * activity. onCreate finds infoText and writeLogButton, wires every listener, then calls
 * onContextReady to fill both texts. Both views must be found before that call, because
 * onContextReady writes into them.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.Global;

import app.tencent.assistant.ChannelSettings;

/**
 * Developer screen: shows the build's channel, QUA and server, and triggers engines and test
 * pages by hand.
 */
public class DActivity extends BaseActivity {

	private TextView infoText;
	private Button writeLogButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d_activity);
		infoText = (TextView) findViewById(R.id.d_info);
		writeLogButton = (Button) findViewById(R.id.d_write_log);
		// The label of this button is set later by refreshWriteLogLabel, so the field must be
		// assigned before onContextReady runs.
		writeLogButton.setOnClickListener(new WriteLogFlagClickListener(this));
		findViewById(R.id.d_refresh).setOnClickListener(new RefreshClickListener(this));
		findViewById(R.id.d_category).setOnClickListener(new ApClickListener(this));
		findViewById(R.id.d_first_release).setOnClickListener(new ClearBiClickListener(this));
		findViewById(R.id.d_union_update).setOnClickListener(new ClearCacheClickListener(this));
		findViewById(R.id.d_splash).setOnClickListener(new ClearModuleClickListener(this));
		findViewById(R.id.d_push).setOnClickListener(new ClearTasksClickListener(this));
		findViewById(R.id.d_channel_config).setOnClickListener(new EnableSettingClickListener(this));
		findViewById(R.id.d_login).setOnClickListener(new LoginClickListener(this));
		findViewById(R.id.d_browser).setOnClickListener(new BrowserOpenClickListener(this));
		findViewById(R.id.d_award).setOnClickListener(new AwardInfoClickListener(this));
		findViewById(R.id.d_gift_center).setOnClickListener(new GiftCenterClickListener(this));
		findViewById(R.id.d_gift_center_test).setOnClickListener(new GiftCenterTestClickListener(this));
		findViewById(R.id.d_toast).setOnClickListener(new ToastClickListener(this));
		findViewById(R.id.d_division_error).setOnClickListener(new DivisionErrorClickListener(this));
		findViewById(R.id.d_stress).setOnClickListener(new StressClickListener(this));
		EditText channelInput = (EditText) findViewById(R.id.d_channel_input);
		// This listener gets the channel input field as well as the activity, so it can read what
		// was typed when the button is clicked.
		findViewById(R.id.d_channel_set).setOnClickListener(new ParseInputClickListener(this, channelInput));
		// Runs last, after both text views are assigned; calling it earlier would dereference null
		// fields.
		onContextReady(this);
	}

	/**
	 * Shows the current channel id, QUA and server address, and the write-log switch.
	 */
	final void onContextReady(Context context) {
		infoText.setText("channel: " + Global.getChannelId() + "\nqua: " + Global.getQuaHeader() + "\nserver: "
				+ Global.getServerAddress());
		refreshWriteLogLabel();
	}

	final void refreshWriteLogLabel() {
		// Reads the flag again on each call, so the label matches the flag at that moment, e.g.
		// "write log: on" when the flag is true.
		writeLogButton.setText("write log: " + (ChannelSettings.isWriteLogToLocal() ? "on" : "off"));
	}
}
