/*
 * Passes error messages straight to Android's Log.e under the given tag.
 */
package com.fenvinex.tbw.manager;

import android.util.Log;

/**
 * 描述：日志输出。
 */
public class MyLog {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
