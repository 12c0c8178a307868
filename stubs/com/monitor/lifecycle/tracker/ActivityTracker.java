/*
 * Stand-in for the lifecycle monitor's ActivityTracker: keeps the lifecycle calls it is given, as
 * "create", "resume" or "destroy" and the activity's class name, and reports nothing.
 */
package com.monitor.lifecycle.tracker;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityTracker {
	private static ActivityTracker instance;

	public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	private ActivityTracker() {
	}

	public static synchronized ActivityTracker getInstance(Context context) {
		if (instance == null) {
			instance = new ActivityTracker();
		}
		return instance;
	}

	public void onActivityCreate(Activity activity) {
		events.add("create " + activity.getClass().getName());
	}

	public void onActivityResume(Activity activity) {
		events.add("resume " + activity.getClass().getName());
	}

	public void onActivityDestroy(Activity activity) {
		events.add("destroy " + activity.getClass().getName());
	}
}
