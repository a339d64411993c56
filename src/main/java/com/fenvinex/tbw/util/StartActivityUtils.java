/*
 * Starts a screen with the clear-top and single-top flags and the slide-left transition, and can
 * finish the caller afterwards. jumFragment is jump without finishing.
 */
package com.fenvinex.tbw.util;

import android.app.Activity;
import android.content.Intent;

import com.fenvinex.tbw.R;

/**
 * 描述：界面跳转，带向左滑入的切换动画。
 */
public class StartActivityUtils {

	/**
	 * 目标界面已在栈中时回到它(关闭其上的界面)，否则新开
	 *
	 * @param isFinish 跳转后是否关闭当前界面
	 */
	public static void jump(Activity activity, Class<?> cls, boolean isFinish) {
		activity.startActivity(new Intent(activity, cls)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		// overridePendingTransition has to follow startActivity so that it applies to this
		// transition.
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		if (isFinish) {
			activity.finish();
		}
	}

	/** 从Fragment跳转，传入它所在的Activity */
	public static void jumFragment(Activity activity, Class<?> cls) {
		jump(activity, cls, false);
	}
}
