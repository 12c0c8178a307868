/*
 * Activity with no UI that starts SocketService and finishes within onCreate, so launching it
 * serves only to start that service.
 */
package qd.tencent.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.service.SocketService;

public class ServerIniter extends Activity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		XLog.i("James", "ServerInit~~~~~~~~~~~~~~~~~");
		
		
		Intent i = new Intent(this, SocketService.class);
		startService(i);
		
		
		// Finishing inside onCreate means no window is shown, and a started service keeps running
		// after this activity is gone.
		finish();
	}
	

	
}
