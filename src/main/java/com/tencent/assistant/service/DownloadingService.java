package com.tencent.assistant.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.assistant.manager.notification.NotificationBuilder;
import com.tencent.assistant.manager.notification.NotificationService;

/**
 * Holds the notification of running downloads (id 101). NotificationBar starts it with "born" true
 * and the title, content and ticker to show, or with "born" false once nothing downloads. A tap
 * goes to NotificationService with the same notification_id.
 */
public class DownloadingService extends Service {

	/**
	 * Id of the notification this service posted, -1 while none.
	 */
	private int notificationId = -1;

	public static void stop(Context context) {
		context.stopService(new Intent(context, DownloadingService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null || !intent.getBooleanExtra("born", false)) {
			stopSelf();
			return START_NOT_STICKY;
		}
		int id = intent.getIntExtra("notification_id", 101);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationId != -1 && notificationId != id) {
			manager.cancel(notificationId);
		}
		Intent clickIntent = new Intent(this, NotificationService.class);
		clickIntent.putExtra("notification_id", id);
		PendingIntent pendingIntent = PendingIntent.getService(this, id, clickIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// 114 is a finished self-update waiting for the tap that installs it; the others stay
		// while the download runs.
		boolean ongoing = id != 114;
		Notification notification = NotificationBuilder.buildNotification(this, !ongoing,
				intent.getStringExtra("title"), intent.getStringExtra("content"),
				intent.getStringExtra("ticker"), pendingIntent, ongoing);
		if (notification != null) {
			manager.notify(id, notification);
			notificationId = id;
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (notificationId != -1) {
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
			notificationId = -1;
		}
		super.onDestroy();
	}
}
