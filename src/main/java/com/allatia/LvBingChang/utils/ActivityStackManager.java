/*
 * Keeps one process-wide stack of activities. getInstance lazily creates the shared manager under
 * a class lock, pushActivity adds on top, and popSingleActivity removes that activity wherever it
 * sits, doing nothing if it is absent.
 */
package com.allatia.LvBingChang.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 堆栈式管理Activity
 */
public class ActivityStackManager {
	private static ActivityStackManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static synchronized ActivityStackManager getInstance() {
		if (instance == null) {
			instance = new ActivityStackManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.push(activity);
	}

	public void popSingleActivity(Activity activity) {
		activityStack.remove(activity);
	}
}
