package qd.tencent.assistant.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Local probe server on port 9007: while the service runs, SocketServerThread answers
 * getpackageinfo with this app's package name and version code, so a web page can tell that the
 * store is installed. Started by ServerIniter and tmast://awakeserver, stopped by
 * tmast://stopserver.
 */
public class SocketService extends Service {

	static int port = 9007;

	ServerSocket serverSocket;
	volatile boolean running = false;
	String packageName;
	int versionCode;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		packageName = getPackageName();
		try {
			versionCode = getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			versionCode = 0;
		}
		running = true;
		new SocketServerThread(this).start();
	}

	/**
	 * Closing the socket ends the thread's blocked accept.
	 */
	@Override
	public void onDestroy() {
		running = false;
		if (serverSocket != null) {
			try {
				serverSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}
}
