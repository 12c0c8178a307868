/*
 * Application subclass that keeps the process-wide instance and the shared UI message handler and
 * dispatcher. It wires the handler and dispatcher together at creation and submits the manager and
 * notification startup jobs to the task scheduler. Two one-shot init runnables share the static
 * initStarted flag: a full one held statically and a basic one held per instance. Whichever of
 * them runs first does the work, and later runs return. Activities report themselves through the
 * static base and current activity fields, and foreground changes become delayed handler messages.
 * exitApp broadcasts an exit action, pauses downloads, clears notifications and flushes stats,
 * then kills the process 500 ms later unless auto install keeps it alive.
 */
package com.qq.AppService;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.List;

import com.tencent.assistant.Global;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.activity.AppSearchActivityIns;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.UpdateListActivityIns;
import com.tencent.assistant.event2.MessageDispatcher;
import com.tencent.assistant.event2.UIMessageHandler;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.notification.NotificationBar;
import com.tencent.assistant.module.task.TaskScheduler;
import com.tencent.assistant.module.task.job.ManagerInitTask;
import com.tencent.assistant.module.task.job.NotificationRefreshTask;
import com.tencent.assistant.stat.StatDefaultManager;
import com.tencent.assistant.stat.StatManager;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import app.tencent.assistant.AppStatsHelper;
import qd.tencent.assistant.module.timer.job.AutoUpdateAppScheduleJob;
import qd.tencent.assistant.scheme.SchemeUtil;
import qd.tencent.market.manager.ChannelInfoProxy;

public class AstApp extends Application {

	/**
	 * volatile so that a thread polling in getInstance sees the value written by the constructor
	 * or by onCreate.
	 */
	static volatile AstApp		instance					= null;
	private UIMessageHandler	handler;
	private MessageDispatcher	dispatcher;
	/**
	 * Changed only by setForeground, which posts a message only when the value actually flips.
	 */
	private boolean				inForeground				= false;
	private static BaseActivity	baseActivity				= null;
	private static Activity		currentActivity				= null;

	static volatile boolean		initStarted					= false;
	/**
	 * Raised by exitApp before the exit broadcast, and cleared again through clearExiting or
	 * setExiting(false).
	 */
	private static boolean		exiting						= false;

	/**
	 * Shared by every instance and handed out by getInitTask; its body is skipped once initStarted
	 * is set.
	 */
	private static Runnable		initTask					= new FullInitTask(); // 完整的初始化任务
	/**
	 * Zero means no boot is being timed; markBootStart sets it and reportBootDone puts it back to
	 * zero after reporting.
	 */
	long						startTime					= 0;

	/**
	 * Lighter alternative to initTask with the same initStarted guard, so only the first of the
	 * two to run does any work.
	 */
	private Runnable			delayedInitTask				= new BasicInitTask(this);

