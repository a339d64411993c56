/*
 * Parses JSON text into beans with Gson, and checks a server reply's result code before use.
 * jsonToBean returns null for null, empty or unparseable input. beforeParse reads "result" and
 * "msg" and shows a toast for any code but 1. For -1 with a stored token it also signs the user
 * out.
 */
package com.fenvinex.tbw.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvinex.tbw.MyApplication;
import com.fenvinex.tbw.manager.AppManager;
import com.fenvinex.tbw.manager.MyLog;
import com.fenvinex.tbw.manager.SPManager;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {
	/**
	 * Json串转成JavaBean
	 * 
	 * @param jsonResult
	 *            json串
	 * @param clz
	 *            类名反射类
	 * @return Javabean
	 */
	public static <T> T jsonToBean(String jsonResult, Class<T> clz) {
		T result = null;
		try {
			if (jsonResult == null) {
				return null;
			}
			
			// An empty string skips parsing, so the method returns null.
			if (!TextUtils.isEmpty(jsonResult)) {
				Gson gson = new Gson();
				result = gson.fromJson(jsonResult, clz);
				
				return result;
			}

		} catch (Exception e) {
			
			// Parse errors are only printed, so a failed parse also gives null.
			e.printStackTrace();
		}

		return result;
	}

	private static String beforeParse(String jsonString, Activity activity) {
		
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// getInt and getString throw when a key is missing, which lands in the catch below.
			int resultResult = jsonObject.getInt("result");
			
			String msg = jsonObject.getString("msg");
			
			// Code 1 passes silently; -1 means the login check failed; any other code shows the
			// server's msg.
			if (resultResult != 1) {
				if (resultResult == -1) {
					String token = SPManager.getString(activity,
							"token", "");
					// With no stored token, a -1 reply shows nothing and signs no one out.
					if (!TextUtils.isEmpty(token)) {
						
						MyApplication.showToast(activity, "用户验证失败，请重新登录！", Toast.LENGTH_SHORT).show();
						exitCurrentUser(activity);
					}
				} else {
					MyApplication.showToast(activity, msg, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed reply is returned as null.
			jsonString = null;
		}
		return jsonString;
	}

	/**
	 * 退出登录
	 */
	private static void exitCurrentUser(Activity activity) {

		/** 关闭所有打开的AC */
		AppManager.getAppManager().finishAllActivity();

		// Clearing the token means a later -1 reply finds it empty and does not repeat the
		// sign-out.
		SPManager.saveString(activity, "token", "");
		SPManager.saveString(activity, "name", "");
		SPManager.saveString(activity, "head", "");

		((MyApplication) activity.getApplicationContext()).initData();
		MyLog.e("activity", "finish");
	}
}
