/*
 * Keeps one process-wide stack of activities behind a lazily created singleton, so any screen can
 * finish one activity, every activity of a given class, or all of them. Activities must be added
 * with addActivity before they can be found.
 */
package com.fenvinex.tbw.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 描述：Activity栈管理，用于关闭指定的或全部的Activity。
 */
public class AppManager {

	/**
	 * Static, so every caller shares this stack no matter which instance it reaches it through.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/** 添加Activity到栈 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 从栈中移除并结束指定的Activity */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/** 结束栈中指定类名的全部Activity */
	public void finishActivity(Class<?> cls) {
		// Loops over a copy because finishActivity removes entries from the stack, which would
		// otherwise throw ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			// Matches the exact class only, so subclasses are left running.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/** 结束栈中全部Activity */
	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
		// Cleared in one step after every activity has been told to finish.
		activityStack.clear();
	}
}