	public AstApp() { 
		// 防止反复创建时覆盖已有实例
		if (instance == null) {
			instance = this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppStatsHelper.initStats(this);
		
		// Application.onCreate runs before any activity is created, so handler and dispatcher are
		// set before activities can ask for them.
		initForMarket();
	}

	public void markBootStart() {
		startTime = System.currentTimeMillis();
	}

	public void reportBootDone() {
		// Reports only when markBootStart was called since the last report. For example, a start
		// at 1000 and a call at 3500 report 2500 ms once; a second call does nothing because
		// startTime is back to zero.
		if (startTime != 0) {
			long t = System.currentTimeMillis() - startTime;
			XLog.i("AstApp", "onBootDone");

			// 异步上报启动耗时和设备性能数据
			TemporaryThreadManager.get().start(new PerformanceReportTask(this, t));
			startTime = 0;
		}
	}

	public void exitApp() {
		// Set before the broadcast so that isExiting already reports true while the shutdown steps
		// run.
		setExiting(true);
		XLog.i("AstApp", "exit");

		Intent intent = new Intent(BaseActivity.ACTION_EXIT);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		this.sendBroadcast(intent);

		DownloadProxy.getInstance().pauseAll();

		NotificationBar.getInstance().cancelAll();

		AutoUpdateAppScheduleJob.getInstance().scheduleLongDelayWork();
		StatManager.getInstance().flushManagers();

		// kill stays true unless auto install is enabled and one of the inspected tasks has
		// AppSearchActivityIns or UpdateListActivityIns on top.
		boolean kill = true;
		
		// 只有在自动安装的时候才需要在如下Activity退出时不需要 kill进程
		if(ChannelInfoProxy.getInstance().isAutoInstallEnabled()){
			ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
			// Looks at no more than three running tasks, most recent first.
			List<RunningTaskInfo> list = am.getRunningTasks(3);
			for (RunningTaskInfo info : list) {
				if (info != null) {
					String topActName = info.topActivity.getClassName();
					XLog.i("AstApp", "topActName = " + topActName);

					if (AppSearchActivityIns.class.getName().equals(topActName) || UpdateListActivityIns.class.getName().equals(topActName)) {
						kill = false;
					}
				}
			}
		}
		XLog.i("AstApp", "kill = " + kill);
		if (kill) {
			scheduleKillProcess();
		}

	}

	private void scheduleKillProcess() {
		// new Handler() binds to the calling thread's Looper, so exitApp must be called from a
		// thread that has one, such as the main thread.
		Handler handler = new Handler();
		// The kill runs 500 ms later on this thread's looper, not inside exitApp itself.
		handler.postDelayed(new KillProcessTask(this), 500);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		NetworkStateManager.getInstance().clearCaches();
	}

	public void initForMarket() {
		XLog.i("AstApp", "AstApp  initForMarket()");

		handler = UIMessageHandler.getInstance(null);
		dispatcher = MessageDispatcher.getInstance();
		// Registers the dispatcher as the handler's message listener; getHandler and getConfig
		// later return these two shared objects.
		handler.setMessageListener(dispatcher);

		ManagerInitTask managerInitTask = new ManagerInitTask();
		NotificationRefreshTask notificationRefreshTask = new NotificationRefreshTask();

		TaskScheduler.getInstance().submit(managerInitTask);
		TaskScheduler.getInstance().submit(notificationRefreshTask);

		// start comes after both submits, so both jobs are queued before the scheduler starts.
		TaskScheduler.getInstance().start();

		// The crash handler is installed only when the build is not a dev build.
		if (!Global.isDevBuild()) {
			StatDefaultManager defaultManager = new StatDefaultManager();
			// 默认的统计
			defaultManager.installCrashHandler();
		}

	}

	public static AstApp getInstance() {
		// Waits 30 ms and then, if the instance is still unset, another 1000 ms; if it is unset
		// even then, the method returns null.
		if (instance == null) {
			// 实例尚未创建时稍作等待
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			
			if (instance == null) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
		return instance;
	}

	public UIMessageHandler getHandler() {
		return handler;
	}

	/**
	 * Returns the dispatcher stored by initForMarket, or null before it has run.
	 */
	public MessageDispatcher getConfig() {
		return dispatcher;
	}

	public boolean isInForeground() {
		return inForeground;
	}

	public void setForeground(boolean foreground, int delayed) {
		// A message goes out only on a real change. true to false posts 1028 and false to true
		// posts 1029, each after delayed ms; passing the current value posts nothing.
		if (inForeground && foreground == false) {
			inForeground = foreground;
			handler.sendMessageDelayed(handler.obtainMessage(1028), delayed);
		} else if (inForeground == false && foreground) {
			inForeground = foreground;
			handler.sendMessageDelayed(handler.obtainMessage(1029), delayed);
		}

	}

	public static BaseActivity getBaseActivity() {
		return baseActivity;
	}

	public static void setBaseActivity(BaseActivity baseActivity) {
		AstApp.baseActivity = baseActivity;
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	public static void setCurrentActivity(Activity currentActivity) {
		AstApp.currentActivity = currentActivity;
	}

	public static Runnable getInitTask() {
		return initTask;
	}

	public static boolean isInitStarted() {
		return initStarted;
	}

	/**
	 * Disables the component without killing the app. Any failure is
	 * ignored.
	 */
	private static void disableReceiver(PackageManager pm, String clsName) {
		try {
			ComponentName cn = new ComponentName(getInstance().getPackageName(), clsName);
			pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		} catch (Exception e) {
			// Ignore 
		}

	}

	static void disableOldReceivers() {
		if (!AppConfig.getInstance().isOldReceiverDisabled()) { // 避免多次调用移除receiver
			PackageManager pm = getInstance().getPackageManager();
			disableReceiver(pm, "com.tencent.android.receive.PackageManagerReceiver");
			disableReceiver(pm, "com.tencent.android.receive.NotificationReceiver");
			// The flag is stored after both attempts even if they failed, so later calls skip the
			// work.
			AppConfig.getInstance().setOldReceiverDisabled(true);
		}
	}

	public static boolean isExiting() {
		return exiting;
	}

	public static void setExiting(boolean exiting) {
		AstApp.exiting = exiting;
	}

	@Override
	public void startActivity(Intent intent) {

		// Every intent started through the application passes through SchemeUtil.toChannelScheme
		// before it is launched.
		SchemeUtil.toChannelScheme(intent);

		super.startActivity(intent);
	}

	public Runnable getDelayedInitTask() {
		return delayedInitTask;
	}

	public void clearExiting() {
		exiting = false;
	}
}
