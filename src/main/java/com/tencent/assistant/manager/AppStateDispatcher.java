/*
 * Routes download, install and uninstall events to per-package state callbacks. The private
 * constructor subscribes this singleton to a fixed set of UI event ids through AstApp's config.
 * registerListener files each callback under its getType() value and a package name, and holds it
 * only through a WeakReference tied to refQueue. handleUIEvent takes the package name from the
 * message and looks up at most one callback in each of the 1000, 1002 and 1001 tables. It then
 * calls each callback it finds with the AppConst.AppState mapped from the event id, so callers
 * must keep their own strong reference or their entry can be collected.
 */
package com.tencent.assistant.manager;

import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.silentinstall.TaskBean;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用管理模块，应用管理器
 *
 */
public class AppStateDispatcher implements UIEventListener {

	private static AppStateDispatcher instance;
	/**
	 * The outer key is the boxed callback type. Each value is a ConcurrentHashMap from package
	 * name to a WeakReference of the callback, so a package holds at most one callback per type.
	 */
	private ConcurrentHashMap listenersByType = null;
	private AstApp app;
	/**
	 * Receives each WeakReference made in registerListener once its callback is collected. It is
	 * drained only inside registerListener, so stale entries stay until the next registration for
	 * a type that already has a table.
	 */
	protected ReferenceQueue refQueue;

	private AppStateDispatcher() {
		app = AstApp.getInstance();
		// 注册了应用管理器，即表示会对相关消息进行处理
		app.getConfig().addUIEventListener(1001, this);
		app.getConfig().addUIEventListener(1002, this);
		app.getConfig().addUIEventListener(1004, this);
		app.getConfig().addUIEventListener(1006, this);
		app.getConfig().addUIEventListener(1005, this);
		app.getConfig().addUIEventListener(1007, this);
		app.getConfig().addUIEventListener(1009, this);
		app.getConfig().addUIEventListener(1012, this);
		app.getConfig().addUIEventListener(1011, this);
		app.getConfig().addUIEventListener(1021, this);
		app.getConfig().addUIEventListener(1022, this);
		app.getConfig().addUIEventListener(1023, this);
		app.getConfig().addUIEventListener(1024, this);
		app.getConfig().addUIEventListener(1025, this);
		app.getConfig().addUIEventListener(1026, this);
		app.getConfig().addUIEventListener(1027, this);
		app.getConfig().addUIEventListener(1074, this);

		listenersByType = new ConcurrentHashMap();
		refQueue = new ReferenceQueue();

	}

	/**
	 * Synchronized so two first callers cannot build two dispatchers, which would subscribe twice
	 * to every event id.
	 */
	public synchronized static AppStateDispatcher getInstance() {
		if (instance == null) {
			instance = new AppStateDispatcher();
		}
		return instance;
	}

	/**
	 * 注册应用状态变动回调
	 *
	 * @param packageName
	 *            应用包名
	 * @param appstate
	 *            回调函数
	 */
	public void registerListener(String packageName, AppStateCallback callback) {
		// A null callback, a type of -1 (the interface's opt-out value) or an empty package name
		// is dropped without error.
		if (callback == null) {
			return;
		}

		if (callback.getType() == -1) {
			return;
		}

		if (TextUtils.isEmpty(packageName))
			return;

		// The whole lookup, create and put sequence runs under this lock. Without it, two
		// registrations for a new type could each create a table, and one put would overwrite the
		// other and lose its callback.
		synchronized (listenersByType) {
			int type = callback.getType();

			ConcurrentHashMap listeners = (ConcurrentHashMap) listenersByType.get(type);

			// 删除 gc了的对象
			if (listeners != null) {
				// Drains every queued reference. For each one, every type table is scanned and the
				// first package whose value is that very WeakReference object (compared by
				// identity) is removed. This purge is skipped when the current type has no table
				// yet.
				Reference ref = refQueue.poll();
				while (ref != null) {
					Iterator maps = listenersByType.values().iterator();
					while (maps.hasNext()) {
						ConcurrentHashMap map = (ConcurrentHashMap) maps.next();
						Iterator it = map.keySet().iterator();
						while (it.hasNext()) {
							String pkg = (String) it.next();
							if (map.get(pkg) == ref) {
								map.remove(pkg);
								// Each WeakReference is stored under one key only, so the scan of
								// this table can stop at the first match.
								break;
							}
						}
					}
					ref = refQueue.poll();
				}

			}

			if (listeners == null) {
				listeners = new ConcurrentHashMap();
				listenersByType.put(type, listeners);
			}

			// Registering the same callback again for the same package does nothing. A different
			// callback, or an entry whose referent was collected (get() returns null), is
			// replaced. Example: registering A and then B for one package and type leaves only B.
			if (!listeners.containsKey(packageName) || (AppStateCallback) ((WeakReference) listeners.get(packageName)).get() != callback) {
				// Passing refQueue makes the collector enqueue this reference once the callback is
				// unreachable, which feeds the purge above.
				listeners.put(packageName, new WeakReference(callback, refQueue));
			}
		}
	}

