/*
 * Pushes download state updates to connected SDK clients. Each client's IpcHandler is registered
 * under its key through addResolver. Download UI events reach handleUIEvent and are filtered by
 * isReadyToBroadcast and the per-app state records. broadcastDownloadState then encodes a response
 * for every handler whose task package and version match and queues it. A daemon thread running
 * BroadcastQueue hands each queued item to RequestHandler in order, and mStateLock guards the
 * state records during checks and broadcasts.
 */
package com.tencent.assistant.sdk;

import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.sdk.param.jce.IPCBaseParam;
import com.tencent.assistant.utils.XLog;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class SDKIPCBroadcaster implements UIEventListener {
	private static AstApp mAppContext;

	/**
	 * Handler lists per client key; each list is a CopyOnWriteArrayList, so broadcasting can
	 * iterate while handlers are added.
	 */
	private static ConcurrentHashMap mResolvers = new ConcurrentHashMap();

	private static SDKIPCBroadcaster mInstance;

	/**
	 * Last DownloadStateRecord per app name, read and written only under mStateLock.
	 */
	private ConcurrentHashMap mStateMap = new ConcurrentHashMap();

	private Object mStateLock = new Object();

	private BroadcastQueue mQueue;

	public SDKIPCBroadcaster() {
		init();
	}

	public static synchronized SDKIPCBroadcaster getInstance() {
		if (mInstance == null) {
			mInstance = new SDKIPCBroadcaster();
		}

		return mInstance;
	}

	/**
	 * The consumer thread starts before any listener is registered, so events always find a
	 * running queue; as a daemon thread it does not keep the process alive.
	 */
	public void init() {
		mQueue = new BroadcastQueue(this);
		Thread queueThread = new Thread(mQueue);
		queueThread.setDaemon(true);
		queueThread.start();

		mAppContext = AstApp.getInstance();

		mAppContext.getConfig().addUIEventListener(1002, this);
		mAppContext.getConfig().addUIEventListener(1004, this);
		mAppContext.getConfig().addUIEventListener(1006, this);
		mAppContext.getConfig().addUIEventListener(1005, this);
		mAppContext.getConfig().addUIEventListener(1007, this);
		mAppContext.getConfig().addUIEventListener(1008, this);
		mAppContext.getConfig().addUIEventListener(1022, this);
	}

	@Override
	public void handleUIEvent(Message message) {
		Object obj = message.obj instanceof String ? (String) message.obj : null;
		DownloadInfo info = null;
		if ((obj != null) && (!TextUtils.isEmpty((CharSequence) obj))) {
			info = DownloadProxy.getInstance().getTask((String) obj);
		}

		switch (message.what) {
		case 1006:
			// Only an offline task with no recorded error is marked -15 and broadcast here.
			// Otherwise control falls through to the 1002/1007 case, which clears any nonzero
			// jobType, and then into the 1004/1005 broadcast.
			if ((info != null) && (!NetworkUtils.isNetworkAvailable()) && (info != null) && (info.jobType == 0)) {
				info.jobType = -15;
				if (isReadyToBroadcast(info)) {
					broadcastDownloadState(info);
				}
				break;
			}
		case 1002:
		case 1007:
			if ((info != null) && (info.jobType != 0)) {
				info.jobType = 0;
			}
		case 1004:
		case 1005:
			// The state check runs inside isReadyToBroadcast, so the record is updated even if no
			// handler matches the task.
			if (isReadyToBroadcast(info)) {
				broadcastDownloadState(info);
			}

			break;
		case 1008:
			if (!(message.obj instanceof DownloadInfo)) {
				break;
			}

			obj = (DownloadInfo) message.obj;
			// The DELETED state is set on a clone so the stored task is not changed.
			DownloadInfo task = ((DownloadInfo) obj).cloneInfo();
			task.downloadState = SimpleDownloadInfo.DownloadState.DELETED;

			if (isReadyToBroadcast(task)) {
				// The record is removed only after isReadyToBroadcast has stored DELETED, so the
				// next event for the app counts as new and the broadcast's forced flag is false.
				this.mStateMap.remove(((DownloadInfo) obj).appName);
				broadcastDownloadState(task);
			}
			break;
		case 1022:
			// The change check uses the task's own state, not INSTALLING, and the clone carries
			// INSTALLING only in the message.
			if (isReadyToBroadcast(info)) {
				DownloadInfo tmp = info.cloneInfo();
				tmp.downloadState = SimpleDownloadInfo.DownloadState.INSTALLING;
				broadcastDownloadState(tmp);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * The host fields that addResolver sets must be present; the state check runs last, so tasks
	 * without a host never touch the records.
	 */
	private boolean isReadyToBroadcast(DownloadInfo info) {
		return (info != null) && (!TextUtils.isEmpty(info.extraPkg)) && (!TextUtils.isEmpty(info.extraName)) && (hasStateChanged(info));
	}

	// Repeated DOWNLOADING updates are let through at most once per second.
	private boolean hasStateChanged(DownloadInfo info) {
		// Example: with the last record DOWNLOADING at 5000 ms, a DOWNLOADING event at 5800
		// returns false and keeps the record, while one at 6100 replaces it with forced true and
		// returns true.
		boolean changed = false;
		synchronized (this.mStateLock) {
			if (this.mStateMap.containsKey(info.appName)) {
				DownloadStateRecord record = (DownloadStateRecord) this.mStateMap.get(info.appName);
				SimpleDownloadInfo.DownloadState lastState = record.state;
				long lastTime = record.timestamp;
				if (lastState == SimpleDownloadInfo.DownloadState.DOWNLOADING) {
					if (info.downloadState == SimpleDownloadInfo.DownloadState.DOWNLOADING) {
						if (System.currentTimeMillis() - lastTime > 1000) {
							this.mStateMap.put(info.appName, new DownloadStateRecord(this, info.downloadState, System.currentTimeMillis(), true));
							changed = true;
						}
					} else {
						this.mStateMap.put(info.appName, new DownloadStateRecord(this, info.downloadState, System.currentTimeMillis(), false));
						changed = true;
					}
				} else {
					this.mStateMap.put(info.appName, new DownloadStateRecord(this, info.downloadState, System.currentTimeMillis(), false));
					// After a non-DOWNLOADING state the record's time is always refreshed, but
					// only a different state counts as a change.
					changed = lastState != info.downloadState;
				}
			} else {
				this.mStateMap.put(info.appName, new DownloadStateRecord(this, info.downloadState, System.currentTimeMillis(), false));
				changed = true;
			}
		}

		return changed;
	}

	/**
	 * Matching is exact string equality, so a taskVersion of "120" matches versionCode 120 but
	 * "0120" does not. Each matching handler fills in the state, with the forced flag from the
	 * record or false when there is none, and its encoded response is queued under its client key.
	 */
	public void broadcastDownloadState(DownloadInfo info) {
		if (info == null) {
			return;
		}

		synchronized (this.mStateLock) {
			for (Iterator iterator = mResolvers.keySet().iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				Iterator rIt = ((List) mResolvers.get(key)).iterator();
				while (rIt.hasNext()) {
					IpcHandler resolver = (IpcHandler) rIt.next();
					if (resolver == null) {
						continue;
					}

					IPCBaseParam baseParam = resolver.getBaseParam();
					if ((!TextUtils.isEmpty(baseParam.taskVersion)) && (baseParam.taskVersion.equals(String.valueOf(info.versionCode))) && (!TextUtils.isEmpty(baseParam.taskPackageName)) && (baseParam.taskPackageName.equals(info.packageName))) {
						DownloadStateRecord record = (DownloadStateRecord) this.mStateMap.get(info.appName);
						if (record != null) {
							resolver.fillDownloadState(info, record.forced);
						} else {
							resolver.fillDownloadState(info, false);
						}

						// Each handler's filled state is overwritten by the next broadcast, so
						// encoding happens right after filling.
						this.mQueue.enqueue(new BroadcastItem(this, key, resolver.encodeDownloadResponse()));
					}
				}
			}
		}
	}

	/**
	 * When request parameters are present, it writes the host identity onto the local task with
	 * that package and version (patch 0) so isReadyToBroadcast lets its events through. A
	 * non-numeric taskVersion is only logged. A handler is not added when one with the same task
	 * version, package and channel is already registered under the key.
	 */
	public void addResolver(String key, IpcHandler resolver) {
		XLog.i("IPC", "addResolver");
		if (resolver.requestParam != null) {
			DownloadInfo info = null;
			try {
				info = DownloadProxy.getInstance().findTask(resolver.requestParam.taskPackageName, Integer.valueOf(resolver.requestParam.taskVersion).intValue(), 0);
			} catch (NumberFormatException e) {
				XLog.i("IPC", "invalid task version");
			}
			if (info != null) {
				info.extraPkg = resolver.requestParam.sngAppId;
				info.extraName = resolver.getHeaderName();
				info.extraTitle = resolver.getHeaderValue();
			}

		}

		List resolvers = (List) mResolvers.get(key);
		if (resolvers == null) {
			resolvers = new CopyOnWriteArrayList();
			mResolvers.put(key, resolvers);
		}

		if (!resolvers.isEmpty()) {
			IPCBaseParam requestParam = resolver.getBaseParam();

			Iterator rIt = resolvers.iterator();
			IPCBaseParam baseParam = null;
			while (rIt.hasNext()) {
				IpcHandler h = (IpcHandler) rIt.next();
				baseParam = h.getBaseParam();

				// A handler with no base parameters skips the comparison and is always added.
				if (requestParam == null) {
					continue;
				}

				if ((!TextUtils.isEmpty(baseParam.taskVersion)) && (baseParam.taskVersion.equals(requestParam.taskVersion)) && (!TextUtils.isEmpty(baseParam.taskPackageName)) && (baseParam.taskPackageName.equals(requestParam.taskPackageName)) && (!TextUtils.isEmpty(baseParam.channelId)) && (baseParam.channelId.equals(requestParam.channelId))) {
					XLog.i("IPC", "Already has same resolver");
					return;
				}
			}
			XLog.i("IPC", "add resolver succ");
			resolvers.add(resolver);
		} else {
			XLog.i("IPC", "add resolver succ");
			resolvers.add(resolver);
		}
	}

	/**
	 * A blocking queue with its own monitor. run waits on the lock until an item exists, then
	 * takes and delivers one item while still holding the lock. This means enqueue waits while a
	 * delivery is in progress, and items are delivered one at a time in FIFO order.
	 */
	static class BroadcastQueue extends LinkedBlockingQueue implements Runnable {
		final SDKIPCBroadcaster broadcaster;
		private Object lock = new Object();

		BroadcastQueue(SDKIPCBroadcaster broadcaster) {
			this.broadcaster = broadcaster;
		}

		@Override
		public void run() {
			while (true) {
				synchronized (this.lock) {
					while (size() == 0)
						try {
							this.lock.wait();
						} catch (Exception waitException) {
							waitException.printStackTrace();
						}
					try {
						BroadcastItem item = (BroadcastItem) take();
						RequestHandler.getInstance().notifyAsyncResponse(item.key, item.data);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

		public void enqueue(BroadcastItem item) {
			synchronized (this.lock) {
				try {
					// put does not wait for space because the queue has no explicit capacity;
					// notify wakes the waiting worker.
					super.put(item);
					this.lock.notify();
				} catch (InterruptedException interruptedException) {
					interruptedException.printStackTrace();
				}
			}
		}
	}
}
