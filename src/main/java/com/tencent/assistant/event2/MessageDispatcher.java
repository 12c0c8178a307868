/*
 * Routes Messages by their what code to weakly held listeners: 1001 to 1999 go to UI listeners,
 * 3001 to 3999 to service listeners and 5001 to 5099 to feedback listeners, and other codes are
 * dropped. Each map is keyed by event code and holds a list of WeakReferences, so registering does
 * not keep a listener alive, and a collected listener is skipped at dispatch and purged on a later
 * add. Dispatch iterates over a copy, so a listener may register or unregister during its own
 * callback.
 */
package com.tencent.assistant.event2;

import android.os.Message;

import com.tencent.assistant.event.FeedbackMessageListener;
import com.tencent.assistant.event.ServiceMessageListener;
import com.tencent.assistant.event.UIEventListener;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MessageDispatcher implements MessageListener {

	/**
	 * Created lazily by getInstance, which is synchronized so that two threads cannot build two
	 * instances.
	 */
	private static MessageDispatcher instance = null;
	private ConcurrentHashMap uiListeners = null;
	private ConcurrentHashMap serviceListeners = null;
	private ConcurrentHashMap feedbackListeners = null;

	/**
	 * Each WeakReference is registered with its group's queue, which receives the reference once
	 * its listener is collected.
	 */
	protected ReferenceQueue uiRefQueue;
	protected ReferenceQueue serviceRefQueue;
	protected ReferenceQueue feedbackRefQueue;

	private MessageDispatcher() {
		uiListeners = new ConcurrentHashMap();
		serviceListeners = new ConcurrentHashMap();
		feedbackListeners = new ConcurrentHashMap();

		uiRefQueue = new ReferenceQueue();
		serviceRefQueue = new ReferenceQueue();
		feedbackRefQueue = new ReferenceQueue();
	}

	public synchronized static MessageDispatcher getInstance() {
		if (instance == null) {
			instance = new MessageDispatcher();
		}
		return instance;
	}

	// 注册UI事件监听者
	public void addUIEventListener(int evt, UIEventListener listener) {
		if (listener != null) {
			// Add and remove lock the UI map so that two threads never change a list at once.
			synchronized (uiListeners) {
				List list = (List) uiListeners.get(evt);
				if (list != null) {
					Reference ref = null;
					// The queue is shared by every event code, so a cleared reference polled here
					// is removed only if it is in this code's list. A cleared reference from
					// another code's list leaves the queue, stays in that list and is skipped at
					// dispatch.
					while ((ref = uiRefQueue.poll()) != null) {
						list.remove(ref);
					}
				}
				if (list == null) {
					list = new ArrayList();
					uiListeners.put(evt, list);
				}
				Iterator iterator = list.iterator();
				// Matching is by identity, so registering one listener twice for the same code
				// keeps a single entry and delivers once.
				while (iterator.hasNext()) {
					WeakReference ref = (WeakReference) iterator.next();
					UIEventListener temp = (UIEventListener) ref.get();
					if (temp == listener) {
						return;
					}
				}
				// Only a weak reference is stored, so the caller must keep its own reference or
				// the listener may be collected and stop receiving events.
				Reference ref = new WeakReference(listener, uiRefQueue);
				list.add(ref);
			}
		}
	}

	// 移除UI事件监听者
	public void removeUIEventListener(int evt, UIEventListener listener) {
		if (listener == null)
			return;
		synchronized (uiListeners) {
			List list = (List) uiListeners.get(evt);
			if (list == null)
				return;
			Iterator iterator = list.iterator();
			Reference removeRef = null;
			while (iterator.hasNext()) {
				WeakReference ref = (WeakReference) iterator.next();
				UIEventListener temp = (UIEventListener) ref.get();
				if (temp == listener) {
					removeRef = ref;
					break;
				}
			}
			// Only the first matching reference is removed; an emptied list is dropped from the
			// map, and a later add creates a new one.
			if (removeRef != null) {
				list.remove(removeRef);
				if (list.isEmpty())
					uiListeners.remove(Integer.valueOf(evt));
			}
		}
	}

	// 分发UI事件
	private void dispatchUIEvent(Message msg) {
		List list = (List) uiListeners.get(msg.what);
		if (list != null) {
			// Works on a snapshot, so adds and removes made during delivery take effect from the
			// next message. Listeners run on the caller's thread in registration order.
			ArrayList uis = new ArrayList(list);

			if (uis == null || uis.size() == 0) {
				return;
			}
			for (Iterator iterator = uis.iterator(); iterator.hasNext();) {
				WeakReference ref = (WeakReference) iterator.next();
				UIEventListener listener = (UIEventListener) ref.get();
				if (listener != null) {
					listener.handleUIEvent(msg);
				}
			}
		}
		return;
	}

	// 分发后台服务事件
	private void dispatchServiceEvent(Message msg) {
		List list = (List) serviceListeners.get(msg.what);
		if (list != null) {
			ArrayList cpList = new ArrayList(list);
			if (cpList == null || cpList.size() == 0) {
				return;
			}
			for (Iterator iterator = cpList.iterator(); iterator.hasNext();) {
				WeakReference ref = (WeakReference) iterator.next();
				ServiceMessageListener listener = (ServiceMessageListener) ref.get();
				if (listener != null) {
					listener.onServiceMessage(msg);
				}
			}
		}
		return;
	}

	// 分发Feedback事件
	private void dispatchFeedbackEvent(Message msg) {
		List list = (List) feedbackListeners.get(msg.what);
		if (list != null) {
			ArrayList cpList = new ArrayList(list);
			if (cpList == null || cpList.size() == 0) {
				return;
			}
			for (Iterator iterator = cpList.iterator(); iterator.hasNext();) {
				WeakReference ref = (WeakReference) iterator.next();
				FeedbackMessageListener listener = (FeedbackMessageListener) ref.get();
				if (listener != null) {
					listener.onFeedbackMessage(msg);
				}
			}
		}
		return;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Bounds are exclusive, so 1000, 2000, 3000, 4000, 5000 and 5100 reach nobody, while 1008
		// goes to UI listeners and 5099 to feedback.
		if (msg.what > 1000 && msg.what < 2000) {
			dispatchUIEvent(msg);
		} else if (msg.what > 3000 && msg.what < 4000) {
			dispatchServiceEvent(msg);
		} else if (msg.what > 5000 && msg.what < 5100) {
			dispatchFeedbackEvent(msg);
		} 
	}
}