	@Override
	public void handleUIEvent(Message msg) {
		// Events carry either the package name itself or a TaskBean. Any other obj, or a null or
		// empty name, ends handling with no callback run.
		String packageName = "";
		if (msg.obj instanceof String) {
			packageName = (String) msg.obj;
		} else if (msg.obj instanceof TaskBean) {
			packageName = ((TaskBean) msg.obj).packageName;
		}
		if (TextUtils.isEmpty(packageName))
			return;

		ApkStateListener apkStateListener = null;
		PackageStateListener packageStateListener = null;
		AppStateListener appStateListener = null;

		// Type ids 1000, 1002 and 1001 select the three tables. A callback registered with
		// getType() 1000 must implement ApkStateListener, 1002 PackageStateListener and 1001
		// AppStateListener, because each referent is cast to that interface. The tables are read
		// without the registration lock, relying on ConcurrentHashMap reads.
		ConcurrentHashMap listeners = (ConcurrentHashMap) listenersByType.get(1000);
		if (listeners != null) {
			WeakReference reference = (WeakReference) listeners.get(packageName);
			if (reference != null) {
				apkStateListener = (ApkStateListener) reference.get();
			}
		}

		listeners = (ConcurrentHashMap) listenersByType.get(1002);
		if (listeners != null) {
			WeakReference reference = (WeakReference) listeners.get(packageName);
			if (reference != null) {
				packageStateListener = (PackageStateListener) reference.get();
			}
		}

		listeners = (ConcurrentHashMap) listenersByType.get(1001);
		if (listeners != null) {
			WeakReference reference = (WeakReference) listeners.get(packageName);
			if (reference != null) {
				appStateListener = (AppStateListener) reference.get();
			}
		}

		// Every subscribed id has a case. Each case notifies the apk, app and package listener, in
		// that order, with the same state, and skips any listener whose referent was collected.
		switch (msg.what) {

		// 1001 and 1002 both map to DOWNLOADING, as does 1009 below.
		case 1001:
		case 1002:
			// 下载中
			if (apkStateListener != null) {
				apkStateListener.onStateChanged(packageName, AppConst.AppState.DOWNLOADING);
			}
			if (appStateListener != null) {
				appStateListener.onStateChanged(packageName, AppConst.AppState.DOWNLOADING);
			}
			if (packageStateListener != null) {
				packageStateListener.onStateChanged(packageName, AppConst.AppState.DOWNLOADING);
			}
			break;
		case 1004:
			// 暂停
			if (apkStateListener != null) {
				apkStateListener.onStateChanged(packageName, AppConst.AppState.PAUSED);
			}
			if (appStateListener != null) {
				appStateListener.onStateChanged(packageName, AppConst.AppState.PAUSED);
			}
			if (packageStateListener != null) {
				packageStateListener.onStateChanged(packageName, AppConst.AppState.PAUSED);
			}
			break;
		case 1005:
			// 下载已完成
			if (apkStateListener != null) {
				apkStateListener.onStateChanged(packageName, AppConst.AppState.DOWNLOADED);
			}
			if (appStateListener != null) {
				appStateListener.onStateChanged(packageName, AppConst.AppState.DOWNLOADED);
			}
			if (packageStateListener != null) {
				packageStateListener.onStateChanged(packageName, AppConst.AppState.DOWNLOADED);
			}
			break;
		case 1006:
			// 失败
			if (apkStateListener != null) {
				apkStateListener.onStateChanged(packageName, AppConst.AppState.FAIL);
			}
			if (appStateListener != null) {
				appStateListener.onStateChanged(packageName, AppConst.AppState.FAIL);
			}
			if (packageStateListener != null) {
				packageStateListener.onStateChanged(packageName, AppConst.AppState.FAIL);
			}
			break;
		case 1007:
			// 排队中
			if (apkStateListener != null) {
				apkStateListener.onStateChanged(packageName, AppConst.AppState.QUEUING);
			}
			if (appStateListener != null) {
				appStateListener.onStateChanged(packageName, AppConst.AppState.QUEUING);
			}
			if (packageStateListener != null) {
				packageStateListener.onStateChanged(packageName, AppConst.AppState.QUEUING);
			}
			break;
		case 1009:
			// 下载中
			if (apkStateListener != null) {
				apkStateListener.onStateChanged(packageName, AppConst.AppState.DOWNLOADING);
			}
			if (appStateListener != null) {
				appStateListener.onStateChanged(packageName, AppConst.AppState.DOWNLOADING);
			}
			if (packageStateListener != null) {
				packageStateListener.onStateChanged(packageName, AppConst.AppState.DOWNLOADING);
			}
			break;
		// 1011, 1021, 1024, 1026 and 1027 all report ILLEGAL.
		case 1011:
			if (apkStateListener != null) {
				apkStateListener.onStateChanged(packageName, AppConst.AppState.ILLEGAL);
			}
			if (appStateListener != null) {
				appStateListener.onStateChanged(packageName, AppConst.AppState.ILLEGAL);
			}
			if (packageStateListener != null) {
				packageStateListener.onStateChanged(packageName, AppConst.AppState.ILLEGAL);
			}
			break;
		case 1012:
			// 安装完成
			if (apkStateListener != null) {
				apkStateListener.onStateChanged(packageName, AppConst.AppState.INSTALLED);
			}
			if (appStateListener != null) {
				appStateListener.onStateChanged(packageName, AppConst.AppState.INSTALLED);
			}
			if (packageStateListener != null) {
				packageStateListener.onStateChanged(packageName, AppConst.AppState.INSTALLED);
			}
			break;
		case 1021:
			if (apkStateListener != null) {
				apkStateListener.onStateChanged(packageName, AppConst.AppState.ILLEGAL);
			}
			if (appStateListener != null) {
				appStateListener.onStateChanged(packageName, AppConst.AppState.ILLEGAL);
			}
			if (packageStateListener != null) {
				packageStateListener.onStateChanged(packageName, AppConst.AppState.ILLEGAL);
			}
			break;
		case 1022:
			// 正在安装
			if (apkStateListener != null) {
				apkStateListener.onStateChanged(packageName, AppConst.AppState.INSTALLING);
			}
			if (appStateListener != null) {
				appStateListener.onStateChanged(packageName, AppConst.AppState.INSTALLING);
			}
			if (packageStateListener != null) {
				packageStateListener.onStateChanged(packageName, AppConst.AppState.INSTALLING);
			}
			break;
		// Reports the same INSTALLED state as 1012.
		case 1023:
			// 安装完成
			if (apkStateListener != null) {
				apkStateListener.onStateChanged(packageName, AppConst.AppState.INSTALLED);
			}
			if (appStateListener != null) {
				appStateListener.onStateChanged(packageName, AppConst.AppState.INSTALLED);
			}
			if (packageStateListener != null) {
				packageStateListener.onStateChanged(packageName, AppConst.AppState.INSTALLED);
			}
			break;
		case 1024:
			if (apkStateListener != null) {
				apkStateListener.onStateChanged(packageName, AppConst.AppState.ILLEGAL);
			}
			if (appStateListener != null) {
				appStateListener.onStateChanged(packageName, AppConst.AppState.ILLEGAL);
			}
			if (packageStateListener != null) {
				packageStateListener.onStateChanged(packageName, AppConst.AppState.ILLEGAL);
			}
			break;
		case 1025:
			// 正在卸载
			if (apkStateListener != null) {
				apkStateListener.onStateChanged(packageName, AppConst.AppState.UNINSTALLING);
			}
			if (appStateListener != null) {
				appStateListener.onStateChanged(packageName, AppConst.AppState.UNINSTALLING);
			}
			if (packageStateListener != null) {
				packageStateListener.onStateChanged(packageName, AppConst.AppState.UNINSTALLING);
			}
			break;
		case 1026:
		case 1027:
			if (apkStateListener != null) {
				apkStateListener.onStateChanged(packageName, AppConst.AppState.ILLEGAL);
			}
			if (appStateListener != null) {
				appStateListener.onStateChanged(packageName, AppConst.AppState.ILLEGAL);
			}
			if (packageStateListener != null) {
				packageStateListener.onStateChanged(packageName, AppConst.AppState.ILLEGAL);
			}
			break;
		// 1074 reports DOWNLOAD, a state separate from DOWNLOADING.
		case 1074:
			if (apkStateListener != null) {
				apkStateListener.onStateChanged(packageName, AppConst.AppState.DOWNLOAD);
			}
			if (appStateListener != null) {
				appStateListener.onStateChanged(packageName, AppConst.AppState.DOWNLOAD);
			}
			if (packageStateListener != null) {
				packageStateListener.onStateChanged(packageName, AppConst.AppState.DOWNLOAD);
			}
			break;
		}
	}
}
