/*
 * Reads and writes string and boolean values in one private preferences file of the app, with each
 * call looking the file up again by name.
 */
package com.fenvinex.tbw.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvinex.tbw.constant.Constant;

/**
 * 描述：SharedPreferences存取，文件名为Constant.SP_SELF_NAME。
 */
public class SPManager {

	private static SharedPreferences getSp(Context context) {
		// Private mode keeps the file readable by this app only, and repeated lookups return the
		// same named preferences.
		return context.getSharedPreferences(Constant.SP_SELF_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		// commit writes to disk synchronously, so the value is stored by the time the call
		// returns, and the call blocks the calling thread until then.
		getSp(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getSp(context).getBoolean(key, defValue);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).commit();
	}

	public static void remove(Context context, String key) {
		// Removing a key that is absent changes nothing.
		getSp(context).edit().remove(key).commit();
	}
}
