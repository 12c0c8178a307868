/*
 * Variant of the update list screen. Its empty handleIntent ignores incoming intents, it adds
 * channel_skip_show_mainactivity to every intent it prepares, and it calls beforeFinish ahead of
 * the normal finish.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.assistant.utils.XLog;

public class UpdateListActivityIns extends UpdateListActivity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XLog.i("Alex", "UpdateListActivityIns onCreate");
	}
	
	/**
	 * Empty override, so the base class's handleIntent logic never runs for this screen.
	 */
	@Override
	protected void handleIntent(Intent intent){
		
	}
	
	@Override
	protected void prepareIntent(Intent intent) {
		super.prepareIntent(intent);
		// The flag is added after the base preparation, so it sits alongside whatever extras
		// super.prepareIntent sets.
		intent.putExtra("channel_skip_show_mainactivity", true);
	}
	
	@Override
	public void finish() {
		// beforeFinish runs while the activity is still unfinished; the log is written after
		// finish is requested.
		beforeFinish();
		super.finish();
		XLog.i("Alex", "UpdateListActivityIns finish");
	}
}
