/*
 * Stand-in for the Beacon analytics SDK's UserAction: keeps what it is given (settings, user and
 * channel id, events) in fields and a list, and sends nothing.
 */
package com.tencent.beacon.event;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAction {

	/** One onUserAction call. */
	public static class Event {
		public final String name;
		public final boolean success;
		public final long elapse;
		public final long size;
		public final Map<String, String> params;
		public final boolean realTime;

		Event(String name, boolean success, long elapse, long size, Map<String, String> params, boolean realTime) {
			this.name = name;
			this.success = success;
			this.elapse = elapse;
			this.size = size;
			this.params = params;
			this.realTime = realTime;
		}
	}

	public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
	public static volatile Context context;
	public static volatile boolean logAble;
	public static volatile boolean logAbleDetail;
	public static volatile String channelId;
	public static volatile String userId;

	private UserAction() {
	}

	public static void setLogAble(boolean logAble, boolean detail) {
		UserAction.logAble = logAble;
		UserAction.logAbleDetail = detail;
	}

	public static boolean initUserAction(Context context) {
		UserAction.context = context;
		return true;
	}

	public static void setChannelID(String channelId) {
		UserAction.channelId = channelId;
	}

	public static void setUserID(String userId) {
		UserAction.userId = userId;
	}

	/**
	 * The stand-in has no device id of its own: "".
	 */
	public static String getQIMEI() {
		return "";
	}

	public static boolean onUserAction(String name, boolean success, long elapse, long size,
			Map<String, String> params, boolean realTime) {
		events.add(new Event(name, success, elapse, size,
				params == null ? null : new HashMap<String, String>(params), realTime));
		return true;
	}
}
