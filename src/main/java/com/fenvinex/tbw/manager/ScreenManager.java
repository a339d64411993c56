/*
 * Keeps a process-wide stack of activities behind a lazily created singleton, and pushActivity
 * only ever adds to that stack.
 */
package com.fenvinex.tbw.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * 描述：记录界面的栈。
 */
public class ScreenManager {

	/**
	 * Static, so every caller shares this stack.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static ScreenManager instance;

	private ScreenManager() {
	}

	public static ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	/** 界面入栈 */
	public void pushActivity(Activity activity) {
		activityStack.push(activity);
	}
}
