/*
 * Asks ConnectivityManager for the active network and reports true only when one exists and is
 * connected. With no active network it returns false rather than failing.
 */
package com.fenvinex.tbw.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 描述：网络状态判断。
 */
public class NetWorkUtils {

	/** 当前是否有已连接的网络 */
	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
